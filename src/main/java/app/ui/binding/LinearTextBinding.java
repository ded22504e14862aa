/*
 * Abstract base for a text row binding that exposes a linear layout and its label and holds an
 * item delegate handler and a ProductSummary item for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;
import app.models.ProductSummary;

public abstract class LinearTextBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout linearLayout;
    public final CustomFontTextView label;
    protected ItemDelegate handler;
    protected ProductSummary item;

    protected LinearTextBinding(Object bindingComponent, View root_, int localFieldCount, LinearLayout linearLayout, CustomFontTextView label) {
        super(bindingComponent, root_, localFieldCount);
        this.linearLayout = linearLayout;
        this.label = label;
    }
}
