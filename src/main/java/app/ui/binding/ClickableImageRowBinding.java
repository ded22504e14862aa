/*
 * Binds a row made of a container, a web image and a title to a shop-list view model, and turns
 * clicks on the container into a selection on that model. Setters record dirty bits under the
 * object lock and request a rebind. executeBindings later swaps those bits out and updates only
 * the views they cover. Bit 2 marks a new view model and bit 8 a full invalidation; the
 * constructor triggers bit 8, so the first pass binds everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.ui.click.ClickDispatcher;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;
import app.list.ItemDelegate;
import app.ordering.viewmodel.ShopListViewModel;

public class ClickableImageRowBinding extends BaseImageRowBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private final CustomFontTextView title;
    private final View.OnClickListener callback;
    /**
     * Pending-change bits, guarded by this object's lock so that setters and executeBindings
     * always see a consistent set.
     */
    private long dirtyFlags = -1L;

    public ClickableImageRowBinding(DataBindingComponent component, View view) {
        // Resolves the three bound views in the layout into an array: index 0 is the container, 1
        // the image and 2 the title.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ClickableImageRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (WebImageView) bindings[1]);
        this.image.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.title = (CustomFontTextView) bindings[2];
        this.title.setTag(null);
        setRootTag(view);
        // Click source id 1 routes container clicks back to onClick below, which ignores the id.
        this.callback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 11, 3 and 5 select position, view model and item; any other id is refused
        // with false.
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (3 == variableId) {
            setViewModel((ShopListViewModel) variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setItem((ItemDelegate) variable);
        }
        return true;
    }

    public void setViewModel(ShopListViewModel state) {
        this.viewModel = state;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only stores the delegate, and setPosition below does the same; neither sets a dirty bit or
     * requests a rebind, so nothing on screen changes from these calls.
     */
    public void setItem(ItemDelegate delegate) {
        this.item = delegate;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the view model at click time; with none bound, the click does nothing.
        ShopListViewModel viewState = this.viewModel;
        if (viewState != null) {
            viewState.select();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String imageUrl = null;
        String title = null;
        ShopListViewModel viewState = this.viewModel;
        int tintColor = 0;
        // Mask 10 is bits 8 and 2, so either a full invalidation or a new view model rebinds the
        // image, background and title.
        long dirtyFlags2 = 10 & dirtyFlags;
        // With no view model the defaults stay: a null url, a null title and colour 0, which
        // convertColorToDrawable turns into a transparent ColorDrawable.
        if (!(dirtyFlags2 == 0 || viewState == null)) {
            imageUrl = viewState.getName();
            title = viewState.getTitle();
            tintColor = viewState.getColor();
        }
        if (dirtyFlags2 != 0) {
            WebImageView.applyImageUrl(this.image, imageUrl);
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(tintColor));
            BindingAdapters.setText(this.title, title);
        }
        // The listener is attached only on a full invalidation, because the same dispatcher reads
        // whatever view model is current when clicked.
        if ((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(this.callback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
