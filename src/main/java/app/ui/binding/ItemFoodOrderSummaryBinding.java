/*
 * Keeps an order summary's views in step with an OrderDetailViewModel and three plain variables. A
 * long of dirty bits is the only state shared between the setters, the LiveData callbacks and the
 * rebind pass. Setters and onFieldChange only raise bits under the instance lock and ask for a
 * rebind. executeBindings later takes and clears the whole set at once and updates only the views
 * whose masks it hits. The five LiveData sources are registered under local ids 0 to 4, and each
 * id's bit is the one onFieldChange raises when that source changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.items.views.ListView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;
import app.ordering.viewmodel.OrderDetailViewModel;

/**
 * The summary of an order: its code, time and status text, the order's rows and the price rows,
 * all observed; the two lists show their rows through the list's item factory. Dirty bits: 0x1
 * code, 0x2 time, 0x4 rows, 0x8 summary, 0x10 price rows, 0x20 model, 0x40 factory, 0x80 owner,
 * 0x100 full invalidation.
 */
public class ItemFoodOrderSummaryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView codeView;
    private final CustomFontTextView timeView;
    private final ListView rowsList;
    private final CustomFontTextView summaryView;
    private final ListView extraRowsList;
    protected OrderDetailViewModel model;
    protected ItemDelegate factory;
    protected LifecycleOwner listLifecycleOwner;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with the
     * full-invalidation bit alone. Every mask in executeBindings includes that bit, so the first
     * pass still binds everything.
     */
    private long mDirtyFlags = -1L;

    public ItemFoodOrderSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemFoodOrderSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData slots this binding can observe, matching registration
        // ids 0 to 4.
        super(bindingComponent, root, 5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.codeView = (CustomFontTextView) bindings[1];
        this.codeView.setTag(null);
        this.timeView = (CustomFontTextView) bindings[2];
        this.timeView.setTag(null);
        this.rowsList = (ListView) bindings[3];
        this.rowsList.setTag(null);
        this.summaryView = (CustomFontTextView) bindings[4];
        this.summaryView.setTag(null);
        this.extraRowsList = (ListView) bindings[5];
        this.extraRowsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, so the caller learns the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setModel((OrderDetailViewModel) variable);
        } else if (5 == variableId) {
            setFactory((ItemDelegate) variable);
        } else if (10 == variableId) {
            setListLifecycleOwner((LifecycleOwner) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(OrderDetailViewModel model) {
        this.model = model;
        synchronized (this) {
            // Raising 0x20 hits the five LiveData branches (masks 0x121 to 0x130), so each
            // re-reads its source from the new model; the owner and factory branches are not hit.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setFactory(ItemDelegate factory) {
        this.factory = factory;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setListLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.listLifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the whole value of a registered LiveData, counts; any other field id,
        // or a local id outside 0 to 4, leaves the flags unchanged.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The local id doubles as the bit index: a change of the rows LiveData (id 2) raises 1
            // << 2 = 0x4, which only the rows branch mask 0x124 matches.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are taken and cleared under the lock, a change arriving during the
            // pass raises its bit again and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OrderDetailViewModel model = this.model;
        // The lists get their owner and factory before their rows.
        if ((dirtyFlags & 0x180L) != 0) {
            this.rowsList.setLifecycleOwner(this.listLifecycleOwner);
            this.extraRowsList.setLifecycleOwner(this.listLifecycleOwner);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.rowsList.setFactory(this.factory);
            this.extraRowsList.setFactory(this.factory);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // With a null model the source is null, so registration for this id is dropped and the
            // view gets null text and is hidden.
            LiveData<String> code = model != null ? model.getCode() : null;
            updateLiveDataRegistration(0, code);
            setTextShown(this.codeView, code != null ? code.getValue() : null);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            LiveData<String> time = model != null ? model.getTime() : null;
            updateLiveDataRegistration(1, time);
            setTextShown(this.timeView, time != null ? time.getValue() : null);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            LiveData<?> rows = model != null ? model.getRows() : null;
            updateLiveDataRegistration(2, rows);
            this.rowsList.setData(rows != null ? rows.getValue() : null);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            LiveData<CharSequence> summary = model != null ? model.getSummary() : null;
            updateLiveDataRegistration(3, summary);
            setTextShown(this.summaryView, summary != null ? summary.getValue() : null);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            LiveData<?> extraRows = model != null ? model.getExtraRows() : null;
            updateLiveDataRegistration(4, extraRows);
            this.extraRowsList.setData(extraRows != null ? extraRows.getValue() : null);
        }
    }

    /**
     * An order not yet placed has no code, time or status: their views are hidden.
     */
    private static void setTextShown(CustomFontTextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
        // Only null hides the view; any non-null text keeps it visible.
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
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
            // Assigning instead of OR-ing drops single bits already raised, which loses nothing
            // because 0x100 is in every mask.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
}
