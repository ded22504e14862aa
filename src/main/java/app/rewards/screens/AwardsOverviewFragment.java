/*
 * Builds the awards home screen. It shows a "my awards" row with the received count, then a strip
 * of recent awards or a placeholder card, then team, give-award and sent-history rows separated by
 * dividers. refreshData resolves the awards context through the registry, then fetches recent
 * awards, and if the fragment is still attached renderOverview rebuilds all rows into rowCache.
 * The received count comes from the value currently held by the context's my-awards result, not
 * from the response. Registering with EventBus in onStart and unregistering in onDestroy lets a
 * RewardsChangedEvent reload the screen.
 */
package app.rewards.screens;

import android.graphics.Color;
import android.os.Bundle;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.model.AwardRecord;
import app.awards.model.ReceiverAwardsSummary;
import app.content.Category;
import app.json.JsonList;
import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.network.ApiResponse;
import app.rewards.events.RewardsChangedEvent;
import app.rewards.items.CardClickHandler;
import app.rewards.items.ItemModel2;
import app.rewards.items.ProductViewState;
import app.rewards.items.RowItem;
import app.rewards.items.SelectionState;
import app.rewards.items.TextViewModel;
import app.ui.items.Divider;
import app.ui.items.ItemCollection;
import listitems.ProgressState;
import app.ui.list.RecyclerFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsOverviewFragment extends RecyclerFragment {

    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    private AwardsContext currentUser;

    public AwardsOverviewFragment() {
        super(new ItemBackground(Color.WHITE), "AWARDS_OVERVIEW_FRAGMENT");
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        refreshData();
    }

    private void renderOverview(ApiResponse result) {
        // Reads whatever value the my-awards result holds at this moment. When it holds none,
        // myAwardsCount is null and the count below falls back to 0.
        ReceiverAwardsSummary myAwardsCount = (ReceiverAwardsSummary) currentUser.fetchMyAwards(true).getResult().getValue();

        Collection<SelectionState> recentAwards = new ArrayList<>();

        // A failed or empty response leaves recentAwards empty, which selects the placeholder card
        // further down.
        if (result.isSuccess() && result.getData() != null) {
            JsonList<AwardRecord> items = (JsonList<AwardRecord>) result.getData();
            for (AwardRecord item : items.getItems()) {
                recentAwards.add(new SelectionState(currentUser, item));
            }
        }

        // The count decides both subtitle and hint. For example, 3 gives the subtitle " (3)" plus
        // the hint text, while 0 gives neither and the row shows only its title.
        int receivedAwards = myAwardsCount != null ? myAwardsCount.getCount() : 0;

        String subtitle = null;

        if (receivedAwards > 0) {
            subtitle = " (" + receivedAwards + ")";
        }

        String hint = null;

        // hint is set exactly when subtitle is, that is, when at least one award has been
        // received.
        if (subtitle != null) {
            hint = MallcommApplication.lookupString(R.string.my_awards_hint);
        }

        int dividerColor = MallcommApplication.lookupColor(R.color.lightgray);

        ItemStreamBuilder builder = new ItemStreamBuilder(this, rowCache).start();

        builder.add(new ProgressState(getContext(), 19))
            .add(new RowItem(
                currentUser,
                MallcommApplication.lookupString(R.string.item_title_my_awards),
                subtitle,
                hint,
                ItemModel2.ActionKind.ViewAllMyAwards)
        );

        // With no recent awards a CardClickHandler row takes the strip's place. Otherwise the
        // SelectionState rows are grouped in one ItemCollection so they render as a single item.
        if (recentAwards.size() == 0) {
            builder.add(new CardClickHandler());
        } else {
            ItemCollection recentAwardsItem = new ItemCollection();
            recentAwardsItem.items = recentAwards;
            builder.add(recentAwardsItem);
        }

        builder.add(new TextViewModel(currentUser, MallcommApplication.lookupString(R.string.item_title_manage_my_team)))
            .add(new ProductViewState(
                currentUser,
                ItemModel2.ActionKind.ViewMyTeamAwards,
                MallcommApplication.lookupString(R.string.item_give_received_awards_team))
            )
            .add(new Divider(getContext(), 1, 8, dividerColor))
            .add(new ProgressState(getContext(), 32))
            .add(new TextViewModel(currentUser, MallcommApplication.lookupString(R.string.item_title_my_awards_give_award)))
            .add(new ProductViewState(
                currentUser,
                ItemModel2.ActionKind.GiveAnAward,
                MallcommApplication.lookupString(R.string.item_give_award))
            )
            .add(new Divider(getContext(), 1, 8, dividerColor))
            .add(new ProductViewState(
                currentUser,
                ItemModel2.ActionKind.ViewSentHistory,
                MallcommApplication.lookupString(R.string.item_view_sent_history))
            )
            .add(new Divider(getContext(), 1, 8, dividerColor))
            .commit();

        stopRefreshing();
    }

    public static AwardsOverviewFragment newInstance(Category category, String merchantProgramId) {
        AwardsOverviewFragment fragment = new AwardsOverviewFragment();
        // The other screens pass null here, but this one also puts merchantProgramId into the
        // arguments.
        fragment.setArguments(BaseItemFragment.newArguments(category, merchantProgramId));
        return fragment;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return rowCache;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (currentUser == null) {
            AwardsContextRegistry.getInstance().withContext(getCategory().id, c -> setUser(c));
        } else {
            // Rendering waits for the subscription. The isAdded guard skips it once the fragment
            // is detached, because renderOverview calls getContext for its ProgressState and
            // Divider rows.
            currentUser.fetchRecentAwards(true).subscribe(rows -> {
                // The screen may have been closed (back pressed) while the awards loaded.
                if (isAdded()) {
                    renderOverview(rows);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardsChangedEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentTag() {
        // Adding the category id gives each category its own tag.
        return "AWARDS_OVERVIEW_FRAGMENT/" + getCategory().id();
    }
}
