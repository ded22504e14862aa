/*
 * Binds a ListItemViewModel to a list row with an image, a title, a label, a description, a
 * highlight section and a toggle icon, and routes clicks on the row and on the toggle. Two of the
 * model's values are LiveData (image and toggled state), observed in slots 0 and 1; the rest are
 * plain getters that are read again only when the model is replaced or the binding is invalidated.
 * Changes only set bits in mDirtyFlags and request a rebind, and executeBindings later applies the
 * affected groups. Clicks arrive through two ClickDispatcher listeners and are sent by source id
 * to the row model.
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

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.content.BaseItemViewModel;
import app.content.ItemSelectionHandler;
import app.content.ListItemViewModel;
import app.model.ColorScheme;
import app.adapters.BindingAdapters;
import app.ui.click.ClickDispatcher;

public class ListItemBinding extends BaseToggleBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final LinearLayout primaryLayout;

    @NonNull
    private final LinearLayout secondaryLayout;

    @NonNull
    private final CustomFontTextView titleText;

    @NonNull
    private final View.OnClickListener primaryClickListener;

    @NonNull
    private final View.OnClickListener secondaryClickListener;
    /**
     * Pending work bits: 1 image, 2 toggled, 8 model replaced, 16 full refresh. Bits 32, 64 and
     * 128 to 4096 are set only on the local copy during a bind, to record which branch was chosen.
     */
    private long mDirtyFlags = -1L;

    public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped from the root, with no included layouts and no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Two observer slots are reserved for the two LiveData values; array slots 3 and 6 hold
        // the web image and toggle views, and slots 5 and 4 hold the two text views the base class
        // keeps.
        super(bindingComponent, root, 2, (WebImageView) bindings[3], (ToggleImageView) bindings[6], (CustomFontTextView) bindings[5], (CustomFontTextView) bindings[4]);
        this.imageView.setTag((Object) null);
        this.primaryLayout = (LinearLayout) bindings[0];
        this.primaryLayout.setTag((Object) null);
        this.secondaryLayout = (LinearLayout) bindings[1];
        this.secondaryLayout.setTag((Object) null);
        this.titleText = (CustomFontTextView) bindings[2];
        this.titleText.setTag((Object) null);
        this.toggleView.setTag((Object) null);
        this.labelText.setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        this.setRootTag(root);
        // Source id 1 is the row click and 2 the toggle click, as dispatched in onClick.
        this.primaryClickListener = new ClickDispatcher(this, 1);
        this.secondaryClickListener = new ClickDispatcher(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Both cases do nothing when no row model is set, so clicks before a model is bound are
        // ignored.
        switch (sourceId) {
            case 1:
                ItemSelectionHandler selectionHandler = this.rowModel;
                if (selectionHandler != null) {
                    selectionHandler.onItemClicked();
                }
                break;
            case 2:
                BaseItemViewModel itemModel = this.rowModel;
                if (itemModel != null) {
                    itemModel.toggleFavourite();
                }
            default:
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ListItemViewModel model = this.rowModel;
        WebImageView.ImageLoader image;
        boolean highlighted;
        int descriptionColor;
        Boolean toggled;
        int drawableNormal;
        String title;
        int labelVisibility;
        CharSequence description;
        ColorScheme colorScheme;
        String label;
        int highlightVisibility;
        int tintToggled;
        int drawableToggled;
        // 27 is every external bit (1 + 2 + 8 + 16); the group masks add 24 (model plus full
        // refresh) to their own bit, giving 25 for the image and 26 for the toggled state.
        if ((27L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                LiveData<?> imageData;
                if (model != null) {
                    imageData = model.getImage();
                } else {
                    imageData = null;
                }

                this.updateLiveDataRegistration(0, imageData);
                if (imageData != null) {
                    image = (WebImageView.ImageLoader) imageData.getValue();
                } else {
                    image = null;
                }
            } else {
                image = null;
            }

            // Plain getters are read only when the model changed or a full refresh is due, since
            // they have no observer to report later changes.
            long modelDirty = dirtyFlags & 24L;
            if (modelDirty != 0L) {
                boolean labelShown;
                if (model != null) {
                    title = model.getTitle();
                    labelShown = model.isLabelVisible();
                    description = model.getDescription();
                    colorScheme = model.getColorScheme();
                    label = model.getLabel();
                    highlighted = model.isHighlighted();
                } else {
                    title = null;
                    labelShown = false;
                    description = null;
                    colorScheme = null;
                    label = null;
                    highlighted = false;
                }

                if (modelDirty != 0L) {
                    // Records the chosen branches as extra bits in the local copy: 64 or 32 for
                    // the label, and 5376 (4096 + 1024 + 256) or 2688 (2048 + 512 + 128) for
                    // highlighting; of these, bit 512 decides below whether the normal tint is
                    // read.
                    dirtyFlags |= labelShown ? 64L : 32L;
                }

                if ((dirtyFlags & 24L) != 0L) {
                    dirtyFlags |= highlighted ? 5376L : 2688L;
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden label takes no space in the
                // row.
                if (labelShown) {
                    labelVisibility = 0;
                } else {
                    labelVisibility = 8;
                }

                // The description colour comes from a fixed colour resource on each model pass,
                // not from the model.
                descriptionColor = ViewDataBinding.getColorFromResource(this.descriptionText, 2131034352);
                if (highlighted) {
                    highlightVisibility = 0;
                } else {
                    highlightVisibility = 8;
                }

                // Without a colour scheme, all three drawable and tint values fall back to 0.
                if (colorScheme != null) {
                    drawableNormal = colorScheme.getDrawableNormal();
                    tintToggled = colorScheme.getTintToggled();
                    drawableToggled = colorScheme.getDrawableToggled();
                } else {
                    drawableNormal = 0;
                    tintToggled = 0;
                    drawableToggled = 0;
                }
            } else {
                descriptionColor = 0;
                drawableNormal = 0;
                title = null;
                labelVisibility = 0;
                description = null;
                colorScheme = null;
                label = null;
                highlighted = false;
                highlightVisibility = 0;
                tintToggled = 0;
                drawableToggled = 0;
            }

            if ((dirtyFlags & 26L) != 0L) {
                LiveData<?> toggledData;
                if (model != null) {
                    toggledData = model.getToggled();
                } else {
                    toggledData = null;
                }

                this.updateLiveDataRegistration(1, toggledData);
                if (toggledData != null) {
                    toggled = (Boolean) toggledData.getValue();
                } else {
                    toggled = null;
                }
            } else {
                toggled = null;
            }
        } else {
            title = null;
            image = null;
            descriptionColor = 0;
            label = null;
            description = null;
            colorScheme = null;
            drawableNormal = 0;
            highlighted = false;
            toggled = null;
            labelVisibility = 0;
            highlightVisibility = 0;
            tintToggled = 0;
            drawableToggled = 0;
        }

        // Bit 512 is added only when the row is not highlighted, so the scheme's normal tint is
        // read only then. For example, highlighted = false adds 2688, which contains 512, while
        // highlighted = true adds 5376, which does not, leaving tintNormal at 0.
        int tintNormal = (dirtyFlags & 512L) != 0L && colorScheme != null ? colorScheme.getTintNormal() : 0;
        long modelFlags = 24L & dirtyFlags;
        // A highlighted row tints the toggle with a fixed colour resource instead of the scheme's
        // normal tint; the result is applied only when bit 8 or 16 is set.
        int tint = modelFlags != 0L ? highlighted ? ViewDataBinding.getColorFromResource(this.toggleView, 2131034185) : tintNormal : 0;
        if ((25L & dirtyFlags) != 0L) {
            WebImageView.applyImageLoader(this.imageView, image);
        }

        // The listeners are final, so they are attached only on a full refresh (bit 16) rather
        // than on every model change.
        if ((dirtyFlags & 16L) != 0L) {
            this.primaryLayout.setOnClickListener(this.primaryClickListener);
            this.toggleView.setOnClickListener(this.secondaryClickListener);
        }

        if (modelFlags != 0L) {
            this.secondaryLayout.setVisibility(highlightVisibility);
            BindingAdapters.setText(this.titleText, title);
            this.toggleView.setDrawableNormal(drawableNormal);
            this.toggleView.setDrawableToggled(drawableToggled);
            ToggleImageView.setTintNormal(this.toggleView, tint);
            ToggleImageView.setTintToggled(this.toggleView, tintToggled);
            BindingAdapters.setText(this.labelText, label);
            this.labelText.setVisibility(labelVisibility);
            BindingAdapters.setText(this.descriptionText, description);
            this.descriptionText.setTextColor(descriptionColor);
        }

        if ((dirtyFlags & 26L) != 0L) {
            ToggleImageView.setToggled(this.toggleView, toggled);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone is inside every group mask, so it forces every value to be re-read and
            // re-applied and the click listeners to be set.
            mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the image LiveData (bit 1) and slot 1 the toggled LiveData (bit 2), matching
        // the registrations in executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onImageChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return this.onToggledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Variable id 11 sets the position and id 3 the row model; other ids return false.
        if (11 == variableId) {
            this.setPosition((Integer) variable);
        } else if (3 == variableId) {
            this.setItemViewModel((ListItemViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    private boolean onImageChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onToggledChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public void setItemViewModel(@Nullable ListItemViewModel model) {
        this.rowModel = model;
        synchronized (this) {
            // Bit 8 is in the image, toggled and model masks, so a new model re-registers both
            // observers and re-reads every getter.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int position) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.position = position;
    }
}
