/*
 * Abstract binding base for a panel with two ItemBinding buttons, kept as public final fields,
 * plus a SeguePair state held for subclasses. The constructor forwards its first three arguments
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.SeguePair;

abstract public class SplitPanelBinding extends ViewDataBinding {

    public final ItemBinding leftButton;

    public final ItemBinding rightButton;

    protected SeguePair state;

    protected SplitPanelBinding(Object component, View root, int count, ItemBinding left, ItemBinding right) {
        super(component, root, count);

        // left button
        leftButton = left;
        // right button
        rightButton = right;

    }

}
