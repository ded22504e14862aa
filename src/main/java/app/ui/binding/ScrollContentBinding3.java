/*
 * Binds a scrolling layout whose only dynamic value is the title text's visibility: visible on
 * tablets, gone otherwise. No LiveData is observed (local field count 0). The PreloginViewModel
 * set through setVariable is stored but triggers no binding pass. invalidateAll, called from the
 * constructor, sets the only flag that leads executeBindings to update a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ScrollContentBinding3 extends ScrollContentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views without binding expressions are found by id and placed in slots 3 to 7 of the 8-slot
     * array; slots 0 to 2 hold the tagged views.
     */
    private static final SparseIntArray includedViewIds = new SparseIntArray();
    static {
        includedViewIds.put(R.id.bottomDivider, 3);
        includedViewIds.put(R.id.titleView, 4);
        includedViewIds.put(R.id.subtitleView, 5);
        includedViewIds.put(R.id.helpView, 6);
        includedViewIds.put(R.id.progressBar, 7);
    }

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;

    public ScrollContentBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                includedLayouts, includedViewIds));
    }
    private ScrollContentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base constructor arguments are positional. Slot 7, mapped from R.id.progressBar, goes
        // first, and slot 0, the root ScrollView, goes last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[1]
            , (View) bindings[3]
            , (CustomFontTextView) bindings[6]
            , (CustomFontTextView) bindings[2]
            , (Space) bindings[5]
            , (CustomFontTextView) bindings[4]
            , (ScrollView) bindings[0]
                );
        // Clears the tags of the three tagged views only.
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          if (8 == variableId) {
            setSettings((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // For bit 0x2, 0x8 (tablet) or 0x4 (phone) is added to the local copy only.
        long dirtyFlags0 = dirtyFlags & 0x2L;
        if (dirtyFlags0 != 0) {
                if(DeviceHelper.isTablet()) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        }
        // isTablet() is queried again here: a tablet gives VISIBLE, and a phone gives GONE, which
        // also removes the title's space from the layout.
        if ((dirtyFlags & 0x2L) != 0) {
            // read isTablet ? VISIBLE : GONE
            this.titleText.setVisibility(DeviceHelper.isTablet() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * Stores the model without setting a flag or requesting a rebind, so no binding pass follows
     * from this call.
     */
    public void setSettings(PreloginViewModel Settings) {
        this.viewModel = Settings;
    }

    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that leads to a view update.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }
}
