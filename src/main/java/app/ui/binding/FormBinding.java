/*
 * Binds an eight-field address form to a form view model in both directions. Setting the view
 * model or the form state records a dirty bit and requests a rebind. executeBindings then copies
 * the model's texts into the inputs. On a pass after invalidateAll, it also installs a text
 * watcher on each input and passes an error string to six input layouts. Each watcher sends the
 * edited text back to the view model, through either a listener callback or a setter. The form
 * state only affects the zip and state layouts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.listener.FormListener;
import app.ordering.viewmodel.FormUtils;
import app.ordering.viewmodel.FormUtils.FormState;
import app.viewmodel.FormViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.CustomTextInputEditText;

public class FormBinding extends BaseTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView scroll;
    @NonNull
    private final TextInputLayout nameLayout;
    @NonNull
    private final TextInputEditText nameInput;
    @NonNull
    private final TextInputLayout emailLayout;
    @NonNull
    private final CustomTextInputEditText emailInput;
    @NonNull
    private final TextInputLayout phoneLayout;
    @NonNull
    private final CustomTextInputEditText phoneInput;
    @NonNull
    private final TextInputEditText addressInput;
    @NonNull
    private final TextInputLayout addressLayout;
    @NonNull
    private final TextInputEditText cityInput;
    @NonNull
    private final TextInputLayout zipLayout;
    @NonNull
    private final TextInputEditText regionInput;
    @NonNull
    private final TextInputEditText stateInput;
    @NonNull
    private final TextInputLayout stateLayout;
    @NonNull
    private final TextInputEditText zipInput;
    /**
     * Bit 1 marks a new view model, bit 2 a new form state and bit 4 a full invalidation. The
     * constructor's -1 is replaced by 4 when it calls invalidateAll.
     */
    private long dirtyFlags;
    /**
     * Reads the current input text and forwards it through the view model's FormListener
     * interface. While no model is set, the edit is not stored anywhere.
     */
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameValue = BindingAdapters.getText(nameInput);

            FormListener listener = viewModel;
            if (listener != null) {
                listener.onNameChanged(nameValue);
            }
        }
    };
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailValue = BindingAdapters.getText(emailInput);

            FormListener listener = viewModel;
            if (listener != null) {
                listener.onEmailChanged(emailValue);
            }
        }
    };
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneValue = BindingAdapters.getText(phoneInput);

            FormListener listener = viewModel;
            if (listener != null) {
                listener.onPhoneChanged(phoneValue);
            }
        }
    };
    private InverseBindingListener addressWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getText(addressInput);


            FormListener listener = viewModel;
            if (listener != null) {
                listener.onAddressChanged(text);
            }
        }
    };
    /**
     * Unlike the other watchers, this one and the zip and region watchers write through setters on
     * the FormViewModel itself.
     */
    private InverseBindingListener cityWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getText(cityInput);


            FormViewModel model = viewModel;
            if (model != null) {
                model.setCity(text);
            }
        }
    };
    private InverseBindingListener zipWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getText(zipInput);


            FormViewModel model = viewModel;
            if (model != null) {
                model.setZip(text);
            }
        }
    };
    private InverseBindingListener regionWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getText(regionInput);


            FormViewModel model = viewModel;
            if (model != null) {
                model.setRegion(text);
            }
        }
    };
    /**
     * Like the name, email, phone and address watchers, this goes through the listener callback
     * rather than a setter.
     */
    private InverseBindingListener stateWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getText(stateInput);


            FormListener listener = viewModel;
            if (listener != null) {
                listener.onStateChanged(text);
            }
        }
    };

    static {
        sIncludes = null;
        // Maps the view ids of four views that carry no binding expression to slots 15–18 of the
        // bindings array. Those slots become the title, subtitle, container and hint views handed
        // to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296668, 15);
        sViewsWithIds.put(2131297199, 16);
        sViewsWithIds.put(2131296485, 17);
        sViewsWithIds.put(2131296501, 18);
    }


    public FormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots cover the fifteen bound views in slots 0–14 plus the four id-only views
        // in slots 15–18.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        // The slot order differs from the parameter order: slot 17 is the title, 18 the subtitle,
        // 15 the container and 16 the hint.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[17],
                (CustomFontTextView) bindings[18],
                (LinearLayout) bindings[15],
                (CustomFontTextView) bindings[16]);
        this.dirtyFlags = -1L;
        // Each bound view's tag, which mapBindings uses to find it, is cleared once the view has
        // been captured.
        this.scroll = (ScrollView) bindings[0];
        this.scroll.setTag(null);
        this.nameLayout = (TextInputLayout) bindings[1];
        this.nameLayout.setTag(null);
        this.nameInput = (TextInputEditText) bindings[10];
        this.nameInput.setTag(null);
        this.emailLayout = (TextInputLayout) bindings[11];
        this.emailLayout.setTag(null);
        this.emailInput = (CustomTextInputEditText) bindings[12];
        this.emailInput.setTag(null);
        this.phoneLayout = (TextInputLayout) bindings[13];
        this.phoneLayout.setTag(null);
        this.phoneInput = (CustomTextInputEditText) bindings[14];
        this.phoneInput.setTag(null);
        this.addressInput = (TextInputEditText) bindings[2];
        this.addressInput.setTag(null);
        this.addressLayout = (TextInputLayout) bindings[3];
        this.addressLayout.setTag(null);
        this.cityInput = (TextInputEditText) bindings[4];
        this.cityInput.setTag(null);
        this.zipLayout = (TextInputLayout) bindings[5];
        this.zipLayout.setTag(null);
        this.regionInput = (TextInputEditText) bindings[6];
        this.regionInput.setTag(null);
        this.stateInput = (TextInputEditText) bindings[7];
        this.stateInput.setTag(null);
        this.stateLayout = (TextInputLayout) bindings[8];
        this.stateLayout.setTag(null);
        this.zipInput = (TextInputEditText) bindings[9];
        this.zipInput.setTag(null);
        this.setRootTag(root);
        // Sets bit 4 and requests the first pass, which installs the watchers and error strings
        // and writes the initial texts.
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object object,
                                    int paramID) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Id 3 takes the form view model and id 7 the form state. A value of the wrong type fails
        // with a ClassCastException, and any other id returns false.
        if (3 == variableId) {
            this.setFormViewModel((FormViewModel) variable);
        } else if (7 == variableId) {
            this.setFormState((FormState) variable);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * After storing the model, it raises property 3 for observers and schedules a pass that
     * rewrites every input through bit 1.
     */
    public void setFormViewModel(@Nullable FormViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 2 only reaches the layout-state step, so changing the state never overwrites text the
     * user has typed.
     */
    public void setFormState(@Nullable FormState state) {
        this.formState = state;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The flags are copied and zeroed under the lock before any view work. A setter that runs
     * during the pass therefore sets a fresh bit and triggers another pass instead of being lost.
     * For example, calling setFormState alone leaves setters at 2, so only the final block runs.
     */
    protected void executeBindings() {
        long setters;
        synchronized (this) {
            setters = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String name = null;
        String email = null;
        String phone = null;
        String address = null;
        String city = null;
        String zip = null;
        String region = null;
        String state = null;
        FormViewModel model = this.viewModel;
        FormState formState = this.formState;
        // Mask 5 covers bits 1 and 4. With a null model, all eight texts stay null, and the inputs
        // are written with null in the next block.
        if ((5L & setters) != 0 && model != null) {
            name = model.getNameText();
            email = model.getEmailText();
            phone = model.getPhoneText();
            address = model.getAddressText();
            city = model.getCityText();
            zip = model.getZipText();
            region = model.getRegionText();
            state = model.getStateText();
        }

        // Bit 4 is set only by invalidateAll, so the watchers and error strings are installed once
        // per invalidation, not on every model or state change. Each error text comes from the
        // layout's own resources.
        if ((setters & 4L) != 0L) {
            FormUtils
                    .setError(this.nameLayout, this.nameLayout.getResources().getString(2131886740));
            BindingAdapters
                    .setTextWatcher(this.nameInput, null, null, null, this.nameWatcher);
            FormUtils
                    .setError(this.emailLayout, this.emailLayout.getResources().getString(2131886785));
            BindingAdapters
                    .setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
            FormUtils
                    .setError(this.phoneLayout, this.phoneLayout.getResources().getString(2131886741));
            BindingAdapters
                    .setTextWatcher(this.phoneInput, null, null, null, this.phoneWatcher);
            BindingAdapters
                    .setTextWatcher(this.addressInput, null, null, null, this.addressWatcher);
            FormUtils
                    .setError(this.addressLayout, this.addressLayout.getResources().getString(2131886745));
            BindingAdapters
                    .setTextWatcher(this.cityInput, null, null, null, this.cityWatcher);
            BindingAdapters
                    .setTextWatcher(this.regionInput, null, null, null, this.regionWatcher);
            FormUtils
                    .setError(this.zipLayout, this.zipLayout.getResources().getString(2131886744));
            BindingAdapters
                    .setTextWatcher(this.zipInput, null, null, null, this.zipWatcher);
            BindingAdapters
                    .setTextWatcher(this.stateInput, null, null, null, this.stateWatcher);
            FormUtils
                    .setError(this.stateLayout, this.stateLayout.getResources().getString(2131886738));
        }

        // All eight fields are rewritten together.
        if ((setters & 5L) != 0L) {
            // This block uses the same mask as the read above, so the inputs always receive the
            // values just read, or null when there is no model.
            BindingAdapters.setText(this.nameInput, name);
            BindingAdapters.setText(this.emailInput, email);
            BindingAdapters.setText(this.phoneInput, phone);
            BindingAdapters.setText(this.addressInput, address);
            BindingAdapters.setText(this.cityInput, city);
            BindingAdapters.setText(this.regionInput, region);
            BindingAdapters.setText(this.stateInput, state);
            BindingAdapters.setText(this.zipInput, zip);
        }

        // Mask 6 covers bits 2 and 4. A null form state is passed on unchanged to FormUtils for
        // both layouts.
        if ((setters & 6L) != 0L) {
            FormUtils.applyLayoutState(this.zipLayout, formState);
            FormUtils.applyStateLayoutState(this.stateLayout, formState);
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Assigning 4 instead of or-ing it drops any pending bits 1 and 2. No update is lost, because
     * bit 4 satisfies every mask that executeBindings tests.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
