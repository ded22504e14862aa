/*
 * Abstract data-binding base for a dialog layout: it holds references to a container, a frame and
 * a dialog frame view, plus a presenter variable. A concrete subclass finds the views and passes
 * them to the constructor, which stores them as final fields once the superclass is set up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.FrameLayout frame;
    @NonNull
    public final com.fenvaza.mallcomm.dialogs.DialogFrameLayout dialogFrame;
    /**
     * Nullable, and never assigned in this class, so it stays null until a subclass writes it.
     */
    @Nullable
    protected app.dialog.DialogPresenter model;

    protected DialogBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.FrameLayout frame
        , com.fenvaza.mallcomm.dialogs.DialogFrameLayout dialogFrame
        ) {
        // The superclass has to be initialised first; localFieldCount tells it how many observable
        // fields the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        
        this.frame = frame;
        
        this.dialogFrame = dialogFrame;
        
    }
}
