/*
 * Binds a TabActionModel to a single TabActionView root through three LiveData sources: tabs,
 * count and selected tab. setViewModel sets bit 0x8 and requests a rebind. executeBindings then
 * reads each LiveData, registers them on local fields 0, 2 and 1, and pushes their values through
 * TabActionView's static setters. A change to one LiveData comes back through onFieldChange and
 * sets its own bit (0x1, 0x4 or 0x2), so only the matching setter runs again. A new view model
 * (0x8) or a full invalidation (0x10) refreshes all three.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.TabActionView;
import app.form.TabActionModel;

public class TabActionBinding2 extends TabActionBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 tabs, 0x2 selected tab, 0x4 count, 0x8 view model, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1L;
    public void setViewModel(@Nullable TabActionModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((TabActionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls: 0 is tabs, 1 is the
        // selected tab and 2 is the count.
        switch (localFieldId) {
            case 0 :
                return onChangeTabsLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSelectedTabLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeCountLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabsLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
        // fieldId 0 signals that the LiveData value changed; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedTabLiveData(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public TabActionBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the TabActionView, which is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TabActionBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 reserves observer slots for the three LiveData sources.
        super(bindingComponent, root, 3
            , (TabActionView) bindings[0]
        );
        this.tabAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabActionModel viewModel = mViewModel;
        java.util.List<com.fenvaza.mallcomm.views.TabActionView.TabItem> tabsLiveDataValue = null;
        int countLiveDatumIntegerValue = 0;
        com.fenvaza.mallcomm.views.TabActionView.TabItem selectedTabLiveDataValue = null;
        java.lang.Integer countLiveDatumIntegerValueJavaLangInteger = null;
        androidx.lifecycle.LiveData countLiveDatum = null;
        androidx.lifecycle.LiveData selectedTabLiveData = null;
        androidx.lifecycle.LiveData tabsLiveData = null;

        // 0x1f is the union of all five bits, so any change enters this block; the three inner
        // masks decide which values are reread.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10, so the tabs are reread when their LiveData fires, the
            // model changes or everything is invalidated. With flags 0x4, only the count branch
            // runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tabs
                        tabsLiveData = viewModel.getTabs();
                    }
                    // Registering null unhooks the previous model's LiveData, so a replaced view
                    // model no longer updates this view.
                    updateLiveDataRegistration(0, tabsLiveData);


                    if (tabsLiveData != null) {
                        // read viewModel.tabs.value
                        tabsLiveDataValue = (java.util.List<com.fenvaza.mallcomm.views.TabActionView.TabItem>) tabsLiveData.getValue();
                    }
            }
            // 0x1c is 0x4 | 0x8 | 0x10, the bits that require the count to be reread.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        countLiveDatum = viewModel.getCount();
                    }
                    updateLiveDataRegistration(2, countLiveDatum);


                    if (countLiveDatum != null) {
                        // read viewModel.count.value
                        countLiveDatumIntegerValueJavaLangInteger = (java.lang.Integer) countLiveDatum.getValue();
                    }
                    // safeUnbox turns a missing model, a missing LiveData or a null value into 0.
                    countLiveDatumIntegerValue = androidx.databinding.ViewDataBinding.safeUnbox(countLiveDatumIntegerValueJavaLangInteger);
            }
            // 0x1a is 0x2 | 0x8 | 0x10, the bits that require the selected tab to be reread.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedTab
                        selectedTabLiveData = viewModel.getSelectedTab();
                    }
                    updateLiveDataRegistration(1, selectedTabLiveData);


                    if (selectedTabLiveData != null) {
                        // read viewModel.selectedTab.value
                        selectedTabLiveDataValue = (com.fenvaza.mallcomm.views.TabActionView.TabItem) selectedTabLiveData.getValue();
                    }
            }
        }
        // The setters use the same masks as the reads, so each view property is touched only when
        // its value was recomputed; with flags 0x2, only setSelectedTab runs.
        if ((dirtyFlags & 0x19L) != 0) {

            com.fenvaza.mallcomm.views.TabActionView.setTabs(this.tabAction, tabsLiveDataValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.fenvaza.mallcomm.views.TabActionView.setCount(this.tabAction, countLiveDatumIntegerValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.fenvaza.mallcomm.views.TabActionView.setSelectedTab(this.tabAction, selectedTabLiveDataValue);
        }
    }
}
