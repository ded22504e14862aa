/*
 * Binds a card click handler to a row so that tapping the label forwards the click to the
 * handler's onClick. setCardModel stores the handler in the inherited viewModel field, sets dirty
 * bit 0x1 and requests a rebind. executeBindings then wraps the handler in a reused
 * CardClickListener and attaches it, or clears the listener when the handler is null. setHandler
 * only stores the delegate, without setting a bit or requesting a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ClickableRowBindingImpl extends SimpleBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView label;
    @Nullable
    private ClickableRowBindingImpl.CardClickListener mClickListener;

    /**
     * Bit 0x1 tracks the card model and 0x4 a full refresh; bit 0x2 is never used by this class.
     */
    private long mDirtyFlags = -1L;
    public ClickableRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClickableRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 goes to setCardModel and id 5 to setHandler; any other id returns false,
        // telling the caller the variable was not accepted.
        if (3 == variableId) {
            setCardModel((app.rewards.items.CardClickHandler) variable);
        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardModel(@Nullable app.rewards.items.CardClickHandler CardModel) {
        this.viewModel = CardModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandler(@Nullable app.list.ItemDelegate Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.rewards.items.CardClickHandler cardModel = this.viewModel;
        ClickableRowBindingImpl.CardClickListener cardModelOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x5 catches either a new card model or a full refresh. The listener is created on
        // first need and then rewrapped around each new handler, so there is at most one listener
        // instance per binding.
        if ((dirtyFlags & 0x5L) != 0) {
            if (cardModel != null) {
                // read cardModel::onClick
                cardModelOnClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickableRowBindingImpl.CardClickListener()) : mClickListener).wrap(cardModel));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.label.setOnClickListener(cardModelOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Adapter that lets a card handler act as a View.OnClickListener. wrap returns null for a null
     * handler, so setOnClickListener clears the listener instead of attaching one whose onClick
     * would call through a null value.
     */
    public static class CardClickListener implements android.view.View.OnClickListener{
        private app.rewards.items.CardClickHandler value;
        public CardClickListener wrap(app.rewards.items.CardClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
