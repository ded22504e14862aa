/*
 * Shows the review step of the award flow: a list describing the pending award, plus a footer
 * button that sends it. The first refreshData call resolves the session through
 * AwardsContextRegistry, and onSessionLoaded then creates the Submit button and rebuilds the list.
 * The footer is a ViewStub inflated in onCreateView. Its binding and the button can become ready
 * in either order, so onStubInflated and onSessionLoaded both push the current button into the
 * binding. A click calls createAward; success opens the user's awards, and failure lets the
 * response show its own error.
 */
package app.rewards.screens;

import androidx.databinding.DataBindingUtil;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.content.ItemStreamBuilder;
import app.content.ItemStreamAdapter;
import app.content.Category;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.models.CardState;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.models.ListingModel;
import app.network.ApiResponse;
import app.progress.BindingDelegate;
import listitems.ProgressState;
import app.ui.binding.BaseItemBinding2;
import app.ui.list.PlainListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StepFourFragment extends PlainListFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    private AwardsContext session;

    /**
     * Null until the stub inflates, and also if DataBindingUtil.bind returns null. refreshData
     * adds the footer row only when this is set.
     */
    private BaseItemBinding2 stubBinding;
    /**
     * Null until the session loads, so a binding made before then first gets a null item.
     */
    private ItemModel2 continueButton;

    public StepFourFragment() {
        super(new ItemBackground(Color.WHITE), AwardsContext.stepFragmentTag("FOUR"));
    }

    private void onStubInflated(ViewStub stub, View child) {
        stubBinding = DataBindingUtil.bind(child);
        if (stubBinding != null) {
            stubBinding.setLifecycleOwner(this);
            stubBinding.setItem(continueButton);
        }
    }

    private void onSubmitResult(ApiResponse<?> result) {
        // Stops the indicator started in onSubmitClicked, whatever the outcome.
        stopRefreshing();
        if (result.isSuccessful())
            session.openMyAwards();
        else
            result.showError(requireContext());
    }

    private void onSubmitClicked(View v) {
        // The session is already set here, because the button that calls this is created only in
        // onSessionLoaded.
        startRefreshing();
        session.createAward().then(this::onSubmitResult);
    }

    /**
     * Unlike the earlier steps, this button uses ActionKind.Submit and the submit handler. The stub
     * may already hold the null item, so it is updated here.
     */
    private void onSessionLoaded(AwardsContext session) {
        this.session = session;
        continueButton = new ItemModel2(
                session,
                ItemModel2.ActionKind.Submit,
                MallcommApplication.getAppString(R.string.rewardSubmit),
                this::onSubmitClicked);
        if (stubBinding != null)
            stubBinding.setItem(continueButton);

        refreshData();
    }

    public static StepFourFragment newInstance(Category category) {
        StepFourFragment fragment = new StepFourFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
        // The stub is inflated after the base view exists, and onStubInflated then binds the
        // footer.
        inflateStub(view, R.layout.item_awards_button_footer, this::onStubInflated);
        return view;
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void handleMenuAction(MenuHelper.MenuAction menuAction) {
        // Cancel returns to the awards screen. Before the session loads, it is consumed and does
        // nothing.
        if (menuAction == MenuHelper.MenuAction.Cancel) {
            if (session != null)
                session.goBackToAwards();
            return;
        }

        super.handleMenuAction(menuAction);
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (session == null)
            AwardsContextRegistry.getInstance().withContext(getCategory().id, this::onSessionLoaded);
        else {
            ItemStreamBuilder builder = new ItemStreamBuilder(this, adapter).start();
            builder.add(new ItemSourceModel(session, MallcommApplication.getAppString(R.string.awardYouCanGive)));
            // This step passes 4 in the first position, where the earlier step screens pass 1, 2
            // and 3.
            builder.add(new listitems.ProgressModel(context, 4, 4, 6, Color.parseColor("#1CC162")));
            builder.add(new CardState(
                    session,
                    MallcommApplication.getAppString(R.string.beforeYouSubmit),
                    MallcommApplication.getAppString(R.string.rewardsSubmitFooter)));
            builder.add(new ProgressState(getContext(), 5));
            builder.add(new ListingModel(session));
            // Without a binding, the list is built with no footer row.
            if (stubBinding != null)
                builder.add(new BindingDelegate(stubBinding));
            builder.build();
            // No request is made on this pass, so the indicator stops right after build.
            stopRefreshing();
        }
    }

    @Override
    public String getFragmentTag() {
        return AwardsContext.stepFragmentTagForAward("FOUR", getCategory());
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction menuAction) {
        // Reports Cancel as one this screen handles and leaves every other action to the base
        // class.
        if (menuAction == MenuHelper.MenuAction.Cancel)
            return true;

        return super.canHandleMenuAction(menuAction);
    }
}
