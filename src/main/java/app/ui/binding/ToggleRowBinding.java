/*
 * Binds a ChoiceItem to a toggle row with a tinted icon, a label and a toggle image, and toggles
 * the choice when the row is tapped. The choice's selected LiveData is observed as local field 0,
 * so a selection change sets bit 0 and updates only the toggle's checked state. A new choice or a
 * full rebind also recomputes the colour and the label text from the choice's item and label. The
 * row's click listener is a ClickDispatcher created once and attached only on full rebinds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.content.ChoiceItem;
import app.content.SelectableListItem;
import app.showing.LabelInfo;
import app.adapters.BindingAdapters;
import app.ui.click.ClickDispatcher;

public class ToggleRowBinding extends ToggleRowBaseBinding  implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below; views listed here are captured by id rather than by
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: selection LiveData changed, bit 1: view model set, bit 2: full rebind.
    private long mDirtyFlags = -1;
    private final RelativeLayout root;
    private final DrawableImageView icon;
    private final ToggleImageView toggle;
    private final View.OnClickListener clickCallback;

    static {
        // The view with this id goes to slot 4, the LinearLayout passed to the base binding.
        sViewsWithIds.put(2131296774, 4);
    }

    public ToggleRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToggleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observed slot for the selected LiveData.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[4],
                (CustomFontTextView) bindings[2]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (DrawableImageView) bindings[1];
        this.icon.setTag(null);
        this.toggle = (ToggleImageView) bindings[3];
        this.toggle.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass, with bit 2 set, can attach it.
        this.clickCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    private boolean onFieldChange(MutableLiveData model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setToggleViewModel((ChoiceItem) variable);
        return true;
    }

    public void setToggleViewModel(ChoiceItem ToggleViewModel) {
        this.toggleViewModel = ToggleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        ChoiceItem choice = this.toggleViewModel;
        if (choice != null) {
            // A tap with no choice bound is ignored. If toggle updates the selected LiveData, that
            // change arrives as bit 0 and refreshes the toggle.
            choice.toggle();
        }
    }

    @Override
    protected void executeBindings() {
        int labelColor;
        String labelText;
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ChoiceItem selectionViewModel = this.toggleViewModel;
        labelColor = 0;
        labelText = null;
        Boolean checked = null;
        long dirtyFlags2 = dirtyFlags & 7L;

        if (dirtyFlags2 != 0) {
            LiveData selectionState = null;
            if (selectionViewModel != null) {
                selectionState = selectionViewModel.getSelected();
            }

            // Re-registering moves the observer to the current choice's LiveData and drops any
            // previous one.
            updateLiveDataRegistration(0, selectionState);
            checked = selectionState != null ? (Boolean) selectionState.getValue() : null;

            // Colour and text depend only on the choice, not on the selection, so a change that
            // sets only bit 0 skips them.
            if ((dirtyFlags & 6L) != 0) {
                LabelInfo labelInfo = null;
                SelectableListItem item = null;

                if (selectionViewModel != null) {
                    item = selectionViewModel.getItem();
                    labelInfo = selectionViewModel.getLabel();
                }

                // With no item the colour is 0, which as a colour int is fully transparent.
                labelColor = item != null ? item.getColor() : 0;
                labelText = labelInfo != null ? labelInfo.getTime() : null;
            }
        }
        // The listener never changes, so it is set only after invalidateAll.
        if ((4L & dirtyFlags) != 0) {
            this.root.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 6L) != 0) {
            // One colour drives the icon tint, both toggle states and the label text.
            DrawableImageView.setTint(this.icon, labelColor);
            ToggleImageView.setActiveColor(this.toggle, labelColor);
            ToggleImageView.setInactiveColor(this.toggle, labelColor);
            BindingAdapters.setText(this.label, labelText);
            this.label.setTextColor(labelColor);
        }
        // dirtyFlags2 is dirtyFlags masked by 7, so this holds for any of the three bits. Example:
        // a selection change gives flags 1, which skips the colour block above but still updates
        // checked here.
        if ((dirtyFlags2 & dirtyFlags) != 0) {
            ToggleImageView.setChecked(this.toggle, checked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit is set, including the initial -1 before invalidateAll runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
