/*
 * Shows one picker option by writing the string form of an arbitrary target object into the label
 * view. The check view is only exposed as a public field; nothing here drives it. setTarget stores
 * the object, sets a dirty bit and asks for a rebind. executeBindings later takes and clears the
 * collected bits under the lock before it touches the label.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * One option of a searchable options picker: the option's text. The option may be of any type,
 * so its string form is shown. Dirty bits: 0x1 option, 0x2 full invalidation.
 */
public class DialogOptionsPickerSearchableItemBinding extends TargetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers 1 and 2 must match the indices read in the private constructor; the
        // root takes slot 0, so mapBindings is asked for three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_view, 1);
        sViewsWithIds.put(R.id.check_view, 2);
    }

    private final LinearLayout mboundView0;
    public final CustomFontTextView labelView;
    public final AppCompatImageView checkView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public DialogOptionsPickerSearchableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogOptionsPickerSearchableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag data binding used to find the root, so it can be re-tagged with this
        // binding by setRootTag.
        this.mboundView0.setTag(null);
        this.labelView = (CustomFontTextView) bindings[1];
        this.checkView = (AppCompatImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3, the target, belongs to this layout; any other id returns false so
        // the caller knows the variable was not taken.
        if (3 != variableId) {
            return false;
        }
        setTarget(variable);
        return true;
    }

    public void setTarget(Object target) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 already reads
        // the new target.
        this.target = target;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is never anything to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a setTarget arriving mid-pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Object target = this.target;
        // Example: right after construction the flags are 0x2 and the label is set; after
        // setTarget(x) they are 0x1 and the label gets x.toString(). A null target writes null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, target != null ? target.toString() : null);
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
            // Assigned rather than OR-ed, because 0x2 alone already makes every guarded block run.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
