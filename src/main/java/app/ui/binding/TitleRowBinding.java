/*
 * Shows a CardState's title and subtitle in two text views inside a root LinearLayout. setItem
 * stores the card and sets bit 0x1, invalidateAll sets 0x4, and executeBindings rereads both
 * strings whenever either bit falls in the 0x5 mask. The presenter is kept in the listener field,
 * which these bindings do not read. Nothing is observed, so changes to the card appear only after
 * another setItem or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.list.ItemDelegate;
import app.models.CardState;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TitleRowBinding extends CardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    // views
    private final LinearLayout rootLayout;
    private final CustomFontTextView titleText;
    private final CustomFontTextView subtitleText;

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;

    public TitleRowBinding(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: 0 is the root layout, 1 the title, 2 the subtitle; there are no
        // id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includedLayouts, includedViewIds));
    }
    private TitleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (CustomFontTextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Ids 3 and 5 set item and presenter; other ids return false.
          if (3 == variableId) {
            setItem((CardState) variable);
        }
        else if (5 == variableId) {
            setPresenter((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(CardState Item) {
        // The item goes into the cardState field that executeBindings reads.
        this.cardState = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        java.lang.String cardStateTitle = null;
        java.lang.String cardStateSubtitle = null;
        CardState cardState = this.cardState;
        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 = 0x1, so both texts refresh; a
        // null card writes null into both.
        long dirtyFlags0 = dirtyFlags & 0x5L;
        if (dirtyFlags0 != 0) {
            if (cardState != null) {
                // read cardState.title
                cardStateTitle = cardState.getTitle();
                // read cardState.subtitle
                cardStateSubtitle = cardState.getSubtitle();
            }
        }
        if (dirtyFlags0 != 0) {
            // Both views are written in the same pass, so the subtitle always matches the title's
            // card.
            BindingAdapters.setTextValue(this.titleText, cardStateTitle);
            BindingAdapters.setTextValue(this.subtitleText, cardStateSubtitle);
        }
    }

    public void setPresenter(ItemDelegate Presenter) {
        // Stored only; no flag is set and no rebind is requested.
        this.listener = Presenter;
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
                // Overwrites the initial all-ones flags with just 0x4, which passes the 0x5 mask.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is handled.
        return false;
    }
}
