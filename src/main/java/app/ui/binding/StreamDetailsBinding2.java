/*
 * Binds a DateRangeTextItem to a details layout: HTML in a WebContentView, the title, subtitle,
 * body, day-of-month and month-name texts, and two included child bindings (hotbar and indicators)
 * that receive the same item. setStreamDetails stores the item in the inherited viewModel field,
 * sets dirty bit 1 and requests a rebind. executeBindings reads every value when bit 1 or 2 is
 * set, hides the title when isTitleVisible is false, and flushes both children on every pass.
 * setLifecycleOwner, hasPendingBindings and invalidateAll also reach both children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.BindingAdapters;
import app.content.DateRangeTextItem;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.TouchDelegateParentLinearLayout;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding2 extends WebDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;

    private final LinearLayout rootLayout;
    private final AbstractToggleBinding hotbarBinding;
    private final StatusBaseBinding indicatorsBinding;
    private final TouchDelegateParentLinearLayout touchDelegateLayout;
    private final CustomFontTextView primaryText;
    private final CustomFontTextView secondaryText;
    private long mDirtyFlags;

    public StreamDetailsBinding2(DataBindingComponent bindingComponent, View view) {
        // Ten slots: slots 8 and 9 hold the included child bindings, and slots 0 to 7 hold this
        // layout's own views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private StreamDetailsBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The superclass receives slot 7 as the web content, slot 5 as the title, slot 6 as the
        // subtitle and slot 4 as the body, in WebDetailsBinding's parameter order.
        super(bindingComponent, view, 0, (WebContentView) objects[7], (CustomFontTextView) objects[5], (CustomFontTextView) objects[6], (CustomFontTextView) objects[4]);
        mDirtyFlags = -1L;
        this.webContent.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.touchDelegateLayout = (TouchDelegateParentLinearLayout) objects[1];
        this.touchDelegateLayout.setTag(null);
        this.hotbarBinding = (AbstractToggleBinding) objects[8];
        this.setContainedBinding(this.hotbarBinding);
        this.indicatorsBinding = (StatusBaseBinding) objects[9];
        this.setContainedBinding(this.indicatorsBinding);
        this.primaryText = (CustomFontTextView) objects[2];
        this.primaryText.setTag(null);
        this.secondaryText = (CustomFontTextView) objects[3];
        this.secondaryText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        // The constructor reserves no observable slots (the 0 above), so there are no field
        // changes to handle.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.hotbarBinding.setLifecycleOwner(lifecycleOwner);
        this.indicatorsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int n, Object object) {
        boolean bl = true;
        if (3 == n) {
            this.setStreamDetails((DateRangeTextItem) object);
        } else {
            bl = false;
        }
        return bl;
    }

    public void setStreamDetails(DateRangeTextItem streamDetails) {
        this.viewModel = streamDetails;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        CharSequence charSequence;
        long l;
        String string;
        String string2;
        String string3;
        DateRangeTextItem streamDetails;
        CharSequence charSequence2;
        String string5;
        streamDetails = this.viewModel;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers bit 1 (new item) and bit 2 (invalidateAll).
        long l2 = l & 3L;
        int n = 0;
        charSequence = null;
        string = null;
        string2 = null;
        string3 = null;
        charSequence2 = null;
        string5 = null;
        if (l2 != 0L) {
            boolean bl2;
            if (streamDetails != null) {
                string5 = streamDetails.getHtml();
                string2 = streamDetails.getSubtitle();
                string3 = streamDetails.getTitle();
                charSequence = streamDetails.getDayOfMonth();
                string = streamDetails.getMonthName();
                charSequence2 = streamDetails.getBody();
                boolean bl3 = streamDetails.isTitleVisible();
                bl2 = bl3;
            } else {
                // A null item leaves every text null and treats the title as hidden, so all views
                // are cleared.
                bl2 = false;
            }
            if (l2 != 0L) {
                l |= bl2 ? 8L : 4L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example, isTitleVisible false gives 8, and
            // the title then takes no space.
            n = bl2 ? 0 : 8;
        }
        // This equals the test on l2, because the bits added just above lie outside mask 3.
        if ((3L & l) != 0L) {
            WebContentView.applyHtml(this.webContent, string5);
            // Both children receive the same item; whether they rebind depends on their own
            // setters.
            this.hotbarBinding.setState(streamDetails);
            this.indicatorsBinding.setStatus(streamDetails);
            BindingAdapters.setText(this.primaryText, charSequence);
            BindingAdapters.setText(this.secondaryText, string);
            BindingAdapters.setText(this.titleText, string3);
            this.titleText.setVisibility(n);
            BindingAdapters.setText(this.subtitleText, string2);
            BindingAdapters.setText(this.bodyText, charSequence2);
        }
        // The children are flushed unconditionally, so their own pending changes are applied in
        // this pass.
        ViewDataBinding.executeBindingsOn(this.hotbarBinding);
        ViewDataBinding.executeBindingsOn(this.indicatorsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Any pending child keeps this binding pending.
        if ((this.hotbarBinding.hasPendingBindings())) {
            return true;
        }
        return (this.indicatorsBinding.hasPendingBindings());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full bind on the next pass, even with no item set; the children are
            // invalidated as well.
            this.mDirtyFlags = 2L;
        }
        this.hotbarBinding.invalidateAll();
        this.indicatorsBinding.invalidateAll();
        this.requestRebind();
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        INCLUDED_LAYOUTS = includedLayouts;
        // The view at index 1 includes the hotbar and indicators layouts, whose bindings land in
        // slots 8 and 9.
        includedLayouts.setIncludes(1, new String[]{"item_stream_details_hotbar", "item_stream_details_indicators"}, new int[]{8, 9}, new int[]{R.layout.item_stream_details_hotbar, R.layout.item_stream_details_indicators});
        VIEW_ID_MAP = null;
    }
}
