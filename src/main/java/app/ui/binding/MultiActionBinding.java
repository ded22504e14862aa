/*
 * Binds a ModelItem to an eight-view action row. Title and subtitle text are read directly from
 * the model, body and label text come from two LiveData the model exposes, and there are three
 * click targets. Each dirty bit marks one source: bit 1 the LiveData watched in slot 0, bit 2 the
 * LiveData in slot 1, bit 4 a new model and bit 8 a full rebind. executeBindings uses these bits
 * to pick which views to rewrite. Clicks go through ClickDispatcher instances that call onClick
 * with a source id, which forwards to the model held at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.ui.click.ClickDispatcher;
import app.ordering.viewmodel.ModelItem;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class MultiActionBinding extends ActionBarBinding implements ClickDispatcher.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIdToIndex = null;
    private long mDirtyFlags;
    private final LinearLayout mRoot;
    private final CustomFontTextView mTitleView;
    private final CustomFontTextView mSubtitleView;
    private final CustomFontTextView mLabelView;
    private final DrawableImageView mLeftIcon;
    private final CustomFontTextView mBodyView;
    private final DrawableImageView mRightIcon;
    private final CustomFontTextView mActionView;
    private final View.OnClickListener mTitleClickListener;
    private final View.OnClickListener mSubtitleClickListener;
    private final View.OnClickListener mActionClickListener;

    public MultiActionBinding(DataBindingComponent phi, View view) {
        this(phi, view, ViewDataBinding.mapBindings(phi, view, 8, sIncludes, sViewIdToIndex));
    }
    
    /**
     * Slot 0 holds the body LiveData registered in executeBindings, so this sets bit 1, which
     * rewrites only the body text view (mask 13). LiveData changes arrive with field id 0; any
     * other id returns false.
     */
    private boolean onChangeModelTitle(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the label LiveData, so bit 2 rewrites only the label view (mask 14).
     */
    private boolean onChangeModelSubtitle(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeModelSubtitle((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((ModelItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 4 falls in masks 12, 13 and 14. A new model therefore rereads title, subtitle, body and
     * label and re-registers both LiveData. It leaves the click listeners alone, because they look
     * the model up at click time.
     */
    public void setModel(ModelItem model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                ModelItem model = this.mModel;
                if (model != null) {
                    model.onLeftIconClick();
                }
                break;
            }
            case 2: {
                ModelItem model = this.mModel;
                if (model != null) {
                    model.onRightIconClick();
                }
                break;
            }
            case 3: {
                ModelItem model = this.mModel;
                if (model != null) {
                    model.onActionClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ModelItem model = this.mModel;
        CharSequence title = null;
        String label = null;
        CharSequence subtitle = null;
        String text = null;
        
        if ((dirtyFlags & 15L) != 0L) {

            // Mask 12 covers bits 4 and 8. Title and subtitle are plain model getters with no
            // observer, so they only refresh on a new model or a full rebind.
            if ((dirtyFlags & 12L) != 0L) {
                if (model != null) {
                    title = model.getTitle();
                    subtitle = model.getSubtitle();
                }
            }
            // updateLiveDataRegistration moves the slot-0 observer to the current body LiveData
            // and drops it when the model is null. The value is cast to String, so any other value
            // type throws ClassCastException.
            if ((dirtyFlags & 13L) != 0L) {
                androidx.lifecycle.LiveData bodyData = model != null ? model.getBodyData() : null;
                updateLiveDataRegistration(0, bodyData);
                text = (bodyData != null ? (String)bodyData.getValue() : null);
            }
            // Works the same way for slot 1 and the label. Example: if only the label LiveData
            // emits, the flags are 2, so only this block and the label write run; title, subtitle
            // and body are left as they are.
            if ((dirtyFlags & 14L) != 0L) {
                androidx.lifecycle.LiveData labelData = model != null ? model.getLabelData() : null;
                updateLiveDataRegistration(1, labelData);
                label = (labelData != null ? (String)labelData.getValue() : null);
            }
        }

        if ((dirtyFlags & 12L) != 0) {
            BindingAdapters.setText(this.mTitleView, title);
            BindingAdapters.setText(this.mSubtitleView, subtitle);
        }
        if ((dirtyFlags & 14L) != 0L) {
            BindingAdapters.setText(this.mLabelView, label);
        }
        // Bit 8 is set only by invalidateAll, so the listeners are attached on the first pass
        // rather than on every model change.
        if ((dirtyFlags & 8L) != 0L) {
            this.mLeftIcon.setOnClickListener(this.mSubtitleClickListener);
            this.mRightIcon.setOnClickListener(this.mActionClickListener);
            this.mActionView.setOnClickListener(this.mTitleClickListener);
        }
        if ((dirtyFlags & 13L) != 0L) {
            BindingAdapters.setText(this.mBodyView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 8, which every mask includes, so the next pass rewrites
            // all views and attaches the listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    private MultiActionBinding(DataBindingComponent phi, View view, Object[] objArr) {
        // The 2 reserves the two observable slots used for the body and label LiveData.
        super(phi, view, 2);
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout)objArr[0];
        this.mRoot.setTag(null);
        this.mTitleView = (CustomFontTextView)objArr[1];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (CustomFontTextView)objArr[2];
        this.mSubtitleView.setTag(null);
        this.mLabelView = (CustomFontTextView)objArr[3];
        this.mLabelView.setTag(null);
        this.mLeftIcon = (DrawableImageView)objArr[4];
        this.mLeftIcon.setTag(null);
        this.mBodyView = (CustomFontTextView)objArr[5];
        this.mBodyView.setTag(null);
        this.mRightIcon = (DrawableImageView)objArr[6];
        this.mRightIcon.setTag(null);
        this.mActionView = (CustomFontTextView)objArr[7];
        this.mActionView.setTag(null);
        setRootTag(view);
        // Dispatchers are built before invalidateAll so the first pass has them to attach. Their
        // ids must match the cases in onClick.
        this.mTitleClickListener = new ClickDispatcher(this, 3);
        this.mSubtitleClickListener = new ClickDispatcher(this, 1);
        this.mActionClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }
}
