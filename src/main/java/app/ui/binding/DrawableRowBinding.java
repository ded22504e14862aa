/*
 * Binds a RowItem to a five-view row made of a clickable root, label, value and hint text views,
 * and an icon. setItem stores the item in the inherited mItem field, marks dirty bit 2 and
 * requests a rebind, while invalidateAll sets bit 4. Whenever either bit is set, executeBindings
 * clears the flags under the lock, reads the texts, visibility flags and a click handler from the
 * item, and then writes all five views in one pass. The click handler instance is created once and
 * reused, and is re-pointed at the current item on each bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.rewards.items.RowItem;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class DrawableRowBinding extends ProfileItemBinding {

    /**
     * There are no included layouts and no views located by id, so all five views are found by
     * their position in the layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIdToIndex = null;
    /**
     * Bit 2 means the item changed and bit 4 means everything must be rebound; executeBindings
     * acts when either is set (mask 6).
     */
    private long mDirtyFlags;
    private final LinearLayout mRoot;
    private final CustomFontTextView mLabelView;
    private final CustomFontTextView mValueView;
    private final CustomFontTextView mHintView;
    private final DrawableImageView mIconView;
    private RowClickHandler mClickHandler;

    /**
     * Asks mapBindings for five view slots; the private constructor expects them in the order
     * root, label, value, hint, icon.
     */
    public DrawableRowBinding(DataBindingComponent phi, View view) {
        this(phi, view, ViewDataBinding.mapBindings(phi, view, 5, sIncludes, sViewIdToIndex));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ItemDelegate) variable);
        }
        else if (3 == variableId) {
            setItem((RowItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marking bit 2 under the lock before requesting the rebind makes the next executeBindings
     * refresh every view. notifyPropertyChanged(3) tells listeners of variable 3.
     */
    public void setItem(RowItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * This only stores the delegate: it sets no dirty bit and no view reads it, so calling it
     * never triggers a rebind.
     */
    public void setViewModel(ItemDelegate viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RowItem item = mItem;
        boolean labelVisible = false;
        boolean valueVisible = false;
        boolean hintVisible = false;
        int labelVisibility = 0;
        int valueVisibility = 0;
        int hintVisibility = 0;
        int iconVisibility = 0;
        String value = null;
        RowClickHandler clickListener = null;
        String label = null;
        String hint = null;

        // With a null item every string stays null and every flag stays false. All three text
        // views and the icon then become GONE (8 is View.GONE) and the root loses its click
        // listener.
        if ((dirtyFlags & 6L) != 0L) {
            if (item != null) {
                labelVisible = item.isLabelVisible();
                valueVisible = item.isValueVisible();
                value = item.getValue();
                label = item.getLabel();
                RowClickHandler clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new RowClickHandler();
                    this.mClickHandler = clickHandler;
                }
                // The same handler is re-pointed at the current item, so a row reused for another
                // item forwards clicks to the new one without a new allocation.
                clickListener = clickHandler.bind(item);
                hint = item.getHint();
                hintVisible = item.isIconVisible();
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= labelVisible ? 16L : 8L;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= valueVisible ? 4352L : 2176L;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= hintVisible ? 64L : 32L;
            }
            labelVisibility = labelVisible ? View.VISIBLE : 8;
            valueVisibility = valueVisible ? View.VISIBLE : View.GONE;
            hintVisibility = hintVisible ? View.VISIBLE : 8;
        }
        if ((dirtyFlags & 6L) != 0) {
            // The icon shows when either the value or the hint is visible
            boolean iconVisible = hintVisible;
            if (valueVisible) {
                iconVisible = true;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= iconVisible ? 1024L : 512L;
            }
            iconVisibility = iconVisible ? View.VISIBLE : 8;
        }
        // All five views are written together, so each pass overwrites any text, visibility or
        // listener set on these views elsewhere.
        if ((dirtyFlags & 6L) != 0L) {
            mRoot.setOnClickListener(clickListener);
            BindingAdapters.setText(mLabelView, label);
            mLabelView.setVisibility(labelVisibility);
            BindingAdapters.setText(mValueView, value);
            mValueView.setVisibility(valueVisibility);
            BindingAdapters.setText(mHintView, hint);
            mHintView.setVisibility(hintVisibility);
            mIconView.setVisibility(iconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while any dirty bit is set, including the initial flags set by the
        // constructor, until the first executeBindings clears them.
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        // This replaces all flags with bit 4 rather than adding it. Bit 4 still falls inside mask
        // 6, so the next pass rebinds every view.
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Bridges root clicks to the bound RowItem's onClick.
     */
    public static class RowClickHandler implements View.OnClickListener {
        private RowItem value;

        /**
         * Returns null for a null item, so setOnClickListener receives null and the row gets no
         * listener; otherwise it returns this same instance.
         */
        public RowClickHandler bind(RowItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {

            value.onClick(view);
        }
    }

    /**
     * Takes the views from the mapBindings slots and clears each view's tag. It then calls
     * invalidateAll so the first pass binds everything; the -1 flag value is overwritten there
     * with 4.
     */
    private DrawableRowBinding(DataBindingComponent phi, View view, Object[] objArr) {
        super(phi, view, 0);
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout)objArr[0];
        this.mRoot.setTag(null);
        this.mLabelView = (CustomFontTextView)objArr[1];
        this.mLabelView.setTag(null);
        this.mValueView = (CustomFontTextView)objArr[2];
        this.mValueView.setTag(null);
        this.mHintView = (CustomFontTextView)objArr[3];
        this.mHintView.setTag(null);
        this.mIconView = (DrawableImageView)objArr[4];
        this.mIconView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
