/*
 * Binds a storage settings layout to a StorageManagement.StorageRegistry and to two static network
 * flags on PicassoHelper. Four checkboxes mirror each category's enabled LiveData, text views show
 * detail and size strings, two switches mirror the primary and secondary network flags, and the
 * submit button follows storage.readyState. A call to setStorage, or an observed LiveData firing
 * through onFieldChange, sets bits in dirtyFlags; a rebind then runs executeBindings, which reads,
 * re-registers and applies only the dirty parts. User toggles flow back through the inverse
 * listeners into the same LiveData and re-enter through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.storage.management.StorageCategory;
import com.fenvaza.mallcomm.storage.management.StorageManagement;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.Map;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Concrete binding over RegistrationForm, which declares the view fields and the storage variable
 * that this class fills through the super call and reads in every pass.
 */
public class StorageSettingsBinding extends RegistrationForm {

    /**
     * Maps view ids to slots 15 through 27 of the array that mapBindings fills; slots 0 through 14
     * are views found by their binding tags instead, with slot 0 being the root CoordinatorLayout.
     */
    private static final SparseIntArray viewIndexById = new SparseIntArray();
    static {
        viewIndexById.put(2131296384, 15);
        viewIndexById.put(2131296566, 16);
        viewIndexById.put(2131296567, 17);
        viewIndexById.put(2131296609, 18);
        viewIndexById.put(2131296610, 19);
        viewIndexById.put(2131296729, 20);
        viewIndexById.put(2131296731, 21);
        viewIndexById.put(2131296739, 22);
        viewIndexById.put(2131296740, 23);
        viewIndexById.put(2131296846, 24);
        viewIndexById.put(2131296845, 25);
        viewIndexById.put(2131297278, 26);
        viewIndexById.put(2131297276, 27);
    }

    // Inverse binding handlers: write the checked state back to the bound LiveData
    private InverseBindingListener databaseListener = new InverseBindingListener() {
        // Runs when the database checkbox changes; it walks storage, its categories map and the
        // database category down to that category's enabled LiveData and stores the checked state
        // there, doing nothing if any link is null, so a toggle made before setStorage is not
        // recorded anywhere.
        @Override
        public void onChange() {
            boolean flag = databaseCheckBox.isChecked();
            StorageManagement.StorageRegistry registry = storage;
            if (registry != null) {
                Map categories = registry.categories;
                if (categories != null) {
                    StorageCategory cat = (StorageCategory) categories.get(StorageCategory.Kind.database);

                    if (cat != null) {
                        MutableLiveData enabled = cat.enabled;
                        if (enabled != null) {
                            StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                            // Setting the value notifies the observer registered on slot 3, so
                            // executeBindings runs again and setChecked writes back the same
                            // state, which CompoundButtonBindingAdapter skips when the view
                            // already matches, so no loop forms.
                            enabled.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
                        }
                    }
                }
            }
        }
    };

    /**
     * Same walk as the database listener, keyed by the documents kind; its write re-enters through
     * slot 11 and refreshes only the documents checkbox.
     */
    private InverseBindingListener documentsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean flag = documentsCheckBox.isChecked();
            StorageManagement.StorageRegistry registry = storage;
            if (registry != null) {
                Map categories = registry.categories;
                if (categories != null) {
                    StorageCategory cat = (StorageCategory) categories.get(StorageCategory.Kind.documents);

                    if (cat != null) {
                        MutableLiveData enabled = cat.enabled;
                        if (enabled != null) {
                            StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                            enabled.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
                        }
                    }
                }
            }
        }
    };

    /**
     * Same walk keyed by the icons kind; its write re-enters through slot 12.
     */
    private InverseBindingListener iconsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean flag = iconsCheckBox.isChecked();
            StorageManagement.StorageRegistry registry = storage;
            if (registry != null) {
                Map categories = registry.categories;
                if (categories != null) {
                    StorageCategory cat = (StorageCategory) categories.get(StorageCategory.Kind.icons);

                    if (cat != null) {
                        MutableLiveData enabled = cat.enabled;
                        if (enabled != null) {
                            StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                            enabled.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
                        }
                    }
                }
            }
        }
    };

    /**
     * Same walk keyed by the image cache kind; its write re-enters through slot 13.
     */
    private InverseBindingListener imageCacheListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean flag = imageCacheCheckBox.isChecked();
            StorageManagement.StorageRegistry registry = storage;
            if (registry != null) {
                Map categories = registry.categories;
                if (categories != null) {
                    StorageCategory cat = (StorageCategory) categories.get(StorageCategory.Kind.imageCache);

                    if (cat != null) {
                        MutableLiveData enabled = cat.enabled;
                        if (enabled != null) {
                            StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                            enabled.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
                        }
                    }
                }
            }
        }
    };

    /**
     * Writes the mobile data switch state into PicassoHelper.primaryNetworkDataEnabled, a LiveData
     * reached through the class rather than through storage, so this write works even when no
     * storage has been set; slot 0 observes it.
     */
    private InverseBindingListener primaryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean flag = mobileDataSwitch.isChecked();
            MutableLiveData primary = PicassoHelper.primaryNetworkDataEnabled;
            if (primary != null) {
                StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                primary.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
            }
        }
    };

    /**
     * Writes the wifi switch state into PicassoHelper.secondaryNetworkDataEnabled, observed on
     * slot 2, again independent of storage.
     */
    private InverseBindingListener secondaryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean flag = wifiDataSwitch.isChecked();
            MutableLiveData secondary = PicassoHelper.secondaryNetworkDataEnabled;
            if (secondary != null) {
                StorageManagement.StorageRegistry.BooleanBoxing.box(flag);
                secondary.setValue(StorageManagement.StorageRegistry.BooleanBoxing.box(flag));
            }
        }
    };

    /**
     * Pending-work bit set, read and written only under this object's monitor; the start value has
     * every bit set, but the constructor's invalidateAll replaces it with 0x8000 before any pass
     * runs.
     */
    private long dirtyFlags = -1L;

    /**
     * Root view taken from slot 0; it is used here only so its binding tag can be cleared.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public StorageSettingsBinding(DataBindingComponent bindings, View root) {
        // mapBindings walks the root layout into 28 slots, using binding tags for slots 0 to 14
        // and the id table for the rest, and the private constructor then casts each slot to its
        // field.
        this(bindings, root, mapBindings(bindings, root, 28, null, viewIndexById));
    }

    private StorageSettingsBinding(DataBindingComponent bindings, View root, Object[] views) {
        // The 14 is the count of observable slots, matching local field ids 0 through 13 in
        // onFieldChange; the views follow in the order the base constructor's parameters expect,
        // so reordering them would assign views to the wrong fields.
        super(bindings, root, 14,
            ((ActionBarView) views[15]),
            ((CustomFontTextView) views[12]),
            ((AppCompatCheckBox) views[2]),
            ((CustomFontTextView) views[16]),
            ((View) views[17]),
            ((AppCompatCheckBox) views[5]),
            ((CustomFontTextView) views[18]),
            ((View) views[19]),
            ((CustomFontTextView) views[20]),
            ((AppCompatCheckBox) views[8]),
            ((View) views[21]),
            ((AppCompatCheckBox) views[11]),
            ((CustomFontTextView) views[22]),
            ((View) views[23]),
            ((Switch) views[13]),
            ((View) views[25]),
            ((CustomFontTextView) views[24]),
            ((CustomFontTextView) views[1]),
            ((CustomFontTextView) views[4]),
            ((CustomFontTextView) views[3]),
            ((CustomFontTextView) views[6]),
            ((CustomFontTextView) views[7]),
            ((CustomFontTextView) views[10]),
            ((CustomFontTextView) views[9]),
            ((View) views[27]),
            ((Switch) views[14]),
            ((CustomFontTextView) views[26])
        );
        // Clears the binding tags left on the tagged views once they are mapped; the views found
        // by id in slots 15 to 27 are not touched.
        this.submitButton.setTag(null);
        this.databaseCheckBox.setTag(null);
        this.documentsCheckBox.setTag(null);
        this.iconsCheckBox.setTag(null);
        this.imageCacheCheckBox.setTag(null);
        this.rootLayout = (CoordinatorLayout) views[0];
        this.rootLayout.setTag(null);
        this.mobileDataSwitch.setTag(null);
        this.databaseDetail.setTag(null);
        this.documentsDetail.setTag(null);
        this.documentsSize.setTag(null);
        this.iconsSize.setTag(null);
        this.iconsDetail.setTag(null);
        this.imageCacheDetail.setTag(null);
        this.imageCacheSize.setTag(null);
        this.wifiDataSwitch.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first pass with only bit 0x8000, which every read and write mask in
        // executeBindings contains, so all values are read and the inverse listeners get attached.
        invalidateAll();
    }

    /**
     * Slot 0 holds PicassoHelper.primaryNetworkDataEnabled; bit 0x1 matches only the 0x8001 masks,
     * so a change here refreshes the mobile data switch and nothing else. A field id other than 0
     * is reported as not handled.
     */
    private boolean onChangeSetting0(MutableLiveData regEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the database category's detailText; bit 0x2 re-reads that category and updates
     * only its detail text.
     */
    private boolean onChangeSetting1(MutableLiveData regEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds PicassoHelper.secondaryNetworkDataEnabled; bit 0x4 matches only the 0x8004
     * masks, so only the wifi switch is refreshed.
     */
    private boolean onChangeSetting2(MutableLiveData regEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the database category's enabled flag; bit 0x8 re-reads that flag and re-checks
     * the database checkbox.
     */
    private boolean onChangeSetting3(MutableLiveData regEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds storage.readyState.
     */
    private boolean onChangeSetting4(MutableLiveData regEnabled, int fieldId) {
        // Bit 0x10 reaches only the readyState block, which recomputes the submit button's enabled
        // state and text colour; the category map is not read for it.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the image cache category's sizeText; bit 0x20 refreshes only that size text.
     */
    private boolean onChangeSetting5(MutableLiveData regEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIconsSizeText(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDocumentsDetailText(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDocumentsSizeText(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageCacheDetailText(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIconsDetailText(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDocumentsEnabled(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIconsEnabled(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageCacheEnabled(MutableLiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Returning true tells the base class the change was handled, which leads to a rebind; an
     * unknown slot falls through and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, e.g. 4
        // for readyState and 13 for the image cache enabled flag; each handler sets bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeSetting0((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSetting1((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSetting2((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeSetting3((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeSetting4((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeSetting5((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeIconsSizeText((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeDocumentsDetailText((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeDocumentsSizeText((MutableLiveData) object, fieldId);
            case 9 :
                return onChangeImageCacheDetailText((MutableLiveData) object, fieldId);
            case 10 :
                return onChangeIconsDetailText((MutableLiveData) object, fieldId);
            case 11 :
                return onChangeDocumentsEnabled((MutableLiveData) object, fieldId);
            case 12 :
                return onChangeIconsEnabled((MutableLiveData) object, fieldId);
            case 13 :
                return onChangeImageCacheEnabled((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 14 is the storage variable, the same id setStorage passes to
        // notifyPropertyChanged; any other id is rejected and reported as false so the caller
        // knows nothing was set.
        boolean variableSet = true;
        if (14 == variableId) {
            setStorage((StorageManagement.StorageRegistry) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    @Override
    public void setStorage(StorageManagement.StorageRegistry storage) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit
        // already sees the new registry.
        this.storage = storage;
        synchronized (this) {
            // Bit 0x4000 is in every readyState and category mask but in neither network mask, so
            // the next pass re-reads all storage-derived values and moves their observers, while
            // the two network switches keep their state.
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(14);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes in a row are merged into one pass.
        super.requestRebind();
    }

    // Bits 0..13 mark the observed LiveData fields, 0x4000 the storage variable, 0x8000 a full rebind
    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared under the lock, so a change arriving mid-pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StorageManagement.StorageRegistry storage = this.storage;
        // Defaults for values whose read is skipped; each view write below uses a mask that
        // implies every enclosing read block, so a default is never written over a view.
        boolean dbEnabled = false;
        boolean docsEnabled = false;
        boolean iconsEnabled = false;
        boolean imgEnabled = false;
        String dbDetail = null;
        String docsDetail = null;
        String iconsDetail = null;
        String imgDetail = null;
        String docsSize = null;
        String iconsSize = null;
        String imgSize = null;
        boolean primaryEnabled = false;
        boolean secondaryEnabled = false;
        boolean saveButtonEnabled = false;
        int saveButtonTextColor = 0;

        if ((dirtyFlags & 0x8001L) != 0) {
            LiveData primary = PicassoHelper.primaryNetworkDataEnabled;
            // Re-points slot 0's observer at this LiveData on each read; passing null drops the
            // observer for that slot.
            updateLiveDataRegistration(0, primary);
            primaryEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(primary != null ? (Boolean) primary.getValue() : null);
        }
        if ((dirtyFlags & 0x8004L) != 0) {
            LiveData secondary = PicassoHelper.secondaryNetworkDataEnabled;
            updateLiveDataRegistration(2, secondary);
            secondaryEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(secondary != null ? (Boolean) secondary.getValue() : null);
        }

        // 0xfffa covers every bit except the two network slots, so a change to a network flag
        // alone skips all storage reads.
        if ((dirtyFlags & 0xfffaL) != 0) {
            if ((dirtyFlags & 0xc010L) != 0) {
                // With no storage, readyState is null and safeUnbox yields false, so the submit
                // button ends up disabled.
                LiveData readyState = storage != null ? storage.readyState : null;
                // Slot 4 is re-pointed at the current registry's readyState, so after setStorage
                // the button stops following the old registry.
                updateLiveDataRegistration(4, readyState);
                // The button is enabled exactly when readyState holds true.
                saveButtonEnabled = safeUnbox(readyState != null ? (Boolean) readyState.getValue() : null);
                if ((dirtyFlags & 0xc010L) != 0) {
                    dirtyFlags |= saveButtonEnabled ? 0xa0000L : 0x50000L;
                }

                // One colour resource is used while ready and another otherwise, each resolved
                // through the button's context.
                if (saveButtonEnabled) {
                    saveButtonTextColor = getColorFromResource(this.submitButton, 2131034200);
                }
                else {
                    saveButtonTextColor = getColorFromResource(this.submitButton, 2131035089);
                }
            }

            // 0xffea also drops the readyState bit 0x10, so a ready change alone does not re-read
            // the category map.
            if ((dirtyFlags & 0xffeaL) != 0) {
                // Fetched once per pass and shared by the four category blocks; with no storage or
                // no map every category is null, each of its slots is unregistered and its texts
                // are passed to the views as null.
                Map categories = storage != null ? storage.categories : null;

                // Each category block re-reads its map entry when one of its own slots changes or
                // on a storage or full rebind; for example a change to the image cache detail text
                // sets 0x200, which matches 0xe220 and then only the 0xc200 inner block, so just
                // that one text is read.
                if ((dirtyFlags & 0xe220L) != 0) {
                    StorageCategory img = categories != null ? (StorageCategory) categories.get(StorageCategory.Kind.imageCache) : null;

                    if ((dirtyFlags & 0xc020L) != 0) {
                        LiveData sizeText = img != null ? img.sizeText : null;
                        updateLiveDataRegistration(5, sizeText);
                        imgSize = sizeText != null ? (String) sizeText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xc200L) != 0) {
                        LiveData detailText = img != null ? img.detailText : null;
                        updateLiveDataRegistration(9, detailText);
                        imgDetail = detailText != null ? (String) detailText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xe000L) != 0) {
                        LiveData enabled = img != null ? img.enabled : null;
                        updateLiveDataRegistration(13, enabled);
                        imgEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(enabled != null ? (Boolean) enabled.getValue() : null);
                    }
                }

                // Icons block: 0xd440 covers slots 6, 10 and 12 plus the storage and full-rebind
                // bits.
                if ((dirtyFlags & 0xd440L) != 0) {
                    StorageCategory icons = categories != null ? (StorageCategory) categories.get(StorageCategory.Kind.icons) : null;

                    if ((dirtyFlags & 0xc040L) != 0) {
                        LiveData sizeText = icons != null ? icons.sizeText : null;
                        updateLiveDataRegistration(6, sizeText);
                        iconsSize = sizeText != null ? (String) sizeText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xc400L) != 0) {
                        LiveData detailText = icons != null ? icons.detailText : null;
                        updateLiveDataRegistration(10, detailText);
                        iconsDetail = detailText != null ? (String) detailText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xd000L) != 0) {
                        LiveData enabled = icons != null ? icons.enabled : null;
                        updateLiveDataRegistration(12, enabled);
                        iconsEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(enabled != null ? (Boolean) enabled.getValue() : null);
                    }
                }

                // Documents block: 0xc980 covers slots 7, 8 and 11 plus the storage and
                // full-rebind bits.
                if ((dirtyFlags & 0xc980L) != 0) {
                    StorageCategory docs = categories != null ? (StorageCategory) categories.get(StorageCategory.Kind.documents) : null;

                    if ((dirtyFlags & 0xc080L) != 0) {
                        LiveData detailText = docs != null ? docs.detailText : null;
                        updateLiveDataRegistration(7, detailText);
                        docsDetail = detailText != null ? (String) detailText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xc100L) != 0) {
                        LiveData sizeText = docs != null ? docs.sizeText : null;
                        updateLiveDataRegistration(8, sizeText);
                        docsSize = sizeText != null ? (String) sizeText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xc800L) != 0) {
                        LiveData enabled = docs != null ? docs.enabled : null;
                        updateLiveDataRegistration(11, enabled);
                        docsEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(enabled != null ? (Boolean) enabled.getValue() : null);
                    }
                }

                // Database block: 0xc00a covers slots 1 and 3 plus the storage and full-rebind
                // bits.
                if ((dirtyFlags & 0xc00aL) != 0) {
                    StorageCategory db = categories != null ? (StorageCategory) categories.get(StorageCategory.Kind.database) : null;

                    if ((dirtyFlags & 0xc002L) != 0) {
                        LiveData detailText = db != null ? db.detailText : null;
                        updateLiveDataRegistration(1, detailText);
                        dbDetail = detailText != null ? (String) detailText.getValue() : null;
                    }
                    if ((dirtyFlags & 0xc008L) != 0) {
                        LiveData enabled = db != null ? db.enabled : null;
                        updateLiveDataRegistration(3, enabled);
                        dbEnabled = StorageManagement.StorageRegistry.BooleanBoxing.unbox(enabled != null ? (Boolean) enabled.getValue() : null);
                    }
                }
            }
        }

        // Views are written only after all reads, each behind the same mask as the read that
        // produced its value.
        if ((dirtyFlags & 0xc010L) != 0) {
            this.submitButton.setEnabled(saveButtonEnabled);
            this.submitButton.setTextColor(saveButtonTextColor);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.databaseCheckBox, dbEnabled);
        }
        // Listeners are attached only on a full rebind and stay fixed afterwards; since each
        // listener reads the storage field when it fires, replacing the storage needs no
        // reattachment.
        if ((dirtyFlags & 0x8000L) != 0) {
            // The null argument means no checked-change listener besides the inverse one is
            // installed.
            CompoundButtonBindingAdapter.setListeners(this.databaseCheckBox, null, databaseListener);
            CompoundButtonBindingAdapter.setListeners(this.documentsCheckBox, null, documentsListener);
            CompoundButtonBindingAdapter.setListeners(this.iconsCheckBox, null, iconsListener);
            CompoundButtonBindingAdapter.setListeners(this.imageCacheCheckBox, null, imageCacheListener);
            CompoundButtonBindingAdapter.setListeners(this.mobileDataSwitch, null, primaryListener);
            CompoundButtonBindingAdapter.setListeners(this.wifiDataSwitch, null, secondaryListener);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.documentsCheckBox, docsEnabled);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.iconsCheckBox, iconsEnabled);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.imageCacheCheckBox, imgEnabled);
        }
        // The mobile data switch is written only for its own slot bit or a full rebind, never for
        // a storage change.
        if ((dirtyFlags & 0x8001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mobileDataSwitch, primaryEnabled);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            BindingAdapters.setText(this.databaseDetail, dbDetail);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            BindingAdapters.setText(this.documentsDetail, docsDetail);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            BindingAdapters.setText(this.documentsSize, docsSize);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            BindingAdapters.setText(this.iconsSize, iconsSize);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            BindingAdapters.setText(this.iconsDetail, iconsDetail);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            BindingAdapters.setText(this.imageCacheDetail, imgDetail);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            BindingAdapters.setText(this.imageCacheSize, imgSize);
        }
        // The wifi switch likewise follows only slot 2 or a full rebind.
        if ((dirtyFlags & 0x8004L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.wifiDataSwitch, secondaryEnabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is judged from the bit set alone; it stays true from construction until the
        // first pass clears the bits.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping finer bits, since 0x8000 alone already makes every
        // block run.
        synchronized (this) {
            dirtyFlags = 0x8000L;
        }
        // Schedules the pass that consumes the full-rebind bit.
        requestRebind();
    }
}
