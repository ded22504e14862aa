/*
 * Abstract base holding the three text views of a message row as public final fields, plus the
 * MessageItem model that ActionRowBinding sets and reads while binding.
 */
package app.ui.binding;

import android.view.View;

import app.dialog.MessageItem;

public abstract class BaseTextBinding4 extends androidx.databinding.ViewDataBinding {
    public final com.fenvaza.mallcomm.views.CustomFontTextView actionView;
    public final com.fenvaza.mallcomm.views.CustomFontTextView messageView;
    public final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
    /**
     * Non-final so that the subclass's setActionModel can replace it before each rebind.
     */
    protected MessageItem viewModel;

    protected BaseTextBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenvaza.mallcomm.views.CustomFontTextView actionView
        , com.fenvaza.mallcomm.views.CustomFontTextView messageView
        , com.fenvaza.mallcomm.views.CustomFontTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.messageView = messageView;
        this.titleView = titleView;
    }
}
