/*
 * Binds a form row of label, subtitle, value text, an editable input, helper text and action text
 * to a CommentItem and its LiveData fields, with two-way binding for the input. Five LiveData
 * fields of the view model are registered in local slots 0 to 4, and a change in a slot sets that
 * slot's own dirty bit. A new view model sets bit 32 and invalidateAll sets bit 64.
 * executeBindings re-reads and re-registers only the fields whose bits are set, then pushes the
 * values into the matching views.
 */
package app.ui.binding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.fenvaza.mallcomm.views.CustomFontEditTextView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import app.dialog.CommentItem;

public class LoginFieldBinding extends BaseTextBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CustomFontTextView actionText;
    private final LinearLayout container;
    private final CustomFontEditTextView input;
    private final CustomFontTextView helperText;
    /**
     * Created on the first bind with a non-null view model and reused afterwards; only its target
     * model is swapped.
     */
    private ViewModelClickListener clickHandler;
    // Writes text typed into the input back to the view model
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = BindingAdapters.getEditTextString(LoginFieldBinding.this.input);
            CommentItem viewModel = LoginFieldBinding.this.viewModel;
            // Without a view model, or with a null text LiveData, the typed text is dropped.
            if (viewModel != null) {
                MutableLiveData<String> text = viewModel.text;
                if (text != null) {
                    // This is the same LiveData that executeBindings registers in slot 2, so an
                    // observed change sets bit 4 and the input is set again from it.
                    text.setValue(textString);
                }
            }
        }
    };
    private long dirtyFlags = -1L;

    public LoginFieldBinding(DataBindingComponent bindingComponent, View root) {
        // The seven bound views are: 0 container, 1 value view, 2 subtitle, 3 input, 4 helper
        // text, 5 action text and 6 label view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LoginFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields give one observer slot for each LiveData the binding registers.
        super(bindingComponent, root, 5, (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[2], (CustomFontTextView) bindings[1]);
        this.labelView.setTag(null);
        this.subtitleView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.input = (CustomFontEditTextView) bindings[3];
        this.input.setTag(null);
        this.helperText = (CustomFontTextView) bindings[4];
        this.helperText.setTag(null);
        this.actionText = (CustomFontTextView) bindings[5];
        this.actionText.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles slot 1, which executeBindings registers to the view model's counter; only fieldId 0
     * counts, and it marks bit 2 so the helper text is reset.
     */
    private boolean onChangeStatus(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 3, registered to submitEnabled, marks bit 8, which recolours the helper text.
     */
    private boolean onChangeError(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4, registered to subtitle, marks bit 16, which resets the subtitle view's text.
     */
    private boolean onChangeHint(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 2, registered to text, marks bit 4, which refreshes the input.
     */
    private boolean onChangeLabel(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 0, registered to title, marks bit 1, which refreshes the value view.
     */
    private boolean onChangeText(MutableLiveData<?> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot number; this order must match the updateLiveDataRegistration indexes
        // in executeBindings, or changes would mark the wrong bits.
        switch (localFieldId) {
            case 0:
                return onChangeText((MutableLiveData<?>) object, fieldId);
            case 1:
                return onChangeStatus((MutableLiveData<?>) object, fieldId);
            case 2:
                return onChangeLabel((MutableLiveData<?>) object, fieldId);
            case 3:
                return onChangeError((MutableLiveData<?>) object, fieldId);
            case 4:
                return onChangeHint((MutableLiveData<?>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setViewModel((CommentItem) variable);
        return true;
    }

    /**
     * Every field mask below includes bit 32, so a new view model re-reads and re-registers all
     * five slots.
     */
    public void setViewModel(CommentItem editText) {
        this.viewModel = editText;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String enableTextString;
        long dirtyFlags2;
        int labelTextColor = 0;
        int errorTextColor = 0;
        ViewModelClickListener clickListener = null;
        String enabledText = null;
        String disabledText = null;
        String labelString = null;
        String subtitleHint = null;
        LiveData<?> value;
        LiveData<?> labelText;
        LiveData<?> subtitleHint2;
        LiveData<?> output;
        LiveData<?> counter;
        Drawable disabledText2 = null;
        String helperColor = null;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommentItem viewModel = this.viewModel;
        // Mask 127 covers bits 1 through 64; if none are set, nothing is read, and the view checks
        // after this block all fail.
        if ((127 & dirtyFlags2) != 0) {
            // Mask 97 is bits 64, 32 and 1. For example, when the title emits, bit 1 is set and 1
            // & 97 is non-zero, so only this block and the valueView write run.
            if ((dirtyFlags2 & 97) != 0) {
                if (viewModel != null) {
                    value = viewModel.title;
                } else {
                    value = null;
                }
                // Registering null clears slot 0, so an old view model's title stops marking this
                // binding dirty.
                updateLiveDataRegistration(0, value);
                if (value != null) {
                    labelString = (String) value.getValue();
                }
            }
            // The plain getters and the click listener refresh only on a new view model or a full
            // invalidation; with a null model they stay null or 0, which clears the label's
            // background, colour and listener.
            if ((dirtyFlags2 & 96) != 0 && viewModel != null) {
                ViewModelClickListener clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    clickHandler = new ViewModelClickListener();
                    this.clickHandler = clickHandler;
                }
                clickListener = clickHandler.bind(viewModel);
                subtitleHint = viewModel.getCounterSuffix();
                disabledText2 = viewModel.createBackground();
                labelTextColor = viewModel.getInfoColor();
            }
            if ((dirtyFlags2 & 98) != 0) {
                if (viewModel != null) {
                    labelText = viewModel.counter;
                } else {
                    labelText = null;
                }
                updateLiveDataRegistration(1, labelText);
                if (labelText != null) {
                    helperColor = (String) labelText.getValue();
                }
            }
            if ((dirtyFlags2 & 100) != 0) {
                if (viewModel != null) {
                    subtitleHint2 = viewModel.text;
                } else {
                    subtitleHint2 = null;
                }
                updateLiveDataRegistration(2, subtitleHint2);
                if (subtitleHint2 != null) {
                    enabledText = (String) subtitleHint2.getValue();
                }
            }
            if ((dirtyFlags2 & 104) != 0) {
                if (viewModel != null) {
                    output = viewModel.submitEnabled;
                } else {
                    output = null;
                }
                updateLiveDataRegistration(3, output);
                // safeUnbox turns a missing or null value into false, so an absent submitEnabled
                // selects the second colour.
                boolean submitEnabled = ViewDataBinding.safeUnbox(output != null ? (Boolean) output.getValue() : null);
                if ((dirtyFlags2 & 104) != 0) {
                    if (submitEnabled) {
                        dirtyFlags2 |= 256;
                    } else {
                        dirtyFlags2 |= 128;
                    }
                }
                // submitEnabled picks one of two fixed #rrggbb strings, which parseColor turns
                // into the helper text colour.
                if (submitEnabled) {
                    enableTextString = "#666666";
                } else {
                    enableTextString = "#ff0000";
                }
                errorTextColor = Color.parseColor(enableTextString);
            }
            if ((dirtyFlags2 & 112) != 0) {
                if (viewModel != null) {
                    counter = viewModel.subtitle;
                } else {
                    counter = null;
                }
                updateLiveDataRegistration(4, counter);
                if (counter != null) {
                    disabledText = (String) counter.getValue();
                }
            }
        }
        // Views are written only after all reads, each under the same mask that produced its
        // value, so a view whose mask misses keeps its old content.
        if ((dirtyFlags2 & 96) != 0) {
            ViewBindingAdapter.setBackground(this.labelView, disabledText2);
            this.labelView.setTextColor(labelTextColor);
            this.labelView.setOnClickListener(clickListener);
            BindingAdapters.setText(this.actionText, subtitleHint);
        }
        if ((dirtyFlags2 & 112) != 0) {
            BindingAdapters.setText(this.subtitleView, disabledText);
        }
        if ((dirtyFlags2 & 100) != 0) {
            BindingAdapters.setText(this.input, enabledText);
        }
        // The inverse listener is attached only on a full invalidation, not on each new view
        // model, because it reads whichever view model is current.
        if ((dirtyFlags2 & 64) != 0) {
            BindingAdapters.setTextWatcher(this.input, null, null, null, this.textWatcher);
        }
        if ((dirtyFlags2 & 98) != 0) {
            BindingAdapters.setText(this.helperText, helperColor);
        }
        if ((dirtyFlags2 & 104) != 0) {
            this.helperText.setTextColor(errorTextColor);
        }
        if ((dirtyFlags2 & 97) != 0) {
            BindingAdapters.setText(this.valueView, labelString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    /**
     * A single reusable click listener bound to a CommentItem; bind returns null for a null model,
     * which leaves the view without a listener.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        private CommentItem viewModel;

        public ViewModelClickListener bind(CommentItem viewModel2) {
            this.viewModel = viewModel2;
            if (viewModel2 == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the view model's onSubmit.
            this.viewModel.onSubmit(arg0);
        }
    }
}
