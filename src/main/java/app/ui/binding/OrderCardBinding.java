/*
 * Binds an OrderItem to a card showing an image, title, subtitle, date and a price that comes from
 * LiveData. setOrder marks flag 0x8 and requests a rebind. executeBindings reads the text and
 * image only under flags 0x8 or 0x10, and registers the price LiveData in observer slot 0, so
 * later price changes arrive as flag 0x1 and refresh only the price. invalidateAll sets 0x10,
 * which also attaches the click listener; clicks go through a ClickDispatcher to onClick and on to
 * the current order. setState and setCount only store their values and request no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.adapters.BindingAdapters;
import app.ordering.OrderItem;
import app.list.ItemDelegate;
import app.ui.click.ClickDispatcher;

public class OrderCardBinding extends ImageCardBinding implements ClickDispatcher.ClickCallback {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView card;
    private final LinearLayout contentLayout;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView priceView;
    private final CustomFontTextView dateView;
    // dirty flags
    private long dirtyFlags = -1;
    // click handler
    private final View.OnClickListener clikHandler;

    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1, int arg2) {
        // Slot 0 is the price LiveData that executeBindings registers.
        switch (arg0) {
            case 0:
                return onStateChanged((MutableLiveData) arg1, arg2);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        // Three variable ids are accepted; any other id returns false.
        if (11 == variableId) {
            status = true;
            // set count
            setCount((Integer) variable);
        } else if (5 == variableId) {
            status = true;
            // set view model
            setState((ItemDelegate) variable);
        } else if (3 == variableId) {
            status = true;
            // set order
            setOrder((OrderItem) variable);
        }
        return status;
    }

    public void setOrder(@Nullable OrderItem order) {
        this.item = order;
        synchronized (this) {
            // 0x8 lies in both masks 0x19 and 0x18, so text, image and price are all re-read.
            dirtyFlags |= 0x8L;
        }
        // 3 matches the id that setVariable routes to setOrder.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setState(@Nullable ItemDelegate state) {
        this.viewModel = state;
    }

    public void setCount(int count) {
        this.counter = count;
    }

    @Override
    public final void onClick(int id, View view) {
        // click handler
        OrderItem order = this.item;
        // With no order bound, the click is ignored.
        if (order != null) order.onItemClicked();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        CharSequence priceLabel = null;
        CharSequence label = null;
        String subLabel = null;
        String dateLabel = null;
        String photoUrl = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a price change arriving mid-pass
            // sets a fresh flag instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // update fields
        OrderItem order = this.item;
        // update order
        long bits = 0x19L & dirty;
        // 0x19 covers 0x1 (price changed), 0x8 (order set) and 0x10 (invalidateAll), so any of
        // them re-reads the price.
        if (bits != 0) {
            LiveData<? extends CharSequence> priceData = null;
            // A null order leaves priceData null, so slot 0 is unregistered and the price view
            // receives null.
            if (bits != 0 && order != null) {
                // Text and image are read only when the order changed or on full invalidation.
                // Example: a price-only pass has dirty at 0x1, and 0x1 & 0x18 = 0, so these reads
                // are skipped.
                if ((0x18L & dirty) != 0) {
                    photoUrl = order.getImageUrl();
                    label = order.getH1();
                    dateLabel = order.getDate();
                    subLabel = order.getH2();
                }
                // update price data
                priceData = order.getH3();
            }
            // update price label
            updateLiveDataRegistration(0, priceData);
            // The price is null while the LiveData holds no value, and setText then receives null.
            priceLabel = priceData != null ? priceData.getValue() : null;
        }

        // update views
        long inc = 0x18L & dirty;
        // Uses the same 0x18 mask as the reads above, so a price-only pass never overwrites the
        // text with the null defaults.
        if (inc != 0) {
            // web image view
            WebImageView.applyImageUrl(image, photoUrl);
            // simple bindings
            BindingAdapters.setText(this.titleView, label);
            BindingAdapters.setText(this.subtitleView, subLabel);
            BindingAdapters.setText(this.dateView, dateLabel);
        }

        // Only invalidateAll sets 0x10, so the listener is attached at construction and after full
        // invalidations.
        long flag = 0x10L & dirty;
        if (flag != 0) {
            // click listener
            contentLayout.setOnClickListener(clikHandler);
        }

        // The price is written whenever it was re-read. Example: a dirty value of 0x1 updates only
        // priceView.
        if (bits != 0) {
            // update price
            BindingAdapters.setText(this.priceView, priceLabel);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in both masks 0x19 and 0x18, so a full invalidation rebinds every view and
            // attaches the listener.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private boolean onStateChanged(final MutableLiveData live, int idx) {
        // Only field id 0 marks a change; other ids return false.
        if (idx == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // constructor
    public OrderCardBinding(DataBindingComponent component, @NonNull View root) {
        // Seven slots: 0 card, 1 content layout, 2 image, 3 title, 4 subtitle, 5 price, 6 date.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private OrderCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 1 reserves the observer slot for the price LiveData, and the image view is handed
        // to ImageCardBinding.
        super(component, root, 1
                , (WebImageView) bindings[2]);
        this.image.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleView = (CustomFontTextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[4];
        this.subtitleView.setTag(null);
        this.priceView = (CustomFontTextView) bindings[5];
        this.priceView.setTag(null);
        this.dateView = (CustomFontTextView) bindings[6];
        this.dateView.setTag(null);
        setRootTag(root);
        // click listener
        clikHandler = new ClickDispatcher(this, 1);
        // Runs last, after clikHandler exists, because the first pass attaches it to
        // contentLayout.
        invalidateAll();
    }

}
