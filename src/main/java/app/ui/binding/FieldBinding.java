/*
 * Abstract binding for a form field row that keeps its toggle image, field view, label and
 * container. It declares setField for subclasses to bind a Field, and setFieldModel only forwards
 * to setField. PreloginFormBinding3 calls setField on two instances of this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class FieldBinding extends ViewDataBinding {
    public final ToggleImageView mToggleView;
    public final FieldView mFieldView;
    public final CustomFontTextView mLabelView;

    public final LinearLayout mContainer;
    protected Field mField;
    public abstract void setField(Field Field);
    public void setFieldModel(Field field) { setField(field); }

    protected FieldBinding(Object obj, View view, int i, ToggleImageView toggleView, FieldView fieldView, CustomFontTextView labelView, LinearLayout container) {
        super(obj, view, i);
        this.mToggleView = toggleView;
        this.mFieldView = fieldView;
        this.mLabelView = labelView;
        this.mContainer = container;
    }
}
