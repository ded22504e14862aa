package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.o_2;
import androidx.lifecycle.p_2;

import app.adapters.BindingAdapters;
import app.content.ItemModel;
import com.fenvaza.mallcomm.views.TouchDelegateParentLinearLayout;

public class StreamDetailsBinding6 extends AbstractStreamDetailsBinding {

    private static final o_2.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new o_2.i_2(5);
        // Include indices 3 and 4 must match bindings[3] and bindings[4], cast to the hotbar and
        // indicator bindings below.
        sIncludes.a(0, new String[] {"item_stream_details_hotbar", "item_stream_details_indicators"},
            new int[] {3, 4}, new int[] {2131493110, 2131493113});
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 for setStreamDetails, 0x2 for z(); 0x3 covers both.
     */
    private long mDirtyFlags = -1L;

    private final AbstractToggleBinding hotbarInclude;
    private final TouchDelegateParentLinearLayout detailsContainer;
    private final StatusBaseBinding indicatorsInclude;

    public StreamDetailsBinding6(e_2 bindingComponent, View root) {
        this(bindingComponent, root, o_2.C(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean E(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void M(p_2 lifecycleOwner) {
        super.M(lifecycleOwner);
        this.hotbarInclude.M(lifecycleOwner);
        this.indicatorsInclude.M(lifecycleOwner);
    }

    @Override
    public boolean P(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setStreamDetails((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStreamDetails(ItemModel StreamDetails) {
        super.details = StreamDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        d(3);
        super.I();
    }

    @Override
    protected void k() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String detailsTitleId = null;
        ItemModel details = super.details;
        int titleVisibility = 0;
        CharSequence detailsSubTitleId = null;
        boolean titleVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null details the title and subtitle are set to null and titleVisible stays
                // false, so the title is GONE.
                if (details != null) {
                    detailsSubTitleId = details.getSubtitle();
                    detailsTitleId = details.getTitle();
                    titleVisible = details.isTitleVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(titleVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                titleVisibility = ((titleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleView, detailsTitleId);
            this.titleView.setVisibility(titleVisibility);
            BindingAdapters.setText(this.subtitleView, detailsSubTitleId);
            // Both includes receive the same model, null included.
            hotbarInclude.setState(details);
            indicatorsInclude.setStatus(details);
        }
        // These run on every pass, also when neither bit 0x1 nor 0x2 was set.
        androidx.databinding.o_2.m(this.hotbarInclude);
        androidx.databinding.o_2.m(this.indicatorsInclude);
    }

    @Override
    public boolean x() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include makes this binding report pending too.
        if (hotbarInclude.x()) {
            return true;
        }
        if (indicatorsInclude.x()) {
            return true;
        }
        return false;
    }

    @Override
    public void z() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Both includes are reset before I() on this binding.
        hotbarInclude.z();
        indicatorsInclude.z();
        I();
    }

    private StreamDetailsBinding6(e_2 bindingComponent, View root, Object[] bindings) {
            // The base takes the title first, so bindings[2] is titleView and bindings[1]
            // subtitleView; bindings[0] is the details container.
            super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hotbarInclude = (AbstractToggleBinding) bindings[3];
        L(this.hotbarInclude);
        this.detailsContainer = (com.fenvaza.mallcomm.views.TouchDelegateParentLinearLayout) bindings[0];
        this.detailsContainer.setTag(null);
        this.indicatorsInclude = (StatusBaseBinding) bindings[4];
        L(this.indicatorsInclude);
        N(root);
        z();
    }

}
