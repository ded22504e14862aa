/*
 * Binds a titled text input to a field view model whose input, error and title values are
 * LiveData. executeBindings registers this binding as an observer of all three. A change in any of
 * them then sets a dirty bit through onFieldChange and triggers a pass that updates only the
 * affected views. Edits in the input flow back through inputWatcher into the model's input
 * LiveData. The subtitle is read directly on a model change or invalidation and is not observed.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.models.FieldViewModel;
import app.adapters.BindingAdapters;
import app.list.ItemDelegate;

import com.fenvaza.mallcomm.views.CustomFontEditTextView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TextFieldBinding extends BaseFieldBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView titleView;
    @NonNull
    private final CustomFontTextView subtitleView;
    @NonNull
    private final CustomFontEditTextView inputView;
    /**
     * Writes the typed text into the model's input LiveData. When there is no model, or the model
     * has no input LiveData, the text is not stored.
     */
    private InverseBindingListener inputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputTextVal = BindingAdapters.getText(inputView);
            FieldViewModel model = viewModel;
            if(model != null) {
                MutableLiveData<String> inputLd = model.getInputLiveData();
                if(inputLd != null)
                    inputLd.setValue(inputTextVal);
            }
        }
    };
    /**
     * Bit 1 follows the input LiveData, bit 2 the error LiveData (observer slot 1), bit 4 the
     * title LiveData (slot 2), bit 16 a new view model and bit 32 a full invalidation.
     */
    private long dirtyFlags;

    public TextFieldBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextFieldBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Three observer slots are reserved: 0 for input, 1 for error and 2 for title, matching
        // the registrations made in executeBindings.
        super(bindingComponent, root, 3);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag((Object) null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag((Object) null);
        this.inputView = (CustomFontEditTextView) bindings[3];
        this.inputView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object object,
                                    int paramID) {
        // The case number is the observer slot, whatever the method name says. Slot 1 holds the
        // error LiveData, whose change sets bit 2; slot 2 holds the title LiveData, whose change
        // sets bit 4.
        switch (localFieldID) {
            case 0:
                return this.onChangeInput((MutableLiveData) object, paramID);
            case 1:
                return this.onChangeTitle((MutableLiveData) object, paramID);
            case 2:
                return this.onChangeSubtitle((MutableLiveData) object, paramID);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean hasVar = true;
        // Id 5 takes the handler and id 3 the view model; other ids return false.
        if (5 == variableId) {
            this.setHandler((ItemDelegate) variable);
        } else if (3 == variableId) {
            this.setViewModel((FieldViewModel) variable);
        } else {
            hasVar = false;
        }

        return hasVar;
    }

    public void setViewModel(@Nullable FieldViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Stores the handler only; no dirty bit is set and no view here reads it.
     */
    public void setHandler(ItemDelegate delegate) {
        this.handler = delegate;
    }

    /**
     * Every mask includes bits 16 and 32, so a new model or an invalidation refreshes every value.
     * The masks are 49 for input, 50 for error, 52 for title and 48 for the subtitle, and 55 is
     * their union. For example, when the title LiveData emits, slot 2 sets bit 4 and the pass sees
     * setters equal to 4, so only the title is re-read and set.
     */
    protected void executeBindings() {
        long setters;
        synchronized (this) {
            setters = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int inputColor = 0;
        boolean errorFlag = false;
        String titleText = null;
        String subtitleText = null;
        String inputText = null;
        FieldViewModel model = this.viewModel;

        // first read the values from the view model
        if((55L & setters) != 0) {
            if((setters & 48L) != 0 && model != null) {
                subtitleText = model.getSubtitle();
            }

            if((setters & 49L) != 0L) {
                MutableLiveData<String> liveData = null;
                if(model != null) {
                    liveData = model.getInputLiveData();
                }

                // Switches the slot-0 observer to the current LiveData. Passing null drops the
                // previous registration, so the input of a replaced model no longer triggers
                // passes.
                this.updateLiveDataRegistration(0, liveData);
                if(liveData != null) {
                    inputText = liveData.getValue();
                }
            }

            if((setters & 50L) != 0L) {
                MutableLiveData<Boolean> error = null;
                if(model != null) {
                    error = model.getErrorLiveData();
                }

                this.updateLiveDataRegistration(1, error);
                // safeUnbox turns a missing LiveData or a null value into false.
                errorFlag = ViewDataBinding.safeUnbox(error != null ? error.getValue() : null);

                if((setters & 50L) != 0L) {
                    if(errorFlag) {
                        setters |= 128L;
                    } else {
                        setters |= 64L;
                    }
                }

                if(errorFlag) {
                    inputColor = Color.parseColor("#666666");
                } else {
                    inputColor = Color.RED;
                }
            }

            if((setters & 52L) != 0L) {
                MutableLiveData<String> liveData = null;
                if(model != null) {
                    liveData = model.getTitleLiveData();
                }

                this.updateLiveDataRegistration(2, liveData);
                if(liveData != null) {
                    titleText = liveData.getValue();
                }
            }
        }

        // then apply them to the views
        if((setters & 52L) != 0L) {
            BindingAdapters.setText(this.titleView, titleText);
        }

        if((setters & 50L) != 0L) {
            // The colour computed above is applied only when the error value was re-read in this
            // pass.
            this.titleView.setTextColor(inputColor);
        }

        if((setters & 48L) != 0L) {
            BindingAdapters.setText(this.subtitleView, subtitleText);
        }

        if((setters & 49L) != 0L) {
            BindingAdapters.setText(this.inputView, inputText);
        }

        // The watcher is attached only on invalidation (bit 32), so it is set once after
        // construction rather than on every model change. It reads viewModel when it fires, so a
        // later model still receives edits.
        if((setters & 32L) != 0L) {
            BindingAdapters.setTextWatcher(this.inputView, null, null, null, this.inputWatcher);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 instead of or-ing it is enough, because 32 is part of every mask used
            // by executeBindings.
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    private boolean onChangeInput(MutableLiveData<String> mutableLiveData, int no) {
        // Only property id 0, a change of the whole LiveData value, marks the field dirty. Other
        // ids return false and request no rebind.
        if (no == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeTitle(MutableLiveData<CharSequence> charSequenceMutableLiveData, int no) {
        if (no == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(MutableLiveData<CharSequence> charSequenceMutableLiveData, int no) {
        if (no == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }
}
