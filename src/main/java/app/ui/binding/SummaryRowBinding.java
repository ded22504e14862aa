/*
 * Binds a summary item to a row of two text views. setSummary raises bit 0x1 and invalidateAll
 * raises 0x2. When either bit is set, executeBindings reads the item's color, value, label and
 * detail. It sets the title text from the value and the subtitle text from the detail, colors only
 * the subtitle, and passes the label as the font to both views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.adapters.BindingAdapters;
import app.ordering.viewmodel.SummaryItem;

public class SummaryRowBinding extends BaseStateBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    private final LinearLayout container;
    private final CustomFontTextView titleText;
    private final CustomFontTextView subtitleText;
    /**
     * Bit 0x1 marks a new summary and 0x2 a full rebind; the constructor replaces this all-ones
     * start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public SummaryRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container, 1 the title text and 2 the subtitle text.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    private SummaryRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (CustomFontTextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setSummary during the pass leaves its bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SummaryItem summaryState = this.summaryState;
        int summaryStateTitleColor = 0;
        String summaryStateDate = null;
        String summaryStateValue = null;
        java.lang.String summaryStateTitleFont = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null summary every local keeps its default (null texts, null font name
                // and color 0), and all of them are still written below.
                if (summaryState != null) {
                    // read summaryState.getColor()
                    summaryStateTitleColor = summaryState.getColor();
                    // read summaryState.getValue() (the caption)
                    summaryStateDate = summaryState.getValue();
                    // read summaryState.getLabel()
                    summaryStateTitleFont = summaryState.getLabel();
                    // read summaryState.getDetail()
                    summaryStateValue = summaryState.getDetail();
                }
        }
        // Example: after setSummary the flags are 0x1 and 0x1 & 0x3 is nonzero, so all five view
        // properties are written in one block.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setText(this.titleText, summaryStateDate);
            // The font name comes from the label, and the subtitle below uses the same value.
            CustomFontTextView.setFont(this.titleText, summaryStateTitleFont);
            BindingAdapters.setText(this.subtitleText, summaryStateValue);
            this.subtitleText.setTextColor(summaryStateTitleColor);
            CustomFontTextView.setFont(this.subtitleText, summaryStateTitleFont);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the summary; other ids return false.
        if (3 == variableId) {
            setSummary((SummaryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSummary(SummaryItem Summary) {
        summaryState = Summary;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are no field changes to handle.
        return false;
    }
}
