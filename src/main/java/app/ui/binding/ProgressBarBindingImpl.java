/*
 * Binds five LiveData values of a progress model (ready, total, label, count and status) to one
 * progress bar view. setViewModel stores the model and sets bit 0x20. Each LiveData change arrives
 * through onFieldChange and sets its own bit, from 0x1 to 0x10. executeBindings reads and
 * registers again only those LiveData whose own bit, the model bit or the refresh bit 0x40 is set,
 * then calls the matching setter on the bar, so a change to one value does not touch the other
 * four.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.AppProgressBar;

public class ProgressBarBindingImpl extends ProgressBinding2  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits 0x1 to 0x10 track the five LiveData fields in the order ready, total, label, count,
     * status; 0x20 is the model and 0x40 a full refresh.
     */
    private long mDirtyFlags = -1L;
    public ProgressBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProgressBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observed fields: one registration slot per LiveData, numbered 0 to
        // 4 in executeBindings.
        super(bindingComponent, root, 5
                , (AppProgressBar) bindings[0]
        );
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((listitems.ProgressModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is part of every per-field mask, so all five values are read again and registered
     * against the new model on the next rebind.
     */
    public void setViewModel(@Nullable listitems.ProgressModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots: 0 ready, 1 total, 2 label, 3 count, 4 status. An
        // unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeReady((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeTotal((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeLabel((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeStatus((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReady(androidx.lifecycle.MutableLiveData ViewModelReady, int fieldId) {
        // Only fieldId 0, the LiveData's own value, sets the ready bit; any other id is ignored
        // and returns false. The four handlers below follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotal(androidx.lifecycle.MutableLiveData ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(androidx.lifecycle.MutableLiveData ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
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
        listitems.ProgressModel ViewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelReady = null;
        java.lang.Integer ViewModelReadyGetValue = null;
        java.lang.Integer ViewModelTotalGetValue = null;
        java.lang.Boolean ViewModelLabel2 = null;
        java.lang.Integer ViewModelCountGetValue = null;
        int ViewModelStatus2 = 0;
        java.lang.Integer ViewModelStatusGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTotal = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatus = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLabel1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount1 = null;

        // 0x7f is the union of all seven bits, so an empty dirty set skips every read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x61 is ready (0x1), model (0x20) and refresh (0x40). Each block below follows
            // the same pattern with its own low bit, for example 0x62 for total and 0x70 for
            // status.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.ready
                        ViewModelReady = ViewModel.getReady();
                    }
                // Registering under slot 0 routes later changes of this LiveData to onChangeReady.
                // A null model registers null, which ends any earlier subscription in that slot.
                updateLiveDataRegistration(0, ViewModelReady);


                if (ViewModelReady != null) {
                    // read ViewModel.ready.getValue()
                    ViewModelReadyGetValue = ViewModelReady.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.total
                        ViewModelTotal = ViewModel.getTotal();
                    }
                updateLiveDataRegistration(1, ViewModelTotal);


                if (ViewModelTotal != null) {
                    // read ViewModel.total.getValue()
                    ViewModelTotalGetValue = ViewModelTotal.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.label
                        ViewModelLabel1 = ViewModel.getLabel();
                    }
                // Slot 2 holds a Boolean LiveData, unlike the Integer LiveData in the other four
                // slots.
                updateLiveDataRegistration(2, ViewModelLabel1);


                if (ViewModelLabel1 != null) {
                    // read ViewModel.label.getValue()
                    ViewModelLabel2 = ViewModelLabel1.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.count
                        ViewModelCount1 = ViewModel.getCount();
                    }
                updateLiveDataRegistration(3, ViewModelCount1);


                if (ViewModelCount1 != null) {
                    // read ViewModel.count.getValue()
                    ViewModelCountGetValue = ViewModelCount1.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.status
                        ViewModelStatus = ViewModel.getStatus();
                    }
                updateLiveDataRegistration(4, ViewModelStatus);


                // Status is unboxed to a primitive int, so a missing model, LiveData or value
                // gives 0 rather than null. The other four values are passed on boxed and may be
                // null.
                if (ViewModelStatus != null) {
                    // read ViewModel.status.getValue()
                    ViewModelStatusGetValue = ViewModelStatus.getValue();
                }


                // read ViewModel.status.getValue() ?? 0
                ViewModelStatus2 = safeUnbox(ViewModelStatusGetValue);
            }
        }
        // Each setter runs only when its own mask matches. For example, with only bit 0x8 set (a
        // count change), only bindData is called, because 0x8 ANDed with 0x61, 0x62, 0x64 and 0x70
        // is zero each time.
        if ((dirtyFlags & 0x68L) != 0) {
            AppProgressBar.bindData(this.progressBar, ViewModelCountGetValue);
        }
        // When several bits are set at once, count is applied first, then ready, status, total and
        // label, which differs from the order in which they were read.
        if ((dirtyFlags & 0x61L) != 0) {
            AppProgressBar.setReady(this.progressBar, ViewModelReadyGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            app.adapters.BindingAdapters.setStatus(this.progressBar, ViewModelStatus2);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            AppProgressBar.setTotal(this.progressBar, ViewModelTotalGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            AppProgressBar.setLabel(this.progressBar, ViewModelLabel2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.ready
        flag 1 (0x2L): viewModel.total
        flag 2 (0x4L): viewModel.label
        flag 3 (0x8L): viewModel.count
        flag 4 (0x10L): viewModel.status
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
