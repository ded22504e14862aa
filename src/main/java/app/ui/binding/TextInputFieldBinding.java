/*
 * Two-way binding between a Field view model and a text input inside a TextInputLayout.
 * executeBindings pushes the field's label as the hint and its value LiveData as the text. It
 * passes the enabledData value as a focus listener and the focusData value as a focus request, and
 * observes the three LiveData through local field ids 0, 1 and 2. In the other direction, an
 * inverse listener attached on full invalidation writes the user's edits into the value LiveData,
 * whose change comes back through onFieldChange. Dirty bits are 0x1 value, 0x2 enabled, 0x4 focus,
 * 0x8 new field and 0x10 full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;

public class TextInputFieldBinding extends TextInputBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Called on edits. It reads the input's current text and stores it in the field's value
   * LiveData, and does nothing when the field or that LiveData is null.
   */
  private InverseBindingListener textWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
        java.lang.String inputTextValue = TextViewBindingAdapter.getTextString(input);
        // localize variables for thread safety
        // viewModel
        Field viewModel = TextInputFieldBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.valueData
        MutableLiveData<java.lang.String> viewModelValueData = null;
        // viewModel.valueData != null
        boolean viewModelValueDataJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModelValueData = viewModel.getValueData();

          viewModelValueDataJavaLangObjectNull = (viewModelValueData) != (null);
          if (viewModelValueDataJavaLangObjectNull) {




            // MutableLiveData.setValue must run on the main thread. The change returns as bit 0x1,
            // and the rebind finds the same text already in the view, which
            // TextViewBindingAdapter.setText leaves alone, so the edit does not loop.
            viewModelValueData.setValue(((java.lang.String) (inputTextValue)));
          }
        }
      }
    };
  private long dirtyFlags = -1;
  @NonNull
  private final TextInputLayout inputLayout;

  public TextInputFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextInputFieldBinding(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // Three local fields, for valueData, enabledData and focusData; the input at index 1 goes to
    // the superclass and the layout at index 0 stays here.
    super(bindingComponent, roots[0], 3, (FieldViewTextInput) bindings[1]);
    this.inputLayout = (TextInputLayout) bindings[0];
    this.inputLayout.setTag(null);
    this.input.setTag(null);
    setRootTag(roots);
    // invalidate flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 1 is enabledData and slot 2 is focusData, whatever the handler names say.
    switch (localFieldId) {
      case 0 :
        return onTextChanged((MutableLiveData<?>) object, fieldId);
      case 1 :
        return onHintChanged((MutableLiveData<?>) object, fieldId);
      case 2 :
        return onErrorChanged((MutableLiveData<?>) object, fieldId);
    }
    return false;
  }
  private boolean onTextChanged(MutableLiveData<?> Text, int fieldId) {
    // Only fieldId 0, which a LiveData change reports, sets the bit; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onHintChanged(MutableLiveData<?> Hint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onErrorChanged(MutableLiveData<?> Error, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 6, the field view model, is accepted; any other id returns false.
    if (6 == variableId) {
      setFieldViewModel((com.fenvaza.mallcomm.prelogin.fields.Field) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFieldViewModel(@Nullable Field ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData<java.lang.String> viewModelValueData = null;
    java.lang.String viewModelValueDataValue = null;
    java.lang.CharSequence viewModelHintValue = null;
    LiveData<android.view.View.OnFocusChangeListener> viewModelEnabledData = null;
    android.view.View.OnFocusChangeListener viewModelEnabledDataValue = null;
    LiveData<java.lang.Boolean> viewModelFocusData = null;
    java.lang.Boolean viewModelFocusDataValue = null;
    Field viewModel = this.viewModel;

    // 0x1f covers every bit, so any pending change enters this block.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.valueData
              viewModelValueData = viewModel.getValueData();
            }
            // The registration is renewed on each pass, so a replaced field's old LiveData stops
            // being observed; a null LiveData just removes the observer.
            updateLiveDataRegistration(0, viewModelValueData);


            if (viewModelValueData != null) {
              // read viewModel.valueData.value
              viewModelValueDataValue = viewModelValueData.getValue();
            }
        }
        // The label is a plain value and is not observed, so only a new field or a full
        // invalidation refreshes the hint.
        if ((dirtyFlags & 0x18L) != 0) {

            if (viewModel != null) {
              // read viewModel.hint
              viewModelHintValue = viewModel.getLabel();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (viewModel != null) {
              // read viewModel.enabledData
              viewModelEnabledData = viewModel.getEnabledData();
            }
            updateLiveDataRegistration(1, viewModelEnabledData);


            if (viewModelEnabledData != null) {
              // read viewModel.enabledData.value
              viewModelEnabledDataValue = viewModelEnabledData.getValue();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            if (viewModel != null) {
              // read viewModel.focusData
              viewModelFocusData = viewModel.getFocusData();
            }
            updateLiveDataRegistration(2, viewModelFocusData);


            if (viewModelFocusData != null) {
              // read viewModel.focusData.value
              viewModelFocusDataValue = viewModelFocusData.getValue();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {

      this.inputLayout.setHint(viewModelHintValue);
      // bindField likewise reruns only for a new field or a full invalidation, and it receives the
      // field itself, which may be null.
      FieldViewTextInput.bindField(this.input, viewModel);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      FieldViewTextInput.setFocusListener(this.input, viewModelEnabledDataValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // Example: the user types, the watcher sets the value and the flags become 0x1. 0x1 & 0x19
      // is nonzero, while 0x1 & 0x18, 0x1a and 0x1c are zero, so only the text is re-set.
      TextViewBindingAdapter.setText(this.input, viewModelValueDataValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      Field.requestFocusIf(this.input, viewModelFocusDataValue);
    }
    // Bit 0x10 is set only by invalidateAll, so the watcher is attached on the first pass after
    // construction and after later full invalidations.
    if ((dirtyFlags & 0x10L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.input, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textWatcher);
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // The constructor's call makes the first pass attach the text watcher and bind every
      // property.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }
}
