/*
 * Base holder for card detail layouts, keeping the bound ItemDelegate and CardDetail for
 * subclasses to read when binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

import app.cards.CardDetail;

public abstract class BaseDetailBinding extends ViewDataBinding {
    protected ItemDelegate item;
    protected CardDetail detail;

    protected BaseDetailBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
