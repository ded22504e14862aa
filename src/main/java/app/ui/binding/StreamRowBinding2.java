/*
 * Binds a stream list row to a BadgeViewModel: a background that alternates by position, an image
 * from a LiveData loader, label and value texts, and two included bindings for indicators and a
 * favourite star. Setters and LiveData callbacks set dirty bits: 1 for the image LiveData, 4 for
 * position, 8 for the view model and 16 for a full invalidation. executeBindings maps each mask to
 * the views it refreshes, then flushes both included bindings. Clicks on the row layout go through
 * a dispatcher to the view model's onItemClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.ui.click.ClickDispatcher;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;
import app.content.BadgeViewModel;
import app.content.ItemSelectionHandler;
import app.content.ContentItem;

public class StreamRowBinding2 extends StreamRowBaseBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout container;
    private final IconBarBinding includedIndicator;
    private final LinearLayout content;
    private final View.OnClickListener callback;
    private long dirtyFlags = -1L;

    static {
        // The indicator bar is included in the root container, index 0, as binding 6; the
        // favourite star is included in the content layout, index 3, as binding 7.
        sIncludes.setIncludes(0, new String[]{"item_stream_row_indicators"}, new int[]{6}, new int[]{R.layout.item_stream_row_indicators});
        sIncludes.setIncludes(3, new String[]{"item_base_favourite_star"}, new int[]{7}, new int[]{R.layout.item_base_favourite_star});
        sViewsWithIds = null;
    }

    public StreamRowBinding2(DataBindingComponent component, View view) {
        // The eight entries are: 0 container, 1 row layout, 2 image, 3 content, 4 value, 5 label,
        // and 6 and 7 the included bindings.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private StreamRowBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // Two local slots: slot 0 holds the image LiveData, and onFieldChange treats slot 1 as a
        // ToggleBinding.
        super(component, view, 2, (RelativeLayout) bindings[1], (WebImageView) bindings[2], (ToggleBinding) bindings[7], (CustomFontTextView) bindings[5], (CustomFontTextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.includedIndicator = (IconBarBinding) bindings[6];
        // Both included bindings are registered as contained, so they rebind through this row's
        // pass.
        setContainedBinding(this.includedIndicator);
        this.content = (LinearLayout) bindings[3];
        this.content.setTag(null);
        setContainedBinding(this.favouriteStar);
        this.label.setTag(null);
        this.value.setTag(null);
        setRootTag(view);
        this.callback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    private boolean onChangeViewModelLiveData(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemStatus(ToggleBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((MutableLiveData<?>) object, fieldId);
            case 1:
                return onChangeItemStatus((ToggleBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        // The children need the owner to observe their own LiveData.
        this.includedIndicator.setLifecycleOwner(viewLifecycleOwner);
        this.favouriteStar.setLifecycleOwner(viewLifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 11 sets the position and id 3 sets the view model; any other id returns
        // false.
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setViewModel((BadgeViewModel) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(BadgeViewModel content) {
        this.viewModel = content;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is used through its ItemSelectionHandler type; with none bound, the click
        // is ignored.
        ItemSelectionHandler handler = this.viewModel;
        if (handler != null) {
            handler.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int alternatingColor;
        CharSequence label;
        String valueString;
        WebImageView.ImageLoader imageLoader;
        ContentItem contentItem;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        BadgeViewModel content = this.viewModel;
        int backgroundColor = 0;
        int contentVisibility2 = 0;
        // Mask 20 is bits 16 and 4, meaning a position change or a full invalidation.
        long dirtyFlags2 = 20 & dirtyFlags;
        // Even positions use one row background colour, odd positions the other
        if (!(dirtyFlags2 == 0 || position % 2 != 0)) {
            // For example, position 4 with bit 4 set gives 4 % 2 == 0, so the flag is 1 and the
            // first colour resource is used; position 3 gives a flag of 0 and the second resource.
            alternatingColor = 1;
        } else {
            alternatingColor = 0;
        }
        if (dirtyFlags2 != 0) {
            if (alternatingColor != 0) {
                dirtyFlags |= 64;
            } else {
                dirtyFlags |= 32;
            }
            if (alternatingColor != 0) {
                backgroundColor = 2131034369;
            } else {
                backgroundColor = 2131034368;
            }
            // The chosen id is resolved to a colour int against the container's resources.
            backgroundColor = ViewDataBinding.getColorFromResource(this.container, backgroundColor);
        }
        // Mask 25 is bits 16, 8 and 1, meaning the image LiveData emitted, a new view model
        // arrived, or there was a full invalidation.
        long dirtyFlags3 = 25 & dirtyFlags;
        if (dirtyFlags3 != 0) {
            LiveData<?> imageLiveData;
            if (content != null) {
                imageLiveData = content.getImageLiveData();
            } else {
                imageLiveData = null;
            }
            // Re-registers slot 0 to the current model's image LiveData, or clears it for a null
            // model, so later emissions set only bit 1 and redraw just the image.
            updateLiveDataRegistration(0, imageLiveData);
            if (imageLiveData != null) {
                imageLoader = (WebImageView.ImageLoader) imageLiveData.getValue();
            } else {
                imageLoader = null;
            }
        } else {
            imageLoader = null;
        }
        // Mask 24 means a new view model or a full invalidation, either of which refreshes the
        // texts, the label visibility and the included bindings.
        long dirtyFlags4 = 24 & dirtyFlags;
        if (dirtyFlags4 != 0) {
            if (content != null) {
                label = content.getLabel();
                valueString = content.getValueText();
                contentItem = content.content;
            } else {
                valueString = null;
                contentItem = null;
                label = null;
            }
            boolean contentEnabled;
            // A missing view model or content item counts as disabled.
            if (contentItem != null) {
                contentEnabled = contentItem.isEnabled();
            } else {
                contentEnabled = false;
            }
            if (dirtyFlags4 != 0) {
                if (contentEnabled) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the label is hidden unless the content is
            // enabled.
            if (contentEnabled) {
                contentVisibility2 = 0;
            } else {
                contentVisibility2 = 8;
            }
        } else {
            label = null;
            valueString = null;
        }
        // The click listener is attached only on a full invalidation, because the dispatcher reads
        // the current view model at click time.
        if ((dirtyFlags & 16) != 0) {
            this.rootLayout.setOnClickListener(this.callback);
        }
        if (dirtyFlags3 != 0) {
            WebImageView.applyImageLoader(this.image, imageLoader);
        }
        if (dirtyFlags2 != 0) {
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(backgroundColor));
        }
        if (dirtyFlags4 != 0) {
            // Both included bindings receive the same view model, even when it is null.
            this.includedIndicator.setBadgeViewModel(content);
            this.favouriteStar.setItemViewModel(content);
            BindingAdapters.setText(this.label, valueString);
            this.label.setVisibility(contentVisibility2);
            BindingAdapters.setText(this.value, label);
        }
        // The children are flushed on every pass, whether or not this row had dirty bits.
        ViewDataBinding.executeBindingsOn(this.includedIndicator);
        ViewDataBinding.executeBindingsOn(this.favouriteStar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children as well, since their pending work runs only through this row's
        // executeBindings.
        if (this.includedIndicator.hasPendingBindings()) {
            return true;
        } else if (this.favouriteStar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        // A full invalidation cascades to both children before this row's pass is scheduled.
        this.includedIndicator.invalidateAll();
        this.favouriteStar.invalidateAll();
        requestRebind();
    }
}
