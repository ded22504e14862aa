/*
 * Lists the received-award summaries of team members sorted by name under a header message. When
 * there are none, it shows an empty state offering to give an award or invite the team.
 * refreshData resolves the awards context through the registry, then requests team awards from
 * AwardsApi, and renderTeam rebuilds every row into rowCache. Registering with EventBus in onStart
 * and unregistering in onDestroy lets a RewardsChangedEvent trigger a fresh request.
 */
package app.rewards.screens;

import android.graphics.Color;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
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
import app.rewards.items.ItemModel;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.rewards.items.ListViewModel;
import app.text.SpanUtils;
import listitems.ProgressState;
import app.ui.list.StaticListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsReceivedTeamFragment extends StaticListFragment {

    /**
     * The same adapter serves every refresh: createItemProvider hands it to the list, and each
     * builder commit replaces its rows.
     */
    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    private AwardsContext currentUser;

    public AwardsReceivedTeamFragment() {
        super(new ItemBackground(Color.WHITE), "AWARDS_RECEIVED_TEAM");
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        refreshData();
    }

    /**
     * Orders summaries by receiver name using SpanUtils.naturalOrder, and renderTeam applies it to
     * the list before building rows.
     */
    private static int compareByName(ReceiverAwardsSummary a, ReceiverAwardsSummary b) {
        return SpanUtils.naturalOrder.compare(a.getReceiver().name(), b.getReceiver().name());
    }

    private void renderTeam(ApiResponse result) {
        // A failed response, or one without data, counts as an empty team, so it lands in the
        // empty-state branch.
        JsonList<ReceiverAwardsSummary> items = result.isSuccess() && result.getData() != null
                ? (JsonList<ReceiverAwardsSummary>) result.getData()
                : new JsonList<>();

        ItemSourceModel header = new ItemSourceModel(currentUser, MallcommApplication.lookupString(R.string.item_team_receive_message));
        ItemStreamBuilder builder = new ItemStreamBuilder(this, rowCache).start();

        // The empty state is one ListViewModel whose action list holds, in order, the give-award
        // action, a ProgressState row and the invite action.
        if (items.size() == 0) {
            List mainActions = new ArrayList<>();

            mainActions.add(new ItemModel2(
                    currentUser,
                    ItemModel2.ItemDetails.defaults().build(),
                    ItemModel2.ActionKind.GiveAnAward,
                    MallcommApplication.lookupString(R.string.empty_give_award)
            ));

            mainActions.add(new ProgressState(getContext(), 14));

            mainActions.add(new ItemModel2(
                    currentUser,
                    ItemModel2.ItemDetails.invite().build(),
                    ItemModel2.ActionKind.InviteTeam,
                    MallcommApplication.lookupText(R.string.empty_awards_type_invite_generic)));

            builder.add(new ListViewModel(
                    header,
                    MallcommApplication.lookupString(R.string.awards_received_empty_title_team),
                    MallcommApplication.lookupString(R.string.awards_received_empty_message_team),
                    R.drawable.ic_list_view_alt_card_lottie_teal,
                    mainActions
            ));
        } else {
            builder.addFirst(header);

            // The list is sorted in place before the rows are added, so the display follows name
            // order rather than response order.
            items.sort(AwardsReceivedTeamFragment::compareByName);

            for (ReceiverAwardsSummary item : items.getItems()) {
                builder.add(new ItemModel(currentUser, item));
            }
        }

        // commit hands the rows to rowCache, and stopRefreshing ends the indicator started in
        // refreshData.
        builder.commit();
        stopRefreshing();
    }

    public static AwardsReceivedTeamFragment newInstance(Category category) {
        AwardsReceivedTeamFragment fragment = new AwardsReceivedTeamFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    /**
     * Unregisters only when registered, pairing with the registration in onStart.
     */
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

        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (currentUser == null) {
            // setUser stores the context and calls refreshData again, and that second call takes
            // the request branch.
            AwardsContextRegistry.getInstance().withContext(getCategory().id, c -> setUser(c));
        } else {
            // The request completes asynchronously, and renderTeam ends the refresh inside the
            // subscription.
            AwardsApi.getTeamAwards(currentUser).subscribe(rows -> {
                renderTeam(rows);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardsChangedEvent event) {
        if (event != null) {
            // Any non-null change event reloads the team list from the server.
            refreshData();
        }
    }

    @Override
    public String getFragmentTag() {
        // Adding the category id gives each category its own tag.
        return "AWARDS_RECEIVED_TEAM/" + getCategory().id;
    }
}
