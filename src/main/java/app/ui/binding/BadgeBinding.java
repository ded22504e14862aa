/*
 * Binds one ExtraMenuItem to a badge row made of an icon and a label. setItem (or setVariable)
 * stores the item, sets dirty bit 1 and requests a rebind; invalidateAll sets bit 2 and also
 * requests a rebind. executeBindings later copies the item's icon, colours and title onto the
 * views, but only when either bit is set. mDirtyFlags is the only state shared between the setters
 * and the binding pass, and the methods read and write it under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.menu.ExtraMenuItem;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

public class BadgeBinding extends MenuItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // The icon id is mapped to slot 3 of the array that mapBindings fills, and the private
        // constructor reads that slot as the BadgeFrame.
        sViewsWithIds.put(R.id.icon, 3);
    }

    public BadgeBinding(DataBindingComponent component, View view) {
        // mapBindings walks the view tree into a 4-slot array, and the private constructor then
        // casts slots 0 to 3 to the typed views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (3 != variableId) {
            return false;
        }
        setItem((ExtraMenuItem)variable);
        return true;
    }

    @Override
    public void setItem(ExtraMenuItem item) {
        this.item = item;
        // Bit 1 marks the item as changed. The lock keeps this update from racing with
        // executeBindings, which reads the flags and then zeroes them.
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ExtraMenuItem item = this.item;
        boolean hasIcon = false;
        int iconColour = 0;
        int textColour = 0;
        int iconVisibility = 0;
        String labelText = null;
        String iconUrl = null;
        // Bits 1 (item) and 2 (invalidateAll) both require the item to be read again. For example,
        // after setItem alone dirtyFlags is 1, and 1 & 3 is 1, so the views refresh.
        long j1 = dirtyFlags & 3L;
        if (j1 != 0) {
            // A null item leaves the defaults in place: no icon, colours of 0, and null text and
            // URL, so the icon is hidden below.
            if (item != null) {
                hasIcon = item.hasIcon();
                labelText = item.getTitle();
                iconColour = item.getIconColour();
                textColour = item.getTextColour();
                iconUrl = item.getIcon();
            }
            if (j1 != 0) {
                if (hasIcon) {
                    dirtyFlags = dirtyFlags | 8L;
                } else {
                    dirtyFlags = dirtyFlags | 4L;
                }
            }
            if (!hasIcon) {
                // 8 is View.GONE, so the icon takes no space when the item has none; otherwise the
                // value stays 0, which is View.VISIBLE.
                iconVisibility = 8;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.icon.setVisibility(iconVisibility);
            IconImageView.setIconColour(this.icon, iconColour);
            IconImageView.setIcon(this.icon, iconUrl);
            BindingAdapters.setText(this.label, labelText);
            this.label.setTextColor(textColour);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    private BadgeBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        super(component, view, 0, (BadgeFrame)viewsWithIds[3], (LinearLayout)viewsWithIds[0], (IconImageView)viewsWithIds[1], (CustomFontTextView)viewsWithIds[2]);
        // The binding tags that the layout placed on these views are cleared after mapping, and
        // setRootTag then attaches this binding to the root view.
        this.container.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(view);
        // Schedules the first full binding pass once all view fields are assigned.
        invalidateAll();
    }
}
