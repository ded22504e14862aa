/*
 * Shows the award types one receiver has received, or an empty state whose texts and actions
 * depend on whether the receiver is the current user. The receiver's summary arrives as JSON in
 * the arguments. refreshData resolves the awards context, then calls AwardsApi.getAwards for that
 * receiver, and renderTypes rebuilds rowCache. getReceiverTitle is static, so
 * AwardsReceivedAwardsFragment also uses it to title its list. Registering with EventBus in
 * onStart and unregistering in onDestroy lets a RewardsChangedEvent reload the types.
 */
package app.rewards.screens;

import android.graphics.Color;
import android.os.Bundle;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import awarddata.AwardType;
import app.awards.model.ReceiverAwardsSummary;
import app.content.Category;
import app.content.UserProfile;
import app.json.JsonList;
import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.network.ApiResponse;
import app.rewards.events.RewardsChangedEvent;
import app.rewards.items.AwardTypeItem;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.rewards.items.ListViewModel;
import listitems.ProgressState;
import app.ui.list.StaticListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsReceivedTypesFragment extends StaticListFragment {

    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    private AwardsContext currentUser;
    /**
     * Comes from the "receiverAwardsCount" argument or, failing that, from the context's my-awards
     * value in refreshData. Its receiver chooses the title, the empty-state variant and the
     * request.
     */
    private ReceiverAwardsSummary receiverAwards;

    public AwardsReceivedTypesFragment() {
        super(new ItemBackground(Color.WHITE), "AWARDS_RECEIVED_AWARDS_TYPES");
    }

    /**
     * The current user gets the fixed "myself" text. For anyone else, every {{receiver_name}} in
     * the looked-up text is replaced with receiver.name(), because String.replace substitutes all
     * occurrences.
     */
    public static String getReceiverTitle(AwardsContext currentUser, UserProfile receiver) {
        if (currentUser.isCurrentUser(receiver)) {
            return MallcommApplication.lookupString(R.string.item_myself);
        } else {
            String name = receiver.name();
            String title = MallcommApplication.lookupString(R.string.item_receiver_awards);
            return title.replace("{{receiver_name}}", name);
        }
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        refreshData();
    }

    private void renderTypes(ApiResponse result) {
        // A failed response, or one without data, is treated as having no types, so it leads to
        // the empty-state branch.
        JsonList<AwardType> items = result.isSuccess() && result.getData() != null
                ? (JsonList<AwardType>) result.getData()
                : new JsonList<>();

        String title = getReceiverTitle(currentUser, receiverAwards.getReceiver());
        ItemSourceModel header = new ItemSourceModel(currentUser, title);
        ItemStreamBuilder builder = new ItemStreamBuilder(this, rowCache).start();

        // Both empty-state variants start with the give-award action and use the same drawable.
        // They differ in their texts and in whether an invite action follows.
        if (items.size() == 0) {
            List actions = new ArrayList<>();
            actions.add(new ItemModel2(
                    currentUser,
                    ItemModel2.ItemDetails.defaults().build(),
                    ItemModel2.ActionKind.GiveAnAward,
                    MallcommApplication.lookupString(R.string.empty_give_award)
            ));

            // When the receiver is the current user, the "myself" texts are shown with the
            // give-award action only, and no invite is offered.
            if (currentUser.isCurrentUser(receiverAwards.getReceiver())) {
                builder.add(new ListViewModel(
                        header,
                        MallcommApplication.lookupString(R.string.awards_received_empty_title_myself),
                        MallcommApplication.lookupString(R.string.awards_received_empty_message_myself),
                        R.drawable.ic_list_view_alt_card_lottie_purple,
                        actions));
            } else {
                // For someone else's awards, a ProgressState row and an invite action are appended
                // after the give-award action, and the team texts are used.
                actions.add(new ProgressState(getContext(), 14));

                actions.add(new ItemModel2(
                        currentUser,
                        ItemModel2.ItemDetails.invite().build(),
                        ItemModel2.ActionKind.InviteTeam,
                        MallcommApplication.lookupText(R.string.empty_awards_type_invite_generic)
                ));

                builder.add(new ListViewModel(
                        header,
                        MallcommApplication.lookupString(R.string.awards_received_empty_title_team),
                        MallcommApplication.lookupString(R.string.awards_received_empty_message_team),
                        R.drawable.ic_list_view_alt_card_lottie_purple,
                        actions));
            }
        } else {
            builder.addFirst(header);

            // Types are added in the order the response gives them, with no sorting.
            for (AwardType item : items.getItems()) {
                builder.add(new AwardTypeItem(currentUser, item));
            }
        }

        builder.commit();
        stopRefreshing();
    }

    public static AwardsReceivedTypesFragment newInstance(Category category, ReceiverAwardsSummary receiverAwards) {
        AwardsReceivedTypesFragment fragment = new AwardsReceivedTypesFragment();
        Bundle bundle = BaseItemFragment.newArguments(category, null);
        // The summary travels through the Bundle as a JSON string, and readArguments parses it
        // back.
        bundle.putString("receiverAwardsCount", receiverAwards.toJson().toString());
        fragment.setArguments(bundle);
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
    public void readArguments(Bundle args) {
        super.readArguments(args);

        // A parse failure is reported and leaves receiverAwards null, so refreshData falls back to
        // the my-awards value.
        try {
            String raw = args.getString("receiverAwardsCount");
            if (raw != null) {
                JSONObject json = new JSONObject(raw);
                receiverAwards = new ReceiverAwardsSummary(json, null);
            }
        } catch (JSONException e) {
            MallcommApplication.reportException(e);
        }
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
            if (receiverAwards == null) {
                // Fall back to the cached summary when no arguments supplied one
                receiverAwards = (ReceiverAwardsSummary) currentUser.fetchMyAwards(false).getResult().getValue();
                // With neither source available there is no receiver to ask about, so the
                // indicator is stopped and no request is made.
                if (receiverAwards == null) {
                    stopRefreshing();
                    return;
                }
            }

            // The request completes asynchronously, and renderTypes ends the refresh inside the
            // subscription.
            AwardsApi.getAwards(currentUser, receiverAwards.getReceiver()).subscribe(event -> {
                renderTypes(event);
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
    public String getFragmentTag() {
        // Adding the category id gives each category its own tag.
        return "AWARDS_RECEIVED_AWARDS_TYPES/" + getCategory().id;
    }
}
