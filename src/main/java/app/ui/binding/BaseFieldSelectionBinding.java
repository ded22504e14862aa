/*
 * Holds the views of a field-selection screen, which a subclass constructor hands in from its
 * mapped view array, along with the PreloginViewModel that the subclass binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class BaseFieldSelectionBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final View divider;
    public final CustomFontTextView labelText;
    public final Space spacer;
    /**
     * Assigned by a subclass setter, such as FieldSelectionBinding.setViewModel, and read only
     * during that subclass's binding pass.
     */
    protected PreloginViewModel viewModel;
    public final CustomFontTextView hintText;
    public final ScrollView scrollView;

    /**
     * Each argument is stored unchanged in its public final field, so the subclass constructor
     * decides which mapped view every field refers to.
     */
    protected BaseFieldSelectionBinding(Object obj, View view, int i, LinearLayout linearLayout, View divider, CustomFontTextView customFontTextView, Space space, CustomFontTextView customFontTextView2, ScrollView scrollView) {
        super(obj, view, i);
        this.contentLayout = linearLayout;
        this.divider = divider;
        this.labelText = customFontTextView;
        this.spacer = space;
        this.hintText = customFontTextView2;
        this.scrollView = scrollView;
    }
}
