package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.content.ItemModel;

/**
 * Base for bindings with one status text view. Subclasses implement setStatus for the ItemModel
 * shown in statusText.
 */
public abstract class StatusBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final TextView statusText;
    // variables
    protected ItemModel statusHolder;

    protected StatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = text;
    }
    public abstract void setStatus(ItemModel status);
}
