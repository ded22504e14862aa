/*
 * Abstract base holding four text views and an ActionMessageItem. ActionRowBinding2 fills the
 * labels from its binding slots 3, 4, 2 and 1 and writes the item field in setItemModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialog.ActionMessageItem;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class BaseTextBinding5 extends ViewDataBinding {
    public final CustomFontTextView labelFirst;
    public final CustomFontTextView labelSecond;
    public final CustomFontTextView labelThird;
    public final CustomFontTextView labelFourth;
    /**
     * The field is protected, so a subclass sets it directly and reads it again in
     * executeBindings.
     */
    protected ActionMessageItem itemModel;

    protected BaseTextBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView labelFirst, CustomFontTextView labelSecond, CustomFontTextView labelThird, CustomFontTextView labelFourth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
    }

}
