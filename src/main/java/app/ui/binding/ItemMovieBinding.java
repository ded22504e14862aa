/*
 * Binds a movie item, held in BaseItemBinding's stats field, to fixed labels and to a container of
 * show-time rows built during binding. The show-time list comes from the item's items-state
 * LiveData, observed in slot 0. Each row is a child binding inflated here and handed one
 * ChoiceItem and this binding's lifecycle owner. Rows are rebuilt only when the list reference
 * changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.content.ChoiceItem;
import app.content.SelectableListItem;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.R;

/**
 * Binds a SelectableListItem (a movie) to its title, today and length labels, a row per show time
 * (item_movie_time, one ChoiceItem each) and a share button. Bits: 0x1 items LiveData, 0x2 stats,
 * 0x4 full invalidation.
 */
public class ItemMovieBinding extends BaseItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView todayText;
    private final TextView lengthText;
    private final LinearLayout timesContainer;
    private final View shareButton;
    private List<ChoiceItem> shownTimes;
    private long mDirtyFlags = -1L;

    public ItemMovieBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMovieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single LiveData slot, used for the items-state list.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.todayText = (TextView) bindings[2];
        this.todayText.setTag(null);
        this.lengthText = (TextView) bindings[3];
        this.lengthText.setTag(null);
        this.timesContainer = (LinearLayout) bindings[4];
        this.timesContainer.setTag(null);
        this.shareButton = (View) bindings[5];
        this.shareButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Only setStats raises a bit and requests a rebind; the other two setters just store
            // their values.
            setStats((SelectableListItem) variable);
        } else if (5 == variableId) {
            setListItem((ItemDelegate) variable);
        } else if (11 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStats(SelectableListItem stats) {
        this.stats = stats;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /** Stored only; nothing is bound from it. */
    public void setListItem(ItemDelegate listItem) {
        this.listItem = listItem;
    }

    /** Stored only; nothing is bound from it. */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to the items-state LiveData raises 0x1, which reaches only the show-time code
        // below, not the labels.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelectableListItem stats = this.stats;
        List<ChoiceItem> times = null;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<List<ChoiceItem>> itemsState = stats != null ? stats.getItemsState() : null;
            updateLiveDataRegistration(0, itemsState);
            // times stays null when none of these bits is set; the same 0x7 check below keeps that
            // null from clearing the rows.
            times = itemsState != null ? itemsState.getValue() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stats != null ? stats.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.todayText, stats != null ? stats.getTodayLabel() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lengthText, stats != null ? stats.getLengthLabel() : null);
            // The lambda captures the local stats, so sharing acts on the item bound at that
            // moment until a model change replaces the listener; a null item removes it.
            this.shareButton.setOnClickListener(stats != null ? v -> stats.shareSelected() : null);
        }
        // Rebuilds only when the reference differs from the list last shown. For example, a list
        // of three after a list of two removes two rows and inflates three. The same instance
        // posted again leaves the rows as they are, and a null list on the first pass leaves the
        // container untouched.
        if ((dirtyFlags & 0x7L) != 0 && times != this.shownTimes) {
            // One item_movie_time row per show time, rebuilt when the list itself is replaced.
            this.shownTimes = times;
            this.timesContainer.removeAllViews();
            if (times != null) {
                LayoutInflater inflater = LayoutInflater.from(this.timesContainer.getContext());
                for (ChoiceItem time : times) {
                    ToggleRowBinding row = DataBindingUtil.inflate(inflater, R.layout.item_movie_time,
                            this.timesContainer, true);
                    // Each row gets this binding's lifecycle owner so its ChoiceItem can be
                    // observed, then executes at once so it is filled within this pass.
                    row.setLifecycleOwner(getLifecycleOwner());
                    row.setToggleViewModel(time);
                    row.executePendingBindings();
                }
            }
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
            // 0x4 is in both masks, so every label and the listener are rebound, while the rows
            // are still rebuilt only if the list reference changed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
