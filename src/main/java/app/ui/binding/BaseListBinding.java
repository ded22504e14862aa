/*
 * Base holder for list row layouts, storing the ListItemModel content and its position index for
 * subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ListItemModel;

public abstract class BaseListBinding extends ViewDataBinding {
    protected ListItemModel content;
    protected int index;

    protected BaseListBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
