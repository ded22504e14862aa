/*
 * Binds a five-line profile summary (title, subtitle, value, caption and footer) to a view model
 * that exposes each text as a LiveData of String. Each LiveData is observed as its own local
 * field, 0 to 4, and an emission sets only that field's dirty bit, so executeBindings re-reads and
 * rewrites just that line. setViewModel sets 0x20 and invalidateAll sets 0x40. Both bits are in
 * every per-line mask, so either one re-registers all five observers and rewrites all five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ordering.viewmodel.ProfileViewModel;
import app.adapters.BindingAdapters;

public class ProfileSummaryBinding extends RowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView subtitleView;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView valueView;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView captionView;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView footerView;

    /**
     * Bits 0x1 caption, 0x2 subtitle, 0x4 footer, 0x8 title and 0x10 value follow the local field
     * indices; 0x20 means a new view model and 0x40 means invalidateAll. The field starts with
     * every bit set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ProfileSummaryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed local fields, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 5
        );

        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        this.valueView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.valueView.setTag(null);
        this.captionView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
        this.captionView.setTag(null);
        this.footerView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5];
        this.footerView.setTag(null);
        // Slot 0 is the root and slots 1 to 5 are the text views, in the order title, subtitle,
        // value, caption, footer.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty
        synchronized(this) {
            // The assignment replaces earlier bits with 0x40, which is part of all five masks.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, and the model is stored in the inherited row field.
        if (3 == variableId) {
            setViewModel((ProfileViewModel) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        this.row = ViewModel;
        synchronized(this) {
            // 0x20 is in each line's mask, so all five LiveData are fetched again from the new
            // model and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The index is the local field number given to updateLiveDataRegistration, so case 3 is
        // the title LiveData, not the fourth view.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCaption((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelFooter((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelValue((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.lifecycle.MutableLiveData ViewModelCaption, int fieldId) {
        // fieldId 0 is the catch-all id that LiveData changes carry. Returning true makes the base
        // class request a rebind, and returning false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFooter(androidx.lifecycle.MutableLiveData ViewModelFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData ViewModelTitle, int fieldId) {
        // A title change maps to bit 0x8, which only mask 0x68 tests.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.lifecycle.MutableLiveData ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so an emission during the pass keeps
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCaptionGetValue = null;
        ProfileViewModel viewModel = null;
        java.lang.String viewModelSubtitleGetValue = null;
        LiveData<java.lang.String> viewModelCaption = null;
        java.lang.String viewModelFooterGetValue = null;
        LiveData<java.lang.String> viewModelSubtitle = null;
        LiveData<java.lang.String> viewModelFooter = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelValueGetValue = null;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.String> viewModelValue = null;

        // The model is read once, so all five blocks use the same instance.
        viewModel = this.row;
        // 0x7f is the union of all seven bits, so nothing is read when none of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is caption change 0x1, new model 0x20 and invalidate 0x40. For example, when
            // the caption emits, flags of 0x1 pass here but fail 0x62, 0x64, 0x68 and 0x70, so
            // only the caption is read again and rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.caption
                        viewModelCaption = viewModel.getCaption();
                    }
                    // Registering before getValue lets later emissions reach onFieldChange. A null
                    // model registers null, which drops the observer held at index 0.
                    updateLiveDataRegistration(0, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read ViewModel.caption.getValue()
                        viewModelCaptionGetValue = viewModelCaption.getValue();
                    }
            }
            // Subtitle follows the same pattern, with field 1 and mask 0x62 (0x2, 0x20, 0x40).
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateLiveDataRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read ViewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.footer
                        viewModelFooter = viewModel.getFooter();
                    }
                    updateLiveDataRegistration(2, viewModelFooter);


                    if (viewModelFooter != null) {
                        // read ViewModel.footer.getValue()
                        viewModelFooterGetValue = viewModelFooter.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read ViewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // Value is field 4 with mask 0x70. viewModel.getValue() returns the LiveData, and the
            // LiveData's own getValue() returns the string.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.value
                        viewModelValue = viewModel.getValue();
                    }
                    updateLiveDataRegistration(4, viewModelValue);


                    if (viewModelValue != null) {
                        // read ViewModel.value.getValue()
                        viewModelValueGetValue = viewModelValue.getValue();
                    }
            }
        }
        // The views are written under the same masks used for reading, so a view is touched only
        // when its string was just read; otherwise its local would still be null and would blank
        // the line.
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.setText(this.subtitleView, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setText(this.valueView, viewModelValueGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setText(this.captionView, viewModelCaptionGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdapters.setText(this.footerView, viewModelFooterGetValue);
        }
    }
}
