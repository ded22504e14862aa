/*
 * Binds a field view whose value, text, focus and field bindings are all passed null, and installs
 * a text watcher whose listener reads the text back out. Three LiveData slots are reserved, but
 * each pass registers them with null, which clears any observation. setSettings and invalidateAll
 * raise bits that executeBindings maps to the adapter calls. The callback setter only stores its
 * value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import app.list.ItemDelegate;
import app.settings.Settings;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

public class FieldViewBinding extends FieldBaseBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // Reads the field's text back when it changes
    private InverseBindingListener dirtyListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            BindingAdapters.readText(fieldView);
        }
    };
    /**
     * Bits 0x1, 0x2 and 0x4 mark changes in LiveData slots 0, 1 and 2. Bit 0x10 comes from
     * setSettings and 0x20 from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FieldViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot handler marks its own bit and reports the change when fieldId is 0; any other
     * fieldId is ignored and returns false.
     */
    private boolean onChangeFirstEditable(MutableLiveData firstEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondContent(MutableLiveData secondContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdText(MutableLiveData thirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstEditable((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSecondContent((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeThirdText((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCallback((ItemDelegate) variable);
        }
        else if (3 == variableId) {
            Settings.class.cast(variable);
            setSettings(null);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The argument is never read. The method only raises 0x10, which reruns the four value
     * bindings but not the text watcher.
     */
    public void setSettings(Settings Settings) {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The callback is stored in item without any rebind.
     */
    public void setCallback(ItemDelegate callback) {
        item = callback;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Mask 0x37 is the union of every bit. Each nested test pairs one slot bit with 0x10 and
        // 0x20, so a slot is re-registered when it changed, on setSettings, or on a full
        // invalidation.
        if ((dirtyFlags & 0x37L) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        updateLiveDataRegistration(0, null);
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        updateLiveDataRegistration(1, null);
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        updateLiveDataRegistration(2, null);
                }
        }
        // Example: a change in slot 1 gives 0x2, which matches only 0x32, so only bindValue runs.
        // setSettings gives 0x10, which matches 0x32, 0x31, 0x34 and 0x30 but not 0x20.
        if ((dirtyFlags & 0x32L) != 0) {
            FieldView.bindValue(this.fieldView, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setText(this.fieldView, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            Field.requestFocusIf(this.fieldView, null);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            FieldView.bindField(this.fieldView, null);
        }
        // The watcher carrying dirtyListener is installed only on a full invalidation, so
        // setSettings calls never reach this line.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.setTextWatcher(this.fieldView, null, null, null, dirtyListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reserves three observable slots and takes the field view from index 0, the only mapped view.
     */
    private FieldViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 3
            , (FieldView) bindings[0]
            );
        this.fieldView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
