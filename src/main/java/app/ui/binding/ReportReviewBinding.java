/*
 * Binds a report model to a review screen. The screen shows an image, title, subtitle,
 * description, details and an optional note, plus an action row with an action button and a revoke
 * button. Three LiveData values are observed as local fields: 0 is the report state (bit 0x1), 1
 * the action text (0x2) and 2 the actions-visible flag (0x4). A new model marks 0x8 and
 * invalidateAll marks 0x10. executeBindings derives each view's value from a mask of these bits,
 * and reads the model's plain getters only when the model is new or everything is invalidated.
 * Both buttons share one reused click listener that forwards to the model's onActionClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.report.ReportViewModel;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class ReportReviewBinding extends ContentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions are mapped by id to slots 12 to 19 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_divider, 12);
        sViewsWithIds.put(R.id.report_main_layout, 13);
        sViewsWithIds.put(R.id.report_resubmit_hit_area, 14);
        sViewsWithIds.put(R.id.report_resubmit_hit_area_divider, 15);
        sViewsWithIds.put(R.id.report_submit_hit_area, 16);
        sViewsWithIds.put(R.id.report_submit_hit_area_divider, 17);
        sViewsWithIds.put(R.id.report_waiting_hit_area, 18);
        sViewsWithIds.put(R.id.reported_no_reviewed, 19);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    /**
     * Created on the first pass that has a non-null model and reused after that. Later passes only
     * swap its model.
     */
    @Nullable
    private ReportClickListener clickListener;
    /* flag mapping
        0x1L: viewModel state
        0x2L: viewModel action text
        0x4L: viewModel actions visibility
        0x8L: viewModel
        0x10L: invalidate all
    */
    private long dirtyFlags = -1;

    public ReportReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty views in total: slots 0 to 11 are found through layout tags and slots 12 to 19
        // through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ReportReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the count of observable local fields. The views are handed to the base class in
        // its parameter order, not in slot order.
        super(bindingComponent, root, 3, (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[7], (CustomFontTextView) bindings[19], (CustomFontTextView) bindings[5], (LinearLayout) bindings[9], (CustomFontTextView) bindings[10], (CustomFontTextView) bindings[11], (WebImageView) bindings[2], (LinearLayout) bindings[15], (LinearLayout) bindings[14], (CustomFontTextView) bindings[16], (CustomFontTextView) bindings[3], (LinearLayout) bindings[17], (CustomFontTextView) bindings[18], (CustomFontTextView) bindings[4], (LinearLayout) bindings[13], (ScrollView) bindings[12], (CustomFontTextView) bindings[1]);
        // Clears the layout tags of the views that were found by tag. The views found by id are
        // not touched here.
        this.noteLabel.setTag(null);
        this.noteText.setTag(null);
        this.detailsText.setTag(null);
        this.actionLayout.setTag(null);
        this.actionButton.setTag(null);
        this.revokeButton.setTag(null);
        this.image.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0b10000 is 0x10, which is part of every mask, so the next pass rewrites all
                // views.
                dirtyFlags = 0b10000;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ReportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0b1000 is 0x8. It makes every value below be re-read from the new model and each
            // LiveData be re-registered.
            dirtyFlags |= 0b1000;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The cases match the local field ids registered in executeBindings: 0 is the state, 1 the
        // action text and 2 the actions-visible flag.
        switch (localFieldId) {
            case 0 :
                return onChangeReviewed((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeReported((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeRevocable((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReviewed(MutableLiveData Reviewed, int fieldId) {
        // Only whole-value state changes set bit 0x1. Returning true schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReported(MutableLiveData Reported, int fieldId) {
        // Marks 0x2, so only the action button text is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0b10;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRevocable(MutableLiveData Revocable, int fieldId) {
        // Marks 0x4, so only the visibility of the action row and the divider is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0b100;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes a snapshot and clears it under the lock, so emissions during this pass set
            // fresh bits for the next one.
            this.dirtyFlags = 0;
        }
        ReportViewModel viewModel = this.viewModel;
        boolean actionHighlighted;
        ReportClickListener actionListener;
        int actionsVisibility;
        int actionVisibility;
        int revokeVisibility;
        int noteVisibility;
        CharSequence actionText;
        CharSequence title;
        CharSequence subtitle;
        String imageUrl;
        CharSequence description;
        CharSequence note;
        CharSequence details;

        // 0x1f is the union of all input bits. With none set, every value takes its default and
        // nothing below runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            // The state mask 0x19 means a state emission, a new model or invalidate-all.
            long stateFlags = dirtyFlags & 0x19L;
            if (stateFlags != 0) {
                LiveData<?> stateData = viewModel != null ? viewModel.getState() : null;
                updateLiveDataRegistration(0, stateData);
                ReportViewModel.ReportState state = stateData != null ? (ReportViewModel.ReportState) stateData.getValue() : null;
                // Example: with state Revocable, highlight is off, revoke is VISIBLE and the
                // action button is VISIBLE because the state is not Reviewed. With state Reviewed,
                // both buttons are GONE. A null state, from no model or no value, gives an
                // unhighlighted visible action button and a hidden revoke button.
                actionHighlighted = state == ReportViewModel.ReportState.Reportable;
                boolean revocable = state == ReportViewModel.ReportState.Revocable;
                boolean notReviewed = state != ReportViewModel.ReportState.Reviewed;
                if (stateFlags != 0) {
                    dirtyFlags |= revocable ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= notReviewed ? 0x1000L : 0x800L;
                }
                revokeVisibility = revocable ? View.VISIBLE : View.GONE;
                actionVisibility = notReviewed ? View.VISIBLE : View.GONE;
            } else {
                actionVisibility = 0;
                actionHighlighted = false;
                revokeVisibility = 0;
            }
            // The mask 0x18 applies because the plain getters have no observer, so they refresh
            // only on a new model or invalidate-all.
            long viewModelFlags = dirtyFlags & 0x18L;
            if (viewModelFlags != 0) {
                boolean hasNote;
                if (viewModel != null) {
                    subtitle = viewModel.getSubtitle();
                    imageUrl = viewModel.getImageUrl();
                    ReportClickListener listener = this.clickListener;
                    if (listener == null) {
                        listener = new ReportClickListener();
                        this.clickListener = listener;
                    }
                    // Points the shared listener at the current model. In this branch the model is
                    // non-null, so the listener returns itself.
                    actionListener = listener.setViewModel(viewModel);
                    title = viewModel.getTitle();
                    description = viewModel.getDescription();
                    note = viewModel.getNote();
                    details = viewModel.getDetails();
                    // hasNote sets the visibility of both the note label and the note text.
                    hasNote = viewModel.hasNote();
                } else {
                    actionListener = null;
                    title = null;
                    subtitle = null;
                    imageUrl = null;
                    description = null;
                    note = null;
                    details = null;
                    hasNote = false;
                }
                if (viewModelFlags != 0) {
                    dirtyFlags |= hasNote ? 0x400L : 0x200L;
                }
                noteVisibility = hasNote ? View.VISIBLE : View.GONE;
            } else {
                actionListener = null;
                title = null;
                subtitle = null;
                imageUrl = null;
                description = null;
                note = null;
                details = null;
                noteVisibility = 0;
            }
            // The text mask 0x1a means a text emission, a new model or invalidate-all.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<?> actionTextData = viewModel != null ? viewModel.getActionText() : null;
                updateLiveDataRegistration(1, actionTextData);
                actionText = actionTextData != null ? (CharSequence) actionTextData.getValue() : null;
            } else {
                actionText = null;
            }
            long actionsFlags = dirtyFlags & 0x1cL;
            if (actionsFlags != 0) {
                LiveData<?> actionsVisibleData = viewModel != null ? viewModel.getActionsVisible() : null;
                updateLiveDataRegistration(2, actionsVisibleData);
                // A null flag unboxes to false and hides the action row.
                boolean actionsVisible = ViewDataBinding.safeUnbox(actionsVisibleData != null ? (Boolean) actionsVisibleData.getValue() : null);
                if (actionsFlags != 0) {
                    dirtyFlags |= actionsVisible ? 0x40L : 0x20L;
                }
                // INVISIBLE keeps the row's space. The divider below gets the same value.
                actionsVisibility = actionsVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                actionsVisibility = 0;
            }
        } else {
            title = null;
            note = null;
            actionText = null;
            details = null;
            imageUrl = null;
            subtitle = null;
            actionListener = null;
            description = null;
            actionsVisibility = 0;
            actionHighlighted = false;
            noteVisibility = 0;
            revokeVisibility = 0;
            actionVisibility = 0;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.noteLabel.setVisibility(noteVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, note);
            this.noteText.setVisibility(noteVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailsText, details);
            // Both buttons get the same listener. The view passed on to onActionClick is the
            // button that was clicked.
            this.actionButton.setOnClickListener(actionListener);
            this.revokeButton.setOnClickListener(actionListener);
            WebImageView.setImageUrl(this.image, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The action row and the divider always share one visibility value.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.actionLayout.setVisibility(actionsVisibility);
            this.divider.setVisibility(actionsVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The highlight and both button visibilities depend only on the state, so they update
            // together under the state mask.
            CustomFontTextView.setHighlighted(this.actionButton, actionHighlighted);
            this.actionButton.setVisibility(actionVisibility);
            this.revokeButton.setVisibility(revokeVisibility);
        }
    }
    /**
     * Holds the current report model and forwards each click, together with the clicked view, to
     * its onActionClick.
     */
    public static class ReportClickListener implements android.view.View.OnClickListener{
        @Nullable
        private ReportViewModel value;
        /**
         * Returns null for a null model, so the caller binds no listener rather than one with no
         * model to forward to.
         */
        public ReportClickListener setViewModel(@Nullable ReportViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(View view) {
            this.value.onActionClick(view);
        }
    }
}
