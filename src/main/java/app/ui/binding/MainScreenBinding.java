/*
 * Abstract binding for a screen with two buttons, five text views and four RecyclerViews, each
 * exposed as a public final field for callers to configure directly. The constructor only stores
 * the views a subclass resolves from the layout. inflate builds the binding through
 * ViewDataBinding.inflateInternal with no parent and attachToParent false, so the caller must add
 * the root view to a hierarchy itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextView mainText;
    @NonNull
    public final TextView middleText;
    @NonNull
    public final TextView separatorText;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewLeftOptions;
    @NonNull
    public final RecyclerView recyclerViewRightActions;
    @NonNull
    public final RecyclerView recyclerViewSecondary;

    protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , TextView mainText
        , TextView middleText
        , TextView separatorText
        , TextView subText
        , TextView titleText
        , Button btnCancel
        , RecyclerView recyclerView
        , RecyclerView recyclerViewLeftOptions
        , RecyclerView recyclerViewRightActions
        , RecyclerView recyclerViewSecondary
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.mainText = mainText;
        this.middleText = middleText;
        this.separatorText = separatorText;
        this.subText = subText;
        this.titleText = titleText;
        this.btnCancel = btnCancel;
        this.recyclerView = recyclerView;
        this.recyclerViewLeftOptions = recyclerViewLeftOptions;
        this.recyclerViewRightActions = recyclerViewRightActions;
        this.recyclerViewSecondary = recyclerViewSecondary;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null binding component.
        return inflate(inflater, null);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The fixed number is the layout resource id handed to inflateInternal; the binding that
        // comes back is cast to this type.
        return (MainScreenBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131492976, null, false, component);
    }

}
