/*
 * Binds a PreloginViewModel's LiveData map of Field objects to four included field bindings,
 * chosen by map key. setViewModel marks flag 0x2 and requests a rebind. executeBindings registers
 * the map's LiveData in observer slot 0, so later map changes arrive through onFieldChanged as
 * flag 0x1. Each pass hands the firstname, lastname, phone and local entries to the included
 * bindings, and shows the local field and a spacer only when the map has a "local" key. Lifecycle
 * owner, invalidateAll, hasPendingBindings and the executeBindingsOn calls are forwarded to all
 * four included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class PreloginFormBinding extends FormPanelBinding {


    /**
     * Eight slots: 0 coordinator, 1 form layout, 2 spacer, 3 to 6 the included field bindings, and
     * 7 the view passed to FormPanelBinding as root.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout at index 1 includes four layouts into slots 3 to 6, and the two name fields
        // share one layout.
        sIncludes.setIncludes(1, new String[]{"prelogin_field", "prelogin_field", "prelogin_field_phone", "prelogin_field_selection"},
                new int[]{3, 4, 5, 6},
                new int[]{2131493229, 2131493229,
                2131493233, 2131493234});
        sViewsWithIds = new SparseIntArray();
        // The single id-mapped view goes to slot 7, which becomes FormPanelBinding.root.
        sViewsWithIds.put(2131296890, 7);
    }

    private final CoordinatorLayout coordinator;
    private final LinearLayout formLayout;
    private final PreloginFieldBaseBinding firstNameField;
    private final PreloginFieldBaseBinding lastNameField;
    private final AbstractPreloginFieldBinding phoneField;
    private final AbstractFieldBinding localField;
    private final Space spacer;

    // dirty flags
    private long dirtyFlags = -1;

    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1,
                        int arg2) {
        // Slot 0 is the field-map LiveData that executeBindings registers.
        switch (arg0) {
            case 0:
                return onFieldChanged((MutableLiveData) arg1, arg2);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding observes its own data, so each gets the same lifecycle owner.
        this.firstNameField.setLifecycleOwner(lifecycleOwner);
        this.lastNameField.setLifecycleOwner(lifecycleOwner);
        this.phoneField.setLifecycleOwner(lifecycleOwner);
        this.localField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        // 8 is the only variable id this binding accepts.
        if (8 == variableId) {
            status = true;
            // bind view model
            setViewModel((PreloginViewModel) variable);
        }
        return status;
    }

    // bind view model
    public void setViewModel(@Nullable PreloginViewModel model) {
        this.formState = model;
        synchronized (this) {
            // 0x2 lies inside the 0x7 mask, so the next pass re-reads the field map.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // Stays GONE unless a map with a "local" key is found.
        int isLocal = View.GONE;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // update fields from view model
        PreloginViewModel view = this.formState;
        // All four entries stay null when the model, its LiveData or the map is null, and each
        // setFieldModel then receives null.
        Field firstname = null;
        Field lastname = null;
        Field phone = null;
        Field local = null;

        // 0x7 covers 0x1 (map changed), 0x2 (model set) and 0x4 (invalidateAll).
        long bits = 0x7L & dirty;
        if (bits != 0) {
            LiveData<HashMap<String, Field>> loader = null;
            if (view != null) {
                loader = view.getFieldsData();
            }
            // A null loader unregisters slot 0; a new loader replaces the earlier registration.
            updateLiveDataRegistration(0, loader);
            HashMap<String, Field> map = loader != null ? loader.getValue() : null;
            boolean status = false;
            if (map != null) {
                // update visibility
                status = map.containsKey("local");
                // A key missing from the HashMap gives null for that field.
                lastname = map.get("lastname");
                phone = map.get("phone");
                firstname = map.get("firstname");
                local = map.get("local");
            }
            // update visibility
            if (bits != 0) {
                // update flags
                dirty |= status ? 0x10L : 0x8L;
            }
            // update visibility
            isLocal = status ? View.VISIBLE : View.GONE;

        }

        // update fields
        bits = 0x7L & dirty;
        // Masked again after dirty gained 0x8 or 0x10, but those bits lie outside 0x7, so this
        // check gives the same result as the first.
        if (bits != 0) {
            // update fields
            this.firstNameField.setFieldModel(firstname);
            this.lastNameField.setFieldModel(lastname);
            this.phoneField.setFieldModel(phone);
            this.localField.setFieldModel(local);
            // update visibility
            this.localField.getRoot().setVisibility(isLocal);
            // The spacer follows the local field. Example: a map without a "local" key makes both
            // GONE.
            this.spacer.setVisibility(isLocal);
        }
        // Always runs, so the included bindings flush their own pending changes, including those
        // from invalidateAll.
        ViewDataBinding.executeBindingsOn(firstNameField);
        ViewDataBinding.executeBindingsOn(lastNameField);
        ViewDataBinding.executeBindingsOn(phoneField);
        ViewDataBinding.executeBindingsOn(localField);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        // Pending work in any included binding makes the whole form pending.
        if (firstNameField.hasPendingBindings()) return true;
        if (lastNameField.hasPendingBindings()) return true;
        if (phoneField.hasPendingBindings()) return true;
        if(localField.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1, and 0x4 alone triggers a full re-read of the map.
            dirtyFlags = 0x4L;
        }
        // Included bindings are invalidated too, so their own views are rebound on the next pass.
        firstNameField.invalidateAll();
        lastNameField.invalidateAll();
        phoneField.invalidateAll();
        localField.invalidateAll();
        requestRebind();
    }

    private boolean onFieldChanged(final MutableLiveData live, int idx) {
        // Only field id 0 marks a change; other ids return false.
        if (idx == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public PreloginFormBinding(DataBindingComponent component, @NonNull View root) {
        // mapBindings fills the eight slots laid out by sIncludes and sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private PreloginFormBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 1 gives the single observer slot for the field map, and slot 7 becomes the public
        // root.
        super(component, root, 1
                , (View) bindings[7]);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.firstNameField = (PreloginFieldBaseBinding) bindings[3];
        // setContainedBinding makes this form the parent of each included field binding.
        setContainedBinding(this.firstNameField);
        this.lastNameField = (PreloginFieldBaseBinding) bindings[4];
        setContainedBinding(this.lastNameField);
        this.phoneField = (AbstractPreloginFieldBinding) bindings[5];
        setContainedBinding(this.phoneField);
        this.localField = (AbstractFieldBinding) bindings[6];
        setContainedBinding(this.localField);
        // Slot 2 holds the spacer, which is shown or hidden together with the local field.
        this.spacer = (Space) bindings[2];
        this.spacer.setTag(null);

        // bind (initialise) views and listeners
        setRootTag(root);

        // activate
        invalidateAll();
    }

}
