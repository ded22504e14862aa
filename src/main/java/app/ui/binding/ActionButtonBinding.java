/*
 * Shows a ProductViewState's text in the inherited text view and forwards clicks on that view to
 * the item. setItem stores the item, sets dirty bit 1 and requests a rebind. executeBindings then
 * reads and clears the dirty flags under the object lock, and pushes the text and a reused
 * ClickListener when bit 1 or bit 4 is set. invalidateAll sets bit 4, so the first pass always
 * binds. setHandler only stores the delegate and requests no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.list.ItemDelegate;
import app.rewards.items.ProductViewState;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ActionButtonBinding extends TextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;

    private final LinearLayout rootContainer;
    private ClickListener mClickListener;
    private long mDirtyFlags;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a two-slot array from the view tree: slot 0 is the root LinearLayout
        // and slot 1 the text view, as the private constructor casts them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (CustomFontTextView) objects[1]);
        // The value -1 is replaced by invalidateAll at the end of the constructor, which leaves
        // only bit 4 set.
        mDirtyFlags = -1L;
        this.textView.setTag(null);
        this.rootContainer = (LinearLayout) objects[0];
        this.rootContainer.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        // No observable slots are registered, so field changes never schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int n, Object object) {
        // Returning false for ids other than 3 and 5 tells the caller that this layout has no such
        // variable.
        boolean bl = true;
        if (3 == n) {
            this.setItem((ProductViewState) object);
        } else if (5 == n) {
            this.setHandler((ItemDelegate) object);
        } else {
            bl = false;
        }
        return bl;
    }

    public void setItem(ProductViewState productViewState) {
        this.item = productViewState;
        // The lock guards mDirtyFlags against concurrent reads and clears in executeBindings and
        // hasPendingBindings.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate itemDelegate) {
        // executeBindings never reads the handler, so no dirty bit is set and no rebind is
        // requested.
        this.handler = itemDelegate;
    }

    @Override
    protected void executeBindings() {
        String string;
        long l;
        ProductViewState productViewState = this.item;
        ClickListener clickListener = null;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // binding sets fresh bits for another pass.
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 5 combines bit 1 (item changed) and bit 4 (invalidateAll). After construction l is
        // 4, and 4 & 5 = 4, so the views bind even when the item is null.
        long l2 = l & 5L;
        string = null;
        if (l2 != 0L && productViewState != null) {
            ClickListener clickListener2;
            string = productViewState.getText();
            clickListener2 = this.mClickListener;
            // One listener is created lazily and reused; only its target item is swapped through
            // setListener.
            if (clickListener2 == null) {
                clickListener2 = new ClickListener();
                this.mClickListener = clickListener2;
            }
            clickListener = clickListener2.setListener(productViewState);
        }
        // This also runs with a null item: the text is set to null and the view's click listener
        // is cleared.
        if (l2 != 0L) {
            BindingAdapters.setText(this.textView, string);
            this.textView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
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
        this.requestRebind();
    }

    static {
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = null;
    }

    /**
     * Adapts View.OnClickListener to ProductViewState.onClick and holds the item most recently
     * passed to setListener.
     */
    public static class ClickListener implements View.OnClickListener {
        private ProductViewState listener;

        // Returns null when there is no item, so no click listener gets set.
        public ClickListener setListener(ProductViewState productViewState) {
            this.listener = productViewState;
            return productViewState == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Reached only after setListener returned this instance, which happens only for a
            // non-null item.
            this.listener.onClick(view);
        }
    }
}
