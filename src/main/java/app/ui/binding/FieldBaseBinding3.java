/*
 * Abstract data-binding base for a layout with one field view and a nullable item delegate
 * variable that subclasses assign; the constructor stores the view a subclass passes in after the
 * superclass is set up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FieldBaseBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final com.fenvaza.mallcomm.prelogin.fields.FieldView fieldView;
    @Nullable
    protected app.list.ItemDelegate item;

    protected FieldBaseBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenvaza.mallcomm.prelogin.fields.FieldView fieldView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fieldView = fieldView;
        
    }
}
