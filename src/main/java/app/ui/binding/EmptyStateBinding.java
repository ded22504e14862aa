/*
 * Binds an EmptyStateViewModel to an empty-state layout made of an icon, a title, a subtitle and
 * the root AppEmptyView, whose shown state comes from the model. The model exposes five LiveData
 * values (icon name, subtitle, shown flag, icon colour, title), and each is registered in its own
 * observer slot so that a change marks one dirty bit. Setters and observer callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and pushes just the affected values into the views, while invalidateAll sets a bit
 * that every group tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.views.AppEmptyView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

import listitems.EmptyStateViewModel;
import app.adapters.BindingAdapters;

public class EmptyStateBinding extends BaseIconRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final AppEmptyView mboundView0;
    /**
     * Bit set of pending work: 1 icon name, 2 subtitle, 4 shown, 8 icon colour, 16 title, 32 model
     * replaced, 64 full refresh; the constructor's invalidateAll replaces the starting -1 with 64.
     */
    private long mDirtyFlags = -1L;

    public EmptyStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views out of the root (indices 0 to 3), with no included layouts and no id
        // lookup table, then hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private EmptyStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Five observer slots are reserved, one per LiveData the model exposes; array slots 1, 3
        // and 2 become the icon, title and subtitle views.
        super(bindingComponent, root, 5, (IconImageView) bindings[1], (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[2]);
        this.icon.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.mboundView0 = (AppEmptyView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and zeroed inside the lock, so changes that arrive during the bind
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        EmptyStateViewModel model = iconModel;
        String subtitle;
        String title;
        String iconName;
        Boolean shown;
        int iconColor;
        // 127 covers every bit, so the model is read only if something is pending. Each group mask
        // adds 32 and 64 to its own bit, for example 97 = 64 + 32 + 1 for the icon name, so a new
        // model or a full refresh re-reads every value.
        if ((127L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {
                LiveData<?> iconNameData;
                if (model != null) {
                    iconNameData = model.getIconName();
                } else {
                    iconNameData = null;
                }

                // Re-registering slot 0 moves the observer to the new model's LiveData, or drops
                // it when the model is null, so later changes arrive through onFieldChange with
                // local id 0.
                this.updateLiveDataRegistration(0, iconNameData);
                if (iconNameData != null) {
                    iconName = (String) iconNameData.getValue();
                } else {
                    iconName = null;
                }
            } else {
                iconName = null;
            }

            if ((dirtyFlags & 98L) != 0L) {
                LiveData<?> subtitleData;
                if (model != null) {
                    subtitleData = model.getSubtitle();
                } else {
                    subtitleData = null;
                }

                this.updateLiveDataRegistration(1, subtitleData);
                if (subtitleData != null) {
                    subtitle = (String) subtitleData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }

            if ((dirtyFlags & 100L) != 0L) {
                LiveData<?> shownData;
                if (model != null) {
                    shownData = model.getShown();
                } else {
                    shownData = null;
                }

                this.updateLiveDataRegistration(2, shownData);
                if (shownData != null) {
                    shown = (Boolean) shownData.getValue();
                } else {
                    shown = null;
                }
            } else {
                shown = null;
            }

            if ((dirtyFlags & 104L) != 0L) {
                LiveData<?> iconColorData;
                if (model != null) {
                    iconColorData = model.getIconColor();
                } else {
                    iconColorData = null;
                }

                this.updateLiveDataRegistration(3, iconColorData);
                // safeUnbox turns a missing model, LiveData or value into 0 instead of failing on
                // a null Integer.
                iconColor = ViewDataBinding.safeUnbox(iconColorData != null ? (Integer) iconColorData.getValue() : null);
            } else {
                iconColor = 0;
            }

            if ((dirtyFlags & 112L) != 0L) {
                LiveData<?> titleData;
                if (model != null) {
                    titleData = model.getTitle();
                } else {
                    titleData = null;
                }

                this.updateLiveDataRegistration(4, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            title = null;
            shown = null;
            subtitle = null;
            iconColor = 0;
            iconName = null;
        }

        // Each view is written only when its group bit is set; values for untouched groups stay at
        // their null or 0 defaults and are never applied.
        if ((104L & dirtyFlags) != 0L) {
            IconImageView.setIconColor(this.icon, iconColor);
        }

        if ((dirtyFlags & 97L) != 0L) {
            IconImageView.setIconName(this.icon, iconName);
        }

        if ((112L & dirtyFlags) != 0L) {
            BindingAdapters.setText(this.titleView, title);
        }

        if ((dirtyFlags & 98L) != 0L) {
            BindingAdapters.setText(this.subtitleView, subtitle);
        }

        if ((dirtyFlags & 100L) != 0L) {
            AppEmptyView.setShown(this.mboundView0, shown);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the 64 set by invalidateAll.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 64 alone already reaches every group in
            // executeBindings.
            mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots in executeBindings (0 icon name, 1 subtitle, 2
        // shown, 3 icon colour, 4 title), and each handler sets the matching dirty bit 1, 2, 4, 8
        // or 16.
        switch (localFieldId) {
            case 0:
                return this.onPrimaryTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return this.onSecondaryTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return this.onFlagChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return this.onIconChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return this.onMessageChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 3 is accepted; any other id returns false, so the caller knows the
        // binding ignored it.
        boolean handled = true;
        if (3 == variableId) {
            this.setIconModel((EmptyStateViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        // Only field id 0, the LiveData value change itself, marks the shown bit; other ids are
        // reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onIconChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onMessageChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    private boolean onPrimaryTextChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onSecondaryTextChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIconModel(@Nullable EmptyStateViewModel model) {
        this.iconModel = model;
        synchronized (this) {
            // Bit 32 is part of every group mask, so replacing the model refreshes all five values
            // and re-registers all five observers.
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
