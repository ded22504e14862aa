/*
 * Binds a list view model to a card made of an icon, two texts, a clickable text, an included
 * header layout and a nested list. Three setters store the lifecycle owner, the list model and the
 * item delegate; each sets its own dirty bit and requests a rebind. executeBindings reads the
 * model in one pass, refreshes only the views tied to the bits that changed, then runs the
 * header's pending bindings. The included header binding is kept in step: invalidation, pending
 * checks and the lifecycle owner are all passed down to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.items.views.ListView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.List;

public class ListItemBindingImpl extends AbstractListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has seven views. The header layout is included into the view at index 0, and
        // its binding takes slot 6 of the bindings array.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"item_awards_header"},
            new int[] {6},
            new int[] {com.fenvaza.mallcomm.R.layout.item_awards_header});
        sViewsWithIds = null;
    }
    @NonNull
    private final ItemTextBinding headerBinding;
    @NonNull
    private final AppCompatImageView icon;
    @NonNull
    private final CustomFontTextView heading;
    @NonNull
    private final CustomFontTextView subtitle;
    @NonNull
    private final CustomFontTextView title;
    @NonNull
    private final LinearLayout container;
    @Nullable
    private ListItemBindingImpl.ListClickListener mClickListener;

    /**
     * Bits: 0x1 lifecycle owner, 0x2 list model, 0x4 item delegate, 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;
    public ListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ListView) bindings[4]
        );
        // Registered as a child binding, so the header is treated as part of this binding rather
        // than as a separate one.
        this.headerBinding = (ItemTextBinding) bindings[6];
        setContainedBinding(this.headerBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (AppCompatImageView) bindings[1];
        this.icon.setTag(null);
        this.heading = (CustomFontTextView) bindings[2];
        this.heading.setTag(null);
        this.subtitle = (CustomFontTextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (CustomFontTextView) bindings[5];
        this.title.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the header as well makes a full refresh cover the included layout, not only
        // this binding's own views.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header counts as pending here, so a caller that waits on
        // hasPendingBindings also waits for the header.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 sets the lifecycle owner through updateLifecycleOwner, id 3 sets the list model
        // and id 5 the delegate; any other id is rejected with false.
        if (10 == variableId) {
            updateLifecycleOwner((LifecycleOwner) variable);
        }
        else if (3 == variableId) {
            setListModel((app.rewards.items.ListViewModel) variable);
        }
        else if (5 == variableId) {
            setFactory((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListModel(@Nullable app.rewards.items.ListViewModel ListModel) {
        this.mViewModel = ListModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setFactory(@Nullable app.list.ItemDelegate Factory) {
        this.mFactory = Factory;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the owner only for the nested list. The overridden setLifecycleOwner below is a
     * separate path, which reaches this binding itself and the header.
     */
    public void updateLifecycleOwner(@Nullable LifecycleOwner LifecycleOwner) {
        this.mLifecycleOwner = LifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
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
        LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        app.rewards.items.ListViewModel listModel = this.mViewModel;
        app.list.ItemDelegate factory = this.mFactory;
        java.lang.String listModelSubtitle = null;
        java.lang.String listModelTitle = null;
        ListItemBindingImpl.ListClickListener listModelActionAndroidViewViewOnClickListener = null;
        List listModelItems = null;
        app.rewards.items.ItemSourceModel listModelHeader = null;
        int listModelIcon = 0;

        // Mask 0xa means the list model changed or a full refresh was requested. All model values
        // are read together; with a null model the texts, items and header stay null and the icon
        // stays 0, and those values are still pushed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {
            if (listModel != null) {
                // read listModel.subtitle
                listModelSubtitle = listModel.getSubtitle();
                // read listModel.title
                listModelTitle = listModel.getTitle();
                // read listModel::action
                listModelActionAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ListItemBindingImpl.ListClickListener()) : mClickListener).wrap(listModel));
                // read listModel.items
                listModelItems = listModel.getItems();
                // read listModel.header
                listModelHeader = listModel.getHeader();
                // read listModel.icon
                listModelIcon = listModel.getIcon();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.headerBinding.setItem(listModelHeader);
            app.adapters.BindingAdapters.setIcon(this.icon, listModelIcon);
            app.adapters.BindingAdapters.setText(this.heading, listModelTitle);
            app.adapters.BindingAdapters.setText(this.subtitle, listModelSubtitle);
            this.title.setOnClickListener(listModelActionAndroidViewViewOnClickListener);
            this.listView.setData(listModelItems);
        }
        // The owner (0x1) and the delegate (0x4) are pushed under their own masks 0x9 and 0xc, so
        // changing one does not reset the list's data. For example, setFactory alone leaves 0x4,
        // which passes only the 0xc test.
        if ((dirtyFlags & 0x9L) != 0) {
            this.listView.setLifecycleOwner(lifecycleOwner);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.listView.setFactory(factory);
        }
        // Runs the header's own pending work after this binding's views are set, so the header
        // picks up the item passed to it above.
        executeBindingsOn(headerBinding);
    }
    /**
     * Wraps a list model as a click listener; wrap returns null for a null model, so the text is
     * left with no listener.
     */
    public static class ListClickListener implements android.view.View.OnClickListener{
        private app.rewards.items.ListViewModel value;
        public ListClickListener wrap(app.rewards.items.ListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onItemClick(view); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): lifecycleOwner
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): factory
        flag 3 (0x8L): null
    flag mapping end*/
}
