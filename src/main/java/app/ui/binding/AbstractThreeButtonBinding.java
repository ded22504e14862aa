/*
 * Base for a dialog binding with three buttons and a message view. All four views are fixed at
 * construction, and an Order is kept as the dialog's model for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.orders.Order;

public abstract class AbstractThreeButtonBinding extends ViewDataBinding {
    /**
     * The model type is an Order even though the field is named for a dialog; no code here reads
     * it.
     */
    protected Order dialogModel;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView messageView;

    protected AbstractThreeButtonBinding(Object obj, View view, int localFieldCount, Button button, Button button2, Button button3, TextView textView) {
        super(obj, view, localFieldCount);
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.tertiaryButton = button3;
        this.messageView = textView;
    }
}
