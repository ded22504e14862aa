/*
 * Binds a SegueItem's ItemInfo LiveData to a clickable row made of an icon and a text label.
 * setModel stores the item and marks flag 0x2. executeBindings then registers the item's LiveData
 * in observer slot 0, so later value changes arrive through onStateChanged as flag 0x1 and cause
 * another pass. Each pass reads visibility, label, icon URL and colours from the current ItemInfo
 * and writes them to the icon and label. The container's click listener is set only under the 0x4
 * flag from invalidateAll, and clicks go through a ClickDispatcher to onClick, which forwards to
 * the current SegueItem.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.Converters;
import app.content.SegueItem;
import app.ui.click.ClickDispatcher;
import app.menu.ItemInfo;

public class ItemDetailBinding extends ItemBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView priceLabel;
    // members
    private long dirtyFlags = -1;
    // click handler
    private final View.OnClickListener clikHandler;
    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1,
                        int arg2) {
        // Slot 0 is the only observed field: the ItemInfo LiveData registered in executeBindings.
        switch (arg0) {
            case 0:
                return onStateChanged((MutableLiveData) arg1, arg2);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        if (3 == variableId) {
            status = true;
            // set view model
            setModel((SegueItem) variable);
        }
        return status;
    }

    @Override
    public void setModel(@Nullable SegueItem segue) {
        // update model
        this.viewModel = segue;
        // update
        synchronized (this) {
            // Flag 0x2 lies inside the 0x7 mask, so the next pass re-reads the model's LiveData
            // and rewrites the views.
            dirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // click handler
        SegueItem segue = this.viewModel;
        // With no item bound, the click is ignored.
        if (segue != null) segue.onSegueClicked();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        int visibility = 0;
        String menuLabel = null;
        String menuIcon = null;
        boolean itemVisible = false;
        // The colours stay 0 when the item has no OrderDetails, so the label text colour and
        // background tint are then set from 0.
        int color = 0;
        int bgColor = 0;
        int icon = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes arriving while views are
            // written mark a fresh pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // update fields
        SegueItem segue = this.viewModel;
        // update segue
        long bits = 0x7L & dirty;
        // Any of the three low flags means the values must be re-read: 0x1 for a LiveData change,
        // 0x2 for a new model, 0x4 for invalidateAll.
        if (bits != 0) {
            LiveData<ItemInfo> data = null;
            if (segue != null) {
                data = segue.getLiveData();
            }
            // Passing null when there is no model drops any earlier observer in slot 0, and a new
            // LiveData replaces the old registration.
            updateLiveDataRegistration(0, data);
            // item values
            ItemInfo.OrderDetails info = null;
            ItemInfo extra = data != null ? data.getValue() : null;
            if (extra != null) {
                itemVisible = extra.isVisible();
                info = extra.getMenuDetails();
                menuLabel = extra.getLabel();
                menuIcon = extra.getIconUrl();
            }
            if (bits != 0) {
                // update visibility
                dirty |= itemVisible ? 0x10L : 0x8L;
            }
            // update visibility
            visibility = itemVisible ? View.VISIBLE : View.GONE;
            // update segue view
            if (info != null) {
                // update attributes
                bgColor = info.getBackgroundColor();
                color = info.getTextColor();
                icon = info.getIconColor();
            }
        }

        // update views
        long inc = 0x7L & dirty;
        // Views are written under the same three flags as the reads above. Example: invalidateAll
        // leaves dirty at 0x4, and 0x4 & 0x7 is non-zero, so both blocks run.
        if (inc != 0) {
            // update visibility
            this.icon.setVisibility(visibility);
            // update menu icon
            IconImageView.setIconColor(this.icon, icon);
            IconImageView.setIconUrl(this.icon, menuIcon);
            // update menu color
            this.priceLabel.setTextColor(color);
            // update menu title
            BindingAdapters.setText(this.priceLabel, menuLabel);
            // setBackgroundTintList exists only from API 21, so builds below that keep the label's
            // layout background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // update background color
                this.priceLabel.setBackgroundTintList(Converters.convertColorToColorStateList(bgColor));
            }
        }

        // Only invalidateAll sets 0x4, so the listener is attached on the first pass from the
        // constructor and after full invalidations, not on model or data changes.
        long flag = 0x4L & dirty;
        if (flag != 0) {
            // click handler
            this.container.setOnClickListener(clikHandler);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unconsumed flag means a rebind is still pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing the initial -1. The 0x4 flag alone triggers both
            // the value block and the listener block, because it lies inside the 0x7 mask.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onStateChanged(final MutableLiveData live, int idx) {
        // Only field id 0 of the LiveData counts as a change; other ids return false and leave the
        // flags as they are.
        if (idx == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // constructor
    public ItemDetailBinding(DataBindingComponent component, @NonNull View root) {
        // Three mapped slots: 0 is the container, 1 the icon and 2 the label.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 1 reserves the single observer slot for the ItemInfo LiveData, and the icon view
        // is handed to ItemBinding, which owns the icon field.
        super(component, root, 1
                , (IconImageView) bindings[1]);
        this.icon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.priceLabel = (CustomFontTextView) bindings[2];
        this.priceLabel.setTag(null);
        setRootTag(root);
        // click listener
        clikHandler = new ClickDispatcher(this, 1);
        // Must come after clikHandler is assigned, because the first pass attaches it to the
        // container.
        invalidateAll();
    }

}
