/*
 * Binds a list screen whose image view shows a drawable held in a LiveData of the view model. The
 * screen also holds a swipe layout, a RecyclerView and a stub for an empty state. The background
 * LiveData is observed through local field slot 0: its changes return through onFieldChange and
 * set bit 0x1, a new view model sets 0x2 and invalidateAll sets 0x4. Any of these bits makes
 * executeBindings re-read the drawable. After updating its own view, it also runs the pending
 * bindings of the stub's inflated layout when one exists.
 */
package app.ui.binding;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.R;

public class ListScreenBinding2 extends BaseRefreshListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: swipe, list and stub take slots 2–4. Slot
        // 0 is the root and slot 1 the image view found by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe, 2);
        sViewsWithIds.put(R.id.rcList, 3);
        sViewsWithIds.put(R.id.stub_view, 4);
    }
    
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    
    private long mDirtyFlags = -1L;

    public ListScreenBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListScreenBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field slot is reserved for the observed background LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.fenvaza.mallcomm.views.LongSwipeRefreshLayout) bindings[2]
            );
        this.imageView.setTag(null);
        // Links the stub to this binding, so the layout it inflates later is bound under this
        // parent.
        this.emptyStub.setContainingBinding(this);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState0((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState0(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Field id 0 counts as a change of the LiveData value; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((app.list.ItemBackground) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.list.ItemBackground ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.list.ItemBackground viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelBackgroundResValue = null;
        androidx.lifecycle.LiveData viewModelBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.background
                    viewModelBackground = viewModel.getBackground();
                }
                // Re-registering on every pass drops the observer on the previous LiveData when
                // the view model or its background changed. Passing null when there is no view
                // model removes the observation entirely.
                updateLiveDataRegistration(0, viewModelBackground);

                if (viewModelBackground != null) {
                    // read viewModel.background.value
                    viewModelBackgroundResValue = (android.graphics.drawable.Drawable) viewModelBackground.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.state.ProgressBindingAdapters.setImage(this.imageView, viewModelBackgroundResValue);
        }
        // Checked on every pass because the stub inflates at some later point, and its binding can
        // then have pending work of its own.
        if (this.emptyStub.getBinding() != null) {
            executeBindingsOn(this.emptyStub.getBinding());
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
