/*
 * Binds an AppSearchView to a filter view model that exposes seven LiveData values: margins,
 * search icon, hint, close icon, expanded, iconified-by-default and a search callback. Each
 * LiveData is observed through its own local slot 0 to 6, and a change in slot n sets dirty bit 1
 * << n; setSearchModel sets 0x80 and invalidateAll 0x100. executeBindings then reads and applies
 * only the properties whose own bit, or one of the two shared bits, is set.
 */
package app.ui.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import listitems.FilterViewModel;
import app.state.ProgressBindingAdapters;

import com.fenvaza.mallcomm.views.AppSearchView;

public class SearchBarBinding extends AbstractSearchBinding {
    private final static ViewDataBinding.IncludedLayouts INCLUDES = null;
    private final static SparseIntArray VIEW_IDS = null;
    /**
     * Bits 0x1 to 0x40 are the seven LiveData slots in registration order, 0x80 a new model, 0x100
     * full invalidation.
     */
    private long mDirtyFlags = -1L;

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot: the search view is the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per observed LiveData.
        super(bindingComponent, root, 7
                , (AppSearchView) bindings[0]
        );
        // initialize views
        this.searchView.setTag(null);
        // bind to root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask in executeBindings, so this one bit refreshes all seven
            // properties.
            mDirtyFlags = 0x100;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateLiveDataRegistration calls in executeBindings: 0 margins,
        // 1 search icon, 2 hint, 3 close icon, 4 expanded, 5 iconified-by-default, 6 listener.
        switch (localFieldId) {
            case 0:
                return onChangeIconified((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeQuery((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeTextColor((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeIconTint((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeDrawable((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeSubmitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeVoice((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconified(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the LiveData value, marks the bit; other ids return
            // false and cause no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeQuery(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTextColor(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIconTint(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDrawable(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubmitEnabled(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVoice(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is handled here; other ids return false.
        if (3 == variableId) {
            setSearchModel((FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchModel(FilterViewModel SearchModel) {
        this.mSearchModel = SearchModel;
        synchronized (this) {
            mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes that arrive during the pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        // Inlined Variables
        FilterViewModel searchModelFlag = mSearchModel;
        Rect marginsGetValue = null;
        Drawable searchIconGetValue = null;
        String hintGetValue = null;
        Drawable closeIconGetValue = null;
        Boolean expandedGetValue = null;
        boolean iconifiedByDefaultGetValue = false;
        AppSearchView.SearchCallback listenerGetValue = null;

        // 0x1FF covers all nine bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1FFL) != 0) {

            // Each mask is the property's own bit plus 0x80 and 0x100, so a new model or
            // invalidation rereads everything while a single LiveData change rereads one property.
            // Example: a new hint value fires slot 2, sets 0x4, and only the 0x184 checks pass.
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.lifecycle.LiveData marginsFlag = searchModelFlag != null ? searchModelFlag.getMargins() : null;
                // Moves slot 0 onto the current model's margins LiveData, or onto none with a null
                // model, so a replaced model's values stop triggering rebinds.
                updateLiveDataRegistration(0, marginsFlag);
                // A null model or LiveData leaves the value null, which is then passed to the
                // adapter as is.
                if (marginsFlag != null) {
                    marginsGetValue = (Rect) marginsFlag.getValue();
                }
            }

            if ((dirtyFlags & 0x182L) != 0) {
                androidx.lifecycle.LiveData searchIconFlag = searchModelFlag != null ? searchModelFlag.getSearchIcon() : null;
                updateLiveDataRegistration(1, searchIconFlag);
                if (searchIconFlag != null) {
                    searchIconGetValue = (Drawable) searchIconFlag.getValue();
                }
            }

            if ((dirtyFlags & 0x184L) != 0) {
                androidx.lifecycle.LiveData hintFlag = searchModelFlag != null ? searchModelFlag.getHint() : null;
                updateLiveDataRegistration(2, hintFlag);
                if (hintFlag != null) {
                    hintGetValue = (String) hintFlag.getValue();
                }
            }

            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData closeIconFlag = searchModelFlag != null ? searchModelFlag.getCloseIcon() : null;
                updateLiveDataRegistration(3, closeIconFlag);
                if (closeIconFlag != null) {
                    closeIconGetValue = (Drawable) closeIconFlag.getValue();
                }
            }

            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.LiveData expandedFlag = searchModelFlag != null ? searchModelFlag.getExpanded() : null;
                updateLiveDataRegistration(4, expandedFlag);
                if (expandedFlag != null) {
                    // Kept boxed, so a null value reaches setExpanded unchanged.
                    expandedGetValue = (Boolean) expandedFlag.getValue();
                }
            }

            if ((dirtyFlags & 0x1A0L) != 0) {
                androidx.lifecycle.LiveData iconifiedByDefaultFlag =
                        searchModelFlag != null ? searchModelFlag.getIconifiedByDefault() : null;
                updateLiveDataRegistration(5, iconifiedByDefaultFlag);
                // Unlike the other values this one is unboxed: a null model, LiveData or value
                // becomes false.
                iconifiedByDefaultGetValue = ViewDataBinding.safeUnbox(
                        iconifiedByDefaultFlag != null ? (Boolean) iconifiedByDefaultFlag.getValue() : null);
            }

            if ((dirtyFlags & 0x1C0L) != 0) {
                androidx.lifecycle.LiveData listenerFlag = searchModelFlag != null ? searchModelFlag.getListener() : null;
                updateLiveDataRegistration(6, listenerFlag);
                if (listenerFlag != null) {
                    listenerGetValue = (AppSearchView.SearchCallback) listenerFlag.getValue();
                }
            }
        }

        // Applying uses the same masks as reading, so each setter runs only in a pass where its
        // value was just read.
        if ((dirtyFlags & 0x181L) != 0) {
            ProgressBindingAdapters.setMargins(this.searchView, marginsGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            AppSearchView.setHint(this.searchView, hintGetValue);
        }
        if ((dirtyFlags & 0x1C0L) != 0) {
            AppSearchView.setListener(this.searchView, listenerGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            AppSearchView.setExpanded(this.searchView, expandedGetValue);
        }
        if ((dirtyFlags & 0x1A0L) != 0) {
            // Receives false whenever the iconified-by-default value is missing.
            this.searchView.setIconifiedByDefault(iconifiedByDefaultGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            AppSearchView.setSearchIcon(this.searchView, searchIconGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            AppSearchView.setCloseIcon(this.searchView, closeIconGetValue);
        }
    }
}
