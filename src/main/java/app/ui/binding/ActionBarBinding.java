/*
 * Abstract data-binding base that holds the ModelItem; MultiActionBinding assigns it in setModel
 * and reads it both when binding and when handling clicks.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ModelItem;

public abstract class ActionBarBinding extends ViewDataBinding {
    protected ModelItem mModel;
    protected ActionBarBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
