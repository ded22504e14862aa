/*
 * Binds a TextFieldModel to a filter header row. The text view comes from TextFieldBinding2, and
 * the toggle follows the model's state LiveData. setModel sets bit 0x2, a change in the observed
 * LiveData arrives through onFieldChange and sets 0x1, and invalidateAll sets 0x4. executeBindings
 * redoes only the parts that depend on the bits it finds. Each time the toggle branch runs, it
 * re-registers slot 0 to the current model's LiveData, so observation follows the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.form.TextFieldModel;
import app.ui.click.ClickDispatcher;

/**
 * A filter header row: the model's text and a toggle showing its observed on/off state. A click on
 * the row calls the model's onClick. Dirty bits: 0x1 state LiveData, 0x2 model, 0x4 full
 * invalidation.
 */
public class ItemFilterHeaderBinding extends TextFieldBinding2 implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final ToggleImageView toggleView;
    private final View.OnClickListener rootClickListener;
    private long mDirtyFlags = -1L;

    public ItemFilterHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Three marked views: the root at 0, the text at 1 and the toggle at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFilterHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used below for the state LiveData; the text view
        // at index 1 is handed to the base class.
        super(bindingComponent, root, 1, (CustomFontTextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.toggleView = (ToggleImageView) bindings[2];
        this.toggleView.setTag(null);
        setRootTag(root);
        // Built once, with this binding as its ClickCallback; the 0x4 branch of executeBindings
        // attaches this same instance.
        this.rootClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        TextFieldModel model = this.model;
        if (model != null) {
            // The model's onClick gets no view; with a null model the click is ignored.
            model.onClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setModel((TextFieldModel) variable);
        return true;
    }

    public void setModel(TextFieldModel model) {
        this.model = model;
        synchronized (this) {
            // The model bit is 0x2, not 0x1, because 0x1 is kept for changes in the model's
            // LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0 (a whole-value change, which is what a LiveData reports) is
        // handled; anything else returns false, so no rebind is requested.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TextFieldModel model = this.model;
        // Mask 0x7: the toggle is redone on a state change, a new model or a full refresh.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData state = model != null ? model.getStateLive() : null;
            // Moves observation to the current LiveData, or drops it when the model is null; the
            // binding only observes LiveData once a lifecycle owner is set on it.
            updateLiveDataRegistration(0, state);
            // The raw LiveData's value is cast to Boolean; a null model or an unset value passes
            // null.
            ToggleImageView.setChecked(this.toggleView, state != null ? (Boolean) state.getValue() : null);
        }
        // Mask 0x6 leaves out 0x1. Example: the state LiveData emits, flags become 0x1, and only
        // the toggle branch above runs, so the text is not reset.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, model != null ? model.getText() : null);
        }
        // The click listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(this.rootClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh replaces pending bits with 0x4, which both masks above include.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
