/*
 * Binds a selectable option model to a row with a title, a subtitle and a check image, and sends
 * row clicks to the model's select method. Three LiveData values are observed as local fields,
 * each marking its own dirty bit when it emits: 0 is the selected flag (0x1), 1 is the label used
 * as subtitle (0x2) and 2 is the can-select flag (0x4). Setting a new item marks 0x20 and
 * invalidateAll marks 0x40. executeBindings combines these bits into masks so that each view is
 * rewritten only when one of its inputs changed. Position and presenter are stored for the base
 * class and do not cause a rebind.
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

import app.ordering.viewmodel.DetailsViewModel;
import app.list.ItemDelegate;
import app.ui.click.ClickDispatcher;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class ItemDetailsBinding extends CounterBaseBinding2 implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CustomFontTextView titleView;
    @NonNull
    private final CustomFontTextView subtitleView;
    @NonNull
    private final DrawableImageView imageView;
    @Nullable
    private final View.OnClickListener clickListener;
    /* flag mapping
        0x1L: item image visibility
        0x2L: item subtitle
        0x4L: item visibility
        0x20L: item
        0x40L: invalidate all
    */
    private long dirtyFlags = -1;

    public ItemDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: slot 0 is the root, 1 the title, 2 the subtitle and 3 the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are three observable local fields, one for each LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        this.imageView = (DrawableImageView) bindings[3];
        this.imageView.setTag(null);
        setRootTag(root);
        // All row clicks arrive at onClick with source id 1.
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so this single bit rebinds all
                // views and reattaches the click listener.
                dirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 stores the position, 5 the presenter and 3 the item. Other ids return false.
        if (11 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setPresenter((ItemDelegate) variable);
        }
        else if (3 == variableId) {
            setItem((DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable DetailsViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // 0x20 is part of every value mask, so a new item re-registers all three LiveData and
            // recomputes every view.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the value. No dirty bit is set and no rebind is requested.
     */
    public void setPresenter(@Nullable ItemDelegate Presenter) {
        this.presenter = Presenter;
    }
    /**
     * setVariable passes an Integer that is unboxed into this int, so a position passed that way
     * must not be null.
     */
    public void setPosition(int Position) {
        this.index = Position;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        DetailsViewModel item = this.item;
        // A click with no item is ignored.
        if (item != null) {
            item.select();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Each case matches the local field id passed to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeDetails((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSubtitle((LiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<?> Title, int fieldId) {
        // Only whole-value changes of the selected flag mark bit 0x1. Returning true schedules a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetails(MutableLiveData Details, int fieldId) {
        // Marks 0x2 so that the subtitle text and its visibility are recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<?> Subtitle, int fieldId) {
        // Marks 0x4 so that the row visibility is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetailsViewModel item = this.item;
        String itemNoTitle = null;
        int imageVisibility;
        String subtitle;
        int subtitleVisibility;
        String title;
        int rootVisibility;

        // 0x67 covers every input bit. When none is set, all values fall back to null or 0 and no
        // view below is touched.
        if ((dirtyFlags & 0x67L) != 0) {
            long imageFlags = dirtyFlags & 0x61L;
            // The image mask 0x61 means a selected-flag change, a new item or invalidate-all.
            // Other passes leave imageVisibility at 0 without applying it.
            if (imageFlags != 0) {
                LiveData<?> imageVisibleData = item != null ? item.getSelected() : null;
                updateLiveDataRegistration(0, imageVisibleData);
                // safeUnbox turns a null flag into false, so having no item or no value hides the
                // image.
                boolean imageVisible = ViewDataBinding.safeUnbox(imageVisibleData != null ? (Boolean) imageVisibleData.getValue() : null);
                if (imageFlags != 0) {
                    dirtyFlags |= imageVisible ? 0x1000L : 0x800L;
                }
                // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the
                // subtitle and the row.
                imageVisibility = imageVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                imageVisibility = 0;
            }
            long subtitleFlags = dirtyFlags & 0x62L;
            if (subtitleFlags != 0) {
                LiveData<?> subtitleData = item != null ? item.getLabel() : null;
                updateLiveDataRegistration(1, subtitleData);
                subtitle = subtitleData != null ? (String) subtitleData.getValue() : null;
                // A null subtitle counts as non-empty, so the subtitle view stays VISIBLE with no
                // text. Only an empty string hides it.
                boolean subtitleEmpty = subtitle != null ? subtitle.isEmpty() : false;
                if (subtitleFlags != 0) {
                    dirtyFlags |= subtitleEmpty ? 0x100L : 0x80L;
                }
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            } else {
                subtitle = null;
                subtitleVisibility = 0;
            }
            long visibleFlags = dirtyFlags & 0x64L;
            if (visibleFlags != 0) {
                LiveData<?> visibleData = item != null ? item.getCanSelect() : null;
                updateLiveDataRegistration(2, visibleData);
                // A null can-select value unboxes to false, which collapses the whole row to GONE.
                boolean visible = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
                if (visibleFlags != 0) {
                    dirtyFlags |= visible ? 0x400L : 0x200L;
                }
                rootVisibility = visible ? View.VISIBLE : View.GONE;
            } else {
                rootVisibility = 0;
            }
            // Example: if only the label LiveData emits, dirtyFlags is 0x2. Bit 0x60 is clear, so
            // title falls back to null, but the title view is not written because its own check
            // below also needs 0x60.
            title = ((dirtyFlags & 0x60L) != 0 && item != null) ? item.getOptionName() : itemNoTitle;
        } else {
            title = null;
            subtitle = null;
            subtitleVisibility = 0;
            imageVisibility = 0;
            rootVisibility = 0;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener is set only on the invalidate-all pass, which happens at construction
            // and on each invalidateAll call.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
    }
}
