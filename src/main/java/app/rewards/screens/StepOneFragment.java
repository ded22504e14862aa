/*
 * Shows the first step of the award flow, where the user picks a recipient from a searchable list
 * fetched through AwardsApi.getProfiles. refreshData first resolves the shared AwardsContext.
 * onSessionLoaded then creates the Continue footer button and calls refreshData again, which
 * requests the profiles. buildList turns the response into fixed heading rows followed by the
 * account header, recipient rows and footers. The search query LiveData drives onFilterChanged,
 * which installs a visibility filter, counts recipient rows and removes one of two filters
 * depending on that count. Continue moves on only when the session allows review; otherwise it
 * shows a prompt.
 */
package app.rewards.screens;

import androidx.databinding.DataBindingUtil;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.content.ItemStreamBuilder;
import app.content.ItemStreamAdapter;
import app.json.JsonList;
import app.content.Category;
import app.content.UserProfile;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.list.ListItem;
import app.models.AccountHeader;
import app.models.AwardsFooter;
import app.models.ItemFooter;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.models.ProductSummary;
import app.models.RecipientItem;
import app.models.SectionHeader;
import app.network.ApiResponse;
import app.progress.BindingDelegate;
import listitems.ProgressState;
import app.ui.binding.BaseItemBinding2;
import app.ui.list.StaticListFragment;
import app.util.ToastUtils;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DrawableTinter;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StepOneFragment extends StaticListFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    /**
     * A scratch count that is refilled on every query change. It holds a meaningful value only
     * between reset and the check in onFilterChanged.
     */
    private final Counter counter = new Counter();
    private AwardsContext session;

    private BaseItemBinding2 stubBinding;
    private ItemModel2 continueButton;

    private void onStubInflated(ViewStub stub, View child) {
        stubBinding = DataBindingUtil.bind(child);
        if (stubBinding != null) {
            stubBinding.setLifecycleOwner(this);
            stubBinding.setItem(continueButton);
        }
    }

    private void onContinueClicked(View v) {
        if (session.canReview())
            session.openNominees();
        else
            ToastUtils.makeText(requireContext(), R.string.rewardsMakeSelectionPrompt).show();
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

    /**
     * Rows whose payload is not a RecipientItem always stay visible. A recipient row stays when it
     * contains the current query text or when its d() returns true.
     */
    private boolean isVisibleFor(ListItem it) {
        RecipientItem item = it.payloadAs(RecipientItem.class);
        String searchText = searchHelper.getQuery().getValue();
        return item == null || item.contains(searchText) || item.d();
    }

    /**
     * Counts a row only when its payload is a RecipientItem; every other row is ignored.
     */
    private void countAuthorizedItem(ListItem it) {
        RecipientItem item = it.payloadAs(RecipientItem.class);
        if (item != null)
            counter.increment();
    }

    /**
     * True for any row whose payload is not an AccountHeader. onFilterChanged uses it only as an
     * argument to removeFilter.
     */
    private static boolean lacksRewardTypeA(ListItem it) {
        return it.payloadAs(AccountHeader.class) == null;
    }

    /**
     * True for any row whose payload is not an AwardsFooter, used the same way as the method
     * above.
     */
    private static boolean lacksRewardTypeB(ListItem it) {
        return it.payloadAs(AwardsFooter.class) == null;
    }

    /**
     * Runs for each new query value; isVisibleFor reads the query itself instead of using the
     * parameter. If collectItems passes in two RecipientItem rows, the count is 2 and the
     * lacksRewardTypeB filter is removed. With none, the lacksRewardTypeA filter is removed
     * instead.
     */
    private void onFilterChanged(String text) {
        addFilter(this::isVisibleFor);

        // Reset first, so each query change counts from zero instead of adding to the previous
        // total.
        counter.reset();
        collectItems(it -> countAuthorizedItem((ListItem) it));

        if (counter.getCount() != 0)
            removeFilter(StepOneFragment::lacksRewardTypeB);
        else
            removeFilter(StepOneFragment::lacksRewardTypeA);
    }

    public StepOneFragment() {
        super(new ItemBackground(Color.WHITE), AwardsContext.stepFragmentTag("ONE"));
    }

    /**
     * A failed call or a null body falls back to an empty JsonList. The fixed rows, account
     * header and footers are still built, just with no recipients.
     */
    private void buildList(ApiResponse<JsonList<UserProfile>> results) {
        JsonList<UserProfile> recipients = results.isSuccessful() && results.getBody() != null
                ? results.getBody()
                : new JsonList<>();

        // Matches the earlier choice by name against the fresh list, so both the session and the
        // row flag below point to the newly loaded object. When names repeat, the last match wins.
        UserProfile selectedRecipient = session.getSelectedRecipient();
        if (selectedRecipient != null) {
            String selectedName = selectedRecipient.name();
            for (UserProfile recipient : recipients.getItems())
                if (recipient.name().contentEquals(selectedName)) {
                    session.setSelectedRecipient(recipient);
                    selectedRecipient = recipient;
                }
        }

        // Rows up to the search box go in through addFixed. The account header, recipients and
        // footers are added with add.
        ItemStreamBuilder builder = new ItemStreamBuilder(this, adapter).start();
        builder.addFixed(new ItemSourceModel(session, MallcommApplication.getAppString(R.string.awardYouCanGive)));
        builder.addFixed(new listitems.ProgressModel(context, 1, 4, 6, Color.parseColor("#1CC162")));
        builder.addFixed(new ProgressState(getContext(), 40));
        builder.addFixed(new SectionHeader(session, MallcommApplication.getAppString(R.string.rewardsWhoDoYouWant)));
        builder.addFixed(new ProgressState(getContext(), 12));
        builder.addFixed(new ProductSummary(
                session,
                MallcommApplication.getAppString(R.string.awardChooseOne)));
        builder.addFixed(new ProgressState(getContext(), 24));

        // This setup runs again on every buildList call, including reloads.
        searchHelper.setIconInsets(17, 0, 17, 0);
        int iconColor = Color.parseColor("#BBBCBC");
        searchHelper.setSearchIcon(DrawableTinter.tint(R.drawable.search_button, iconColor));
        searchHelper.setClearIcon(DrawableTinter.tint(R.drawable.delete, iconColor));
        searchHelper.setClearable(true);

        // Existing observers are removed before observing again, so repeated builds do not
        // register onFilterChanged more than once for this owner.
        searchHelper.getQuery().removeObservers(this);
        searchHelper.getQuery().observe(this, this::onFilterChanged);
        searchHelper.show();

        builder.addFixed(new ProgressState(getContext(), 24));
        builder.add(new AccountHeader(session, AppState.getInstance().profile.name()));

        for (UserProfile recipient : recipients.getItems())
            builder.add(new RecipientItem(session, recipient, recipient == selectedRecipient));

        builder.add(new AwardsFooter(session));
        builder.add(new ItemFooter(session));

        if (stubBinding != null)
            builder.add(new BindingDelegate(stubBinding));

        builder.build();
        // Re-apply the current search text so the new list gets filtered
        searchHelper.getQuery().setValue(searchHelper.getQuery().getValue());
        stopRefreshing();
    }

    public static StepOneFragment newInstance(Category category) {
        StepOneFragment fragment = new StepOneFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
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
            // Every refresh after the session is known makes a new profile request, and buildList
            // stops the indicator when it finishes.
            AwardsApi.getProfiles(session).then(this::buildList);
        }
    }

    @Override
    public String getFragmentTag() {
        return AwardsContext.stepFragmentTagForAward("ONE", getCategory());
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction menuAction) {
        if (menuAction == MenuHelper.MenuAction.Cancel)
            return true;

        return super.canHandleMenuAction(menuAction);
    }

    /**
     * A mutable holder, so the lambda in onFilterChanged can raise a count reached through a final
     * field; a captured local int could not be changed.
     */
    private static class Counter {

        int count;

        public int getCount() {
            return count;
        }

        void increment() {
            ++count;
        }

        void reset() {
            count = 0;
        }
    }
}
