/*
 * Binds a prelogin form to a view model whose field values sit in a LiveData map keyed by field
 * name. The form holds four included field layouts, for first name, last name, phone and a
 * selection bound to the key "local", plus three spacers. executeBindings looks each key up in the
 * current map, hands the Field to the matching include and shows the include only when the key is
 * present. The map's LiveData is observed as local field 0, so a new value sets dirty bit 0x1 and
 * triggers a rebind. setViewModel sets 0x2 and invalidateAll sets 0x4.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;

public class PreloginFormBinding4 extends PolicyBaseBinding {

    /**
     * There are fourteen binding slots. The includes sit under slot 1, the container, in slots 5
     * to 8 in the order first name, last name, phone, selection. The id-matched views take slots 9
     * to 13.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"prelogin_field", "prelogin_field", "prelogin_field_phone", "prelogin_field_selection"},
            new int[] {5, 6, 7, 8},
            new int[] {2131493229, 2131493229, 2131493233, 2131493234});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by these resource ids fill slots 9 to 13, which the constructor passes to
        // the superclass along with slots 0 and 1.
        sViewsWithIds.put(2131296890, 9);
        sViewsWithIds.put(2131296980, 10);
        sViewsWithIds.put(2131296978, 11);
        sViewsWithIds.put(2131296977, 12);
        sViewsWithIds.put(2131296974, 13);
    }

    // views
    @NonNull
    private final PreloginFieldBaseBinding firstNameInclude;
    @NonNull
    private final PreloginFieldBaseBinding lastNameInclude;
    @NonNull
    private final AbstractPreloginFieldBinding phoneInclude;
    @NonNull
    private final AbstractFieldBinding selectionInclude;
    /**
     * These three spacers copy the visibility of an include in executeBindings, so the gaps
     * disappear together with the fields they separate.
     */
    @NonNull
    private final android.widget.Space spaceCount;
    @NonNull
    private final android.widget.Space spaceDescription;
    @NonNull
    private final android.widget.Space spaceTitle;

    /**
     * Bit 0x1 means the field-value LiveData emitted, 0x2 means a new view model and 0x4 means
     * invalidateAll, and executeBindings works when any bit of mask 0x7 is set. The field starts
     * with every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public PreloginFormBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PreloginFormBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field: the field-values LiveData registered at index 0
        // in executeBindings.
        super(bindingComponent, root, 1
        	, (android.widget.LinearLayout) bindings[1]
        	, (android.view.View) bindings[9]
        	, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[13]
        	, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[12]
        	, (android.widget.Space) bindings[11]
        	, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[10]
        	, (ScrollView) bindings[0]
        );
        
        this.container.setTag(null);
        this.firstNameInclude = (PreloginFieldBaseBinding) bindings[5];
        // Marking each include as contained routes any rebind it requests through this binding, so
        // the form and its fields update in one pass.
        setContainedBinding(this.firstNameInclude);
        this.lastNameInclude = (PreloginFieldBaseBinding) bindings[6];
        setContainedBinding(this.lastNameInclude);
        this.phoneInclude = (AbstractPreloginFieldBinding) bindings[7];
        setContainedBinding(this.phoneInclude);
        this.selectionInclude = (AbstractFieldBinding) bindings[8];
        setContainedBinding(this.selectionInclude);
        this.spaceCount = (android.widget.Space) bindings[2];
        this.spaceCount.setTag(null);
        this.spaceDescription = (android.widget.Space) bindings[3];
        this.spaceDescription.setTag(null);
        this.spaceTitle = (android.widget.Space) bindings[4];
        this.spaceTitle.setTag(null);
        this.scroll.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own flags are set or if any of the four includes
        // has pending bindings; the first hit returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstNameInclude.hasPendingBindings()) {
            return true;
        }
        if (lastNameInclude.hasPendingBindings()) {
            return true;
        }
        if (phoneInclude.hasPendingBindings()) {
            return true;
        }
        if (selectionInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreloginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside mask 0x7, so the next pass re-reads the map and moves the observer
            // to the new model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only index 0 is ever registered, for the field-values LiveData, so every other
                // index returns false.
                return onChangeViewModel((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(androidx.lifecycle.MutableLiveData ViewModelFieldValues, int fieldId) {
        // fieldId 0 is the catch-all change id that LiveData emissions arrive with. Setting 0x1
        // and returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // A LiveData is only observed while a lifecycle owner is set, so the owner is passed on to
        // each include; otherwise their fields would stop updating while this form still observes
        // its map.
        super.setLifecycleOwner(lifecycleOwner);
        firstNameInclude.setLifecycleOwner(lifecycleOwner);
        lastNameInclude.setLifecycleOwner(lifecycleOwner);
        phoneInclude.setLifecycleOwner(lifecycleOwner);
        selectionInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HashMap<java.lang.String, Field> viewModelFieldValuesGetValue = null;
        Field viewModelFieldValuesFirstname = null;
        int viewModelFieldValuesFirstnameViewgone = 0;
        Field viewModelFieldValuesPhone = null;
        Field viewModelFieldValuesLocal = null;
        int viewModelFieldValuesPhoneViewgone = 0;
        boolean viewModelFieldValuesContainsFirstname = false;
        PreloginViewModel viewModel = null;
        int viewModelFieldValuesLocalViewgone = 0;
        boolean viewModelFieldValuesContainsLocal = false;
        boolean viewModelFieldValuesContainsPhone = false;
        Field viewModelFieldValuesLastname = null;
        LiveData<HashMap<java.lang.String, Field>> viewModelFieldValues = null;
        int viewModelFieldValuesLastnameViewgone = 0;
        boolean viewModelFieldValuesContainsLastname = false;

        // The model is read once, so every lookup below uses the same instance even if
        // setViewModel runs concurrently.
        viewModel = this.viewModel;
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    // A null view model leaves the LiveData null.
                    if (viewModel != null) {
                        // read ViewModel.fieldValues
                        viewModelFieldValues = viewModel.getFieldValues();
                    }
                    // Registering before getValue means later emissions reach onFieldChange.
                    // Registering null drops any observer left on a previous model's LiveData.
                    updateLiveDataRegistration(0, viewModelFieldValues);


                    if (viewModelFieldValues != null) {
                        // read ViewModel.fieldValues.getValue()
                        viewModelFieldValuesGetValue = viewModelFieldValues.getValue();
                    }


                    // A null map leaves every contains flag false and every Field null, so all
                    // four includes receive null and are hidden, and all three spacers are hidden
                    // too.
                    if (viewModelFieldValuesGetValue != null) {
                        // read ViewModel.fieldValues.getValue().containsKey("local")
                        viewModelFieldValuesContainsLocal = viewModelFieldValuesGetValue.containsKey("local");
                        // read ViewModel.fieldValues.getValue().get("lastname")
                        viewModelFieldValuesLastname = viewModelFieldValuesGetValue.get("lastname");
                        // read ViewModel.fieldValues.getValue().containsKey("firstname")
                        viewModelFieldValuesContainsFirstname = viewModelFieldValuesGetValue.containsKey("firstname");
                        // read ViewModel.fieldValues.getValue().get("phone")
                        viewModelFieldValuesPhone = viewModelFieldValuesGetValue.get("phone");
                        // read ViewModel.fieldValues.getValue().containsKey("lastname")
                        viewModelFieldValuesContainsLastname = viewModelFieldValuesGetValue.containsKey("lastname");
                        // read ViewModel.fieldValues.getValue().containsKey("phone")
                        viewModelFieldValuesContainsPhone = viewModelFieldValuesGetValue.containsKey("phone");
                        // read ViewModel.fieldValues.getValue().get("local")
                        viewModelFieldValuesLocal = viewModelFieldValuesGetValue.get("local");
                        // read ViewModel.fieldValues.getValue().get("firstname")
                        viewModelFieldValuesFirstname = viewModelFieldValuesGetValue.get("firstname");
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelFieldValuesContainsLocal) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelFieldValuesContainsFirstname) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelFieldValuesContainsLastname) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelFieldValuesContainsPhone) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ViewModel.fieldValues.getValue().containsKey("local") ? View.VISIBLE : View.GONE
                    viewModelFieldValuesLocalViewgone = ((viewModelFieldValuesContainsLocal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.fieldValues.getValue().containsKey("firstname") ? View.VISIBLE : View.GONE
                    viewModelFieldValuesFirstnameViewgone = ((viewModelFieldValuesContainsFirstname) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.fieldValues.getValue().containsKey("lastname") ? View.VISIBLE : View.GONE
                    viewModelFieldValuesLastnameViewgone = ((viewModelFieldValuesContainsLastname) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.fieldValues.getValue().containsKey("phone") ? View.VISIBLE : View.GONE
                    viewModelFieldValuesPhoneViewgone = ((viewModelFieldValuesContainsPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each include gets its Field and is visible only when its key exists. The spacers follow
        // keys: spaceCount follows lastname, spaceDescription follows phone and spaceTitle follows
        // local. For example, a map holding only firstname and phone shows those two includes and
        // spaceDescription, and hides the last-name and selection includes, spaceCount and
        // spaceTitle.
        if ((dirtyFlags & 0x7L) != 0) {
            // A key mapped to null still counts as present, so its include is shown while bound to
            // a null Field.
            this.firstNameInclude.setFieldModel(viewModelFieldValuesFirstname);
            this.firstNameInclude.getRoot().setVisibility(viewModelFieldValuesFirstnameViewgone);
            this.lastNameInclude.setFieldModel(viewModelFieldValuesLastname);
            this.lastNameInclude.getRoot().setVisibility(viewModelFieldValuesLastnameViewgone);
            this.phoneInclude.setFieldModel(viewModelFieldValuesPhone);
            this.phoneInclude.getRoot().setVisibility(viewModelFieldValuesPhoneViewgone);
            this.selectionInclude.setFieldModel(viewModelFieldValuesLocal);
            this.selectionInclude.getRoot().setVisibility(viewModelFieldValuesLocalViewgone);
            this.spaceCount.setVisibility(viewModelFieldValuesLastnameViewgone);
            this.spaceDescription.setVisibility(viewModelFieldValuesPhoneViewgone);
            this.spaceTitle.setVisibility(viewModelFieldValuesLocalViewgone);
        }
        // The includes run after their models were set above, so each one binds its new Field in
        // this same pass rather than in a later one.
        executeBindingsOn(firstNameInclude);
        executeBindingsOn(lastNameInclude);
        executeBindingsOn(phoneInclude);
        executeBindingsOn(selectionInclude);
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty, including the included layouts
        synchronized(this) {
            // The flags are replaced with 0x4, which lies inside mask 0x7. Each include is
            // invalidated as well, so the whole form rebinds, and one rebind is then requested.
            mDirtyFlags = 0x4L;
        }
        firstNameInclude.invalidateAll();
        lastNameInclude.invalidateAll();
        phoneInclude.invalidateAll();
        selectionInclude.invalidateAll();
        requestRebind();
    }
}
