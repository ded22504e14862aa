/*
 * Stand-in for androidx.databinding.ViewStubProxy of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which no registry here serves. Written from the
 * generated classes' calls: new ViewStubProxy(ViewStub), setContainingBinding, getBinding. When
 * the stub inflates, the inflated layout (following the convention in ViewDataBinding) is bound.
 */
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {

    private ViewDataBinding mContainingBinding;
    private ViewDataBinding mViewDataBinding;

    public ViewStubProxy(ViewStub viewStub) {
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                DataBindingComponent component = mContainingBinding == null
                        ? null : mContainingBinding.mBindingComponent;
                mViewDataBinding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
                if (mViewDataBinding != null && mContainingBinding != null) {
                    mViewDataBinding.setLifecycleOwner(mContainingBinding.getLifecycleOwner());
                }
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The binding of the inflated layout, or null until the stub has inflated. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
