/*
 * Shows the third step of the award flow: a confirmation screen that summarises the award, with a
 * field row and a Continue footer button. As in the other steps, refreshData first fetches the
 * shared AwardsContext from the registry. onSessionLoaded then builds the button and runs
 * refreshData again, and that second pass builds the rows directly with no network call. The
 * footer stub and the session can be ready in either order, so both callbacks give the current
 * button to the binding. Continue opens the history screen only when the session reports canSend;
 * otherwise a prompt toast appears.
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
import app.models.FieldViewModel;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.models.ProductSummary;
import app.models.SectionHeader;
import app.progress.BindingDelegate;
import listitems.ProgressState;
import app.ui.binding.BaseItemBinding2;
import app.ui.list.PlainListFragment;
import app.util.ToastUtils;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StepThreeFragment extends PlainListFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    private AwardsContext session;

    /**
     * Null until the footer stub inflates, or if binding fails; the footer row is added only when
     * this is set.
     */
    private BaseItemBinding2 stubBinding;
    /**
     * Null until the session loads, so an early binding first receives a null item.
     */
    private ItemModel2 continueButton;

    public StepThreeFragment() {
        super(new ItemBackground(Color.WHITE), AwardsContext.stepFragmentTag("THREE"));
    }

    private void onStubInflated(ViewStub stub, View child) {
        stubBinding = DataBindingUtil.bind(child);
        if (stubBinding != null) {
            stubBinding.setLifecycleOwner(this);
            stubBinding.setItem(continueButton);
        }
    }

    private void onContinueClicked(View v) {
        // The session must exist here, because this handler is attached only to the button made in
        // onSessionLoaded.
        if (session.canSend())
            session.openHistory();
        else
            ToastUtils.makeText(requireContext(), R.string.rewardMakeSelectionStepThreePrompt).show();
    }

    private void onSessionLoaded(AwardsContext session) {
        this.session = session;
        continueButton = new ItemModel2(
                session,
                ItemModel2.ActionKind.Continue,
                MallcommApplication.getAppString(R.string.rewardsContinue),
                this::onContinueClicked);
        if (stubBinding != null)
            stubBinding.setItem(continueButton);

        refreshData();
    }

    public static StepThreeFragment newInstance(Category category) {
        StepThreeFragment fragment = new StepThreeFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
        // The stub is inflated once the base view exists, and onStubInflated binds it.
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
        // Cancel returns to the awards screen, or does nothing if the session has not loaded yet.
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

        // The first call only looks up the session, and onSessionLoaded calls back into this
        // method to build the rows.
        if (session == null)
            AwardsContextRegistry.getInstance().withContext(getCategory().id, this::onSessionLoaded);
        else {
            ItemStreamBuilder builder = new ItemStreamBuilder(this, adapter).start();
            builder.add(new ItemSourceModel(session, MallcommApplication.getAppString(R.string.awardYouCanGive)));
            // This step passes 3 in the first position, where the other step screens pass 1, 2 and
            // 4.
            builder.add(new listitems.ProgressModel(context, 3, 4, 6, Color.parseColor("#1CC162")));
            builder.add(new ProgressState(getContext(), 40));
            builder.add(new SectionHeader(session,
                    MallcommApplication.getAppString(R.string.rewardsYourAwardIsReady),
                    MallcommApplication.getAppString(R.string.confirmAndSubmit)));
            builder.add(new ProgressState(getContext(), 12));
            builder.add(new ProductSummary(
                    session,
                    MallcommApplication.getAppString(R.string.congratsSendup)));
            builder.add(new FieldViewModel(session));
            // Without a binding, the list has no footer row.
            if (stubBinding != null)
                builder.add(new BindingDelegate(stubBinding));
            builder.build();
            // Nothing asynchronous runs on this pass, so the indicator stops right after build.
            stopRefreshing();
        }
    }

    @Override
    public String getFragmentTag() {
        return AwardsContext.stepFragmentTagForAward("THREE", getCategory());
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction menuAction) {
        // Claims Cancel for this screen and passes every other action to the base class.
        if (menuAction == MenuHelper.MenuAction.Cancel)
            return true;

        return super.canHandleMenuAction(menuAction);
    }
}
