/*
 * Base for a field layout binding. It fixes the field view and its label at construction, and
 * takes the Field model later through setFieldModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class AbstractFieldBinding extends ViewDataBinding {
    protected Field fieldModel;
    public final FieldView fieldView;
    public final CustomFontTextView labelView;

    public abstract void setFieldModel(Field fieldModel);

    /**
     * Both views are final and set only here. Later changes go through the Field model passed to
     * setFieldModel.
     */
    protected AbstractFieldBinding(Object obj, View view, int localFieldCount, FieldView fieldView, CustomFontTextView customFontTextView) {
        super(obj, view, localFieldCount);
        this.fieldView = fieldView;
        this.labelView = customFontTextView;
    }
}
