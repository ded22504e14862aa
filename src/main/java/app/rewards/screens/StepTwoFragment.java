/*
 * Shows the second step of the award flow, where the user picks an award type from a list the
 * session fetches. After the two-pass session lookup shared with the other steps, refreshData
 * calls fetchAwardTypes with the reload state. buildList turns the response into fixed heading
 * rows, followed by one row and one divider for each award type. An earlier choice is matched by
 * name, so the session ends up holding the freshly loaded object. Continue opens the next screen
 * only when the session reports canGive; otherwise a toast asks for a selection.
 */
package app.rewards.screens;

import androidx.databinding.DataBindingUtil;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import awarddata.AwardType;
import app.content.ItemStreamBuilder;
import app.content.ItemStreamAdapter;
import app.json.JsonList;
import app.content.Category;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.models.AwardTypeItem;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.models.ProductSummary;
import app.models.SectionHeader;
import app.models.TextItemModel;
import app.network.ApiResponse;
import app.progress.BindingDelegate;
import app.ui.items.Divider;
import listitems.ProgressState;
import app.ui.binding.BaseItemBinding2;
import app.ui.list.StaticListFragment;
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

public class StepTwoFragment extends StaticListFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    private AwardsContext session;

    /**
     * Null until the stub inflates, or if binding fails; buildList adds the footer row only when
     * this is set.
     */
    private BaseItemBinding2 stubBinding;
    /**
     * Created in onSessionLoaded, so a binding made earlier first shows a null item.
     */
    private ItemModel2 continueButton;

    private void onStubInflated(ViewStub stub, View child) {
        stubBinding = DataBindingUtil.bind(child);
        if (stubBinding != null) {
            stubBinding.setLifecycleOwner(this);
            stubBinding.setItem(continueButton);
        }
    }

    private void onContinueClicked(View v) {
        // The session must be set here, because only the button made in onSessionLoaded calls this
        // handler.
        if (session.canGive())
            session.openAwardTypes();
        else
            ToastUtils.makeText(requireContext(), R.string.rewardsMakeSelectionStepTwoPrompt).show();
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

    public StepTwoFragment() {
        super(new ItemBackground(Color.WHITE), AwardsContext.stepFragmentTag("TWO"));
    }

    private void buildList(ApiResponse<JsonList<AwardType>> result) {
        // A failed call falls back to an empty list. A successful call with a null body leaves
        // resultList null, and the check below then skips the loop, so only the fixed rows and the
        // footer are built.
        JsonList<AwardType> resultList = result.isSuccessful() ? result.getBody() : new JsonList<>();

        int dividerColor = MallcommApplication.getAppColor(R.color.separatorColor);
        ItemStreamBuilder builder = new ItemStreamBuilder(this, adapter).start();
        builder.addFixed(new ItemSourceModel(
                session,
                MallcommApplication.getAppString(R.string.awardYouCanGive)));
        // This step passes 2 in the first position, where the other step screens pass 1, 3 and 4.
        builder.addFixed(new listitems.ProgressModel(context, 2, 4, 6, Color.parseColor("#1CC162")));
        builder.addFixed(new ProgressState(getContext(), 40));
        builder.addFixed(new SectionHeader(session,
                MallcommApplication.getAppString(R.string.rewardAwardCategoryPrompt)));
        builder.addFixed(new ProgressState(getContext(), 12));
        builder.addFixed(new ProductSummary(session,
                MallcommApplication.getAppString(R.string.rewardsAwardsFor)));
        builder.addFixed(new ProgressState(getContext(), 12));
        builder.addFixed(new TextItemModel(session, MallcommApplication.getAppString(R.string.rewardAwardTypePrompt)));
        builder.addFixed(new ProgressState(getContext(), 20));
        // This divider sits above the first award type and passes 8, while the divider after each
        // item passes 0.
        builder.addFixed(new Divider(getContext(), 1, 8, dividerColor));

        if (resultList != null) {
            AwardType selectedItem = session.getSelectedItem();
            // With nothing selected, the text "(null)" is compared instead. No row is marked
            // unless an award type has exactly that name.
            String selectedName = selectedItem != null ? selectedItem.getName() : "(null)";
            for (AwardType awardType : resultList.getItems()) {
                // Every award type whose name matches is marked and stored in the session. With
                // repeated names, each match is marked and the session keeps the last one.
                boolean isSelected = awardType.getName().contentEquals(selectedName);
                if (isSelected)
                    session.setSelectedItem(awardType);
                builder.add(new AwardTypeItem(session, awardType, isSelected));
                // Each award type row is followed by its own divider, including the last one.
                builder.add(new Divider(getContext(), 1, 0, dividerColor));
            }
        }

        // Without a binding, the list ends with no footer row.
        if (stubBinding != null)
            builder.add(new BindingDelegate(stubBinding));

        builder.build();
        // Stops the indicator that refreshData started before the fetch.
        stopRefreshing();
    }

    public static StepTwoFragment newInstance(Category category) {
        StepTwoFragment fragment = new StepTwoFragment();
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
        // Cancel returns to the awards screen, or is consumed silently while the session is still
        // loading.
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
            AwardsContext session = this.session;
            // Passes the base class's reload state on to fetchAwardTypes. buildList runs on the
            // result and stops the indicator.
            session.fetchAwardTypes(isReloading()).then(this::buildList);
        }
    }

    @Override
    public String getFragmentTag() {
        return AwardsContext.stepFragmentTagForAward("TWO", getCategory());
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction menuAction) {
        // Reports Cancel as handled by this screen, and every other action falls through to the
        // base class.
        if (menuAction == MenuHelper.MenuAction.Cancel)
            return true;

        return super.canHandleMenuAction(menuAction);
    }
}
