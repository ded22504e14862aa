/*
 * Binds a tappable row holding a text view and a toggle image to a FormattedTextModel. The model's
 * checked-state LiveData is observed in local slot 0, so a change refreshes only the toggle, while
 * setViewModel or invalidateAll also refresh the text. A ClickDispatcher built in the constructor
 * is attached to the root layout on the full-invalidation pass. onClick, this class's
 * ClickCallback method, calls performAction on the current model. Bits: 0x1 checked LiveData
 * changed, 0x2 new model, 0x4 full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import listitems.ButtonActions;
import app.ui.click.ClickDispatcher;
import app.form.FormattedTextModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public class ToggleRowBinding2 extends TextBaseBinding2 implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    // views
    private final LinearLayout rootLayout;
    private final ToggleImageView toggleView;
    // listeners
    private final View.OnClickListener rootClickListener;

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;

    public ToggleRowBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includedLayouts, includedViewIds));
    }
    private ToggleRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot for the checked LiveData; slot 1 goes
        // to the base as its text view.
        super(bindingComponent, root, 1
            , (CustomFontTextView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toggleView = (ToggleImageView) bindings[2];
        this.toggleView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new ClickDispatcher(this, 1);
        // Sets 0x4 so the first pass attaches the click listener and binds everything.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Only variable id 3 is accepted.
          if (3 == variableId) {
            setViewModel((FormattedTextModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FormattedTextModel ViewModel) {
        this.textModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelCheckedData = null;
        java.lang.Boolean viewModelCheckedDataGet = null;
        java.lang.String viewModelText = null;
        FormattedTextModel viewModel = this.textModel;
        // Mask 0x7 covers all three bits, so the checked value is reread on every pass that has a
        // pending bit.
        long dirtyFlags0 = dirtyFlags & 0x7L;
        if (dirtyFlags0 != 0) {
                if (viewModel != null) {
                    // read viewModel.checkedData
                    viewModelCheckedData = viewModel.getCheckedData();
                }
                // Moves the slot 0 observer to the new model's LiveData, or clears it when there
                // is none.
                updateLiveDataRegistration(0, viewModelCheckedData);


                if (viewModelCheckedData != null) {
                    // read viewModel.checkedData.get()
                    viewModelCheckedDataGet = viewModelCheckedData.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached on a full invalidation only; a model swap keeps the same listener, and
            // onClick reads textModel at tap time.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        // The text is reread only for 0x2 or 0x4. Example: the checked LiveData emits,
        // onStateChanged sets 0x1, 0x1 & 0x7 refreshes the toggle, and 0x1 & 0x6 = 0 leaves the
        // text alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel.text
                viewModelText = ((viewModel != null) ? viewModel.getText() : null);
        }
        if (dirtyFlags0 != 0) {
            // A null Boolean is passed on when the LiveData holds no value or no model is set.
            ToggleImageView.setChecked(this.toggleView, viewModelCheckedDataGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setTextValue(this.textView, viewModelText);
        }
    }

    // callback impls
    @Override
    public final void onClick(int callbackId, View viewInstance) {
        // textModel
        ButtonActions textModel = this.textModel;
        // textModel != null
        boolean textModelJavaLangObjectNull = false;



        textModelJavaLangObjectNull = (textModel) != (null);
        // The model is read at tap time, so a tap before the next pass already uses the latest
        // setViewModel value; with no model set, the tap does nothing.
        if (textModelJavaLangObjectNull) {


            textModel.performAction();
        }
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
                // Replaces pending bits with 0x4, which falls inside every mask executeBindings
                // uses (0x4, 0x6, 0x7).
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // Listeners to variables
    private boolean onStateChanged(MutableLiveData<?> sender, int fieldId) {
        // Only fieldId 0 sets 0x1; other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }
}
