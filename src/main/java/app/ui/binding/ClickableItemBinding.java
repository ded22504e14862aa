/*
 * Binds an item model to one clickable label in a frame layout: its text, its details' text color,
 * padding and background, and a click listener. setItem raises bit 0x1 and invalidateAll raises
 * bit 0x4. When either bit is set, executeBindings copies and clears the bits, reads the model and
 * its details, and writes every value to the label in one block. Clicks reach the model through a
 * single ClickDelegate kept on the binding and rebound to the current item on each pass.
 * setHandler only stores the handler; it raises no bit and requests no rebind.
 */
package app.ui.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.rewards.items.ItemModel2;
import app.state.ProgressBindingAdapters;

public class ClickableItemBinding extends BaseItemBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    private final FrameLayout container;
    private final CustomFontTextView label;
    // reused click listener that forwards to the bound item
    private app.ui.binding.ClickableItemBinding.ClickDelegate clickDelegate;
    /**
     * Bit 0x1 marks a new item and bit 0x4 a full rebind; the constructor replaces this all-ones
     * start value with 0x4.
     */
    private long dirtyFlags = -1L;

    public ClickableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the frame layout and slot 1 the label.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    private ClickableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setItem during the pass leaves its bit set for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemModel2 itemModel = this.itemModel;
        java.lang.String itemModelText = null;
        int itemModelStateTextColor = 0;
        ClickDelegate itemModelClickDelegateOnClick = null;
        Rect itemModelStatePadding = null;
        Drawable itemModelStatePaddingDrawable = null;
        ItemModel2.ItemDetails itemModelState = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is nonzero, so the model is read
        // and all five label properties are written; 0x4 from invalidateAll passes too.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemModel != null) {
                    // read itemModel.getText()
                    itemModelText = itemModel.getText();

                    // The delegate is created once and reused, so rebinding a recycled view does
                    // not allocate a new listener each time.
                    if (clickDelegate == null) {
                        clickDelegate = new ClickDelegate();
                    }
                    // bind returns null for a null model, so the label's listener is cleared
                    // instead of holding a null item.
                    itemModelClickDelegateOnClick = clickDelegate.bind(itemModel);
                    // read itemModel.getDetails()
                    itemModelState = itemModel.getDetails();
                }

                // With null details, padding and background stay null and text color stays 0, and
                // these defaults are still written to the label below.
                if (itemModelState != null) {
                    // read itemModel.state.textColor
                    itemModelStateTextColor = itemModelState.getTextColor();
                    // read itemModel.state.padding
                    itemModelStatePadding = itemModelState.getPadding();
                    // read itemModel.state.drawable
                    itemModelStatePaddingDrawable = itemModelState.getBackground();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ProgressBindingAdapters.setPadding(this.label, itemModelStatePadding);
            ViewBindingAdapter.setBackground(this.label, itemModelStatePaddingDrawable);
            this.label.setTextColor(itemModelStateTextColor);
            BindingAdapters.setText(this.label, itemModelText);
            this.label.setOnClickListener(itemModelClickDelegateOnClick);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 takes the item and id 5 the handler; other ids return false.
        if (3 == variableId) {
            setItem((ItemModel2) variable);
        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ItemModel2 Item) {
        itemModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandler(app.list.ItemDelegate Handler) {
        handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }
/**
 * A reusable click listener that holds the item clicks are forwarded to.
 */
public static class ClickDelegate implements View.OnClickListener {
    private ItemModel2 item;
    @Override
    public void onClick(View v) {
        // Passes the clicked view on to the held item's own onClick.
        item.onClick(v);
    }

    /**
     * Replaces the held item and returns this listener, or null when the value is null so the view
     * is left with no listener.
     */
    public app.ui.binding.ClickableItemBinding.ClickDelegate bind(ItemModel2 value) {
        this.item = value;
        return (value == null) ? null : this;
    }
}
}
