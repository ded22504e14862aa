/*
 * Lists the awards the user has given and received, newest first, above a tab row with "all",
 * "given" and "received" options. refreshData resolves the awards context through the registry,
 * then asks AwardsApi for the history, and renderHistory rebuilds every row into rowCache. On each
 * render a new HistoryFilter is built, keyed by the current user's name, to hold the tab options.
 * filterKey keeps the chosen tab across re-renders. The fragment registers with EventBus in
 * onStart and unregisters in onDestroy, and it reloads whenever a RewardsChangedEvent arrives on
 * the main thread.
 */
package app.rewards.screens;

import android.graphics.Color;
import android.os.Bundle;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.model.AwardRecord;
import app.content.Category;
import app.json.JsonList;
import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;
import app.form.RowFactory;
import app.filters.FilterGroup;
import app.form.FormattedTextModel;
import app.form.TabActionModel;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.network.ApiResponse;
import app.rewards.events.RewardsChangedEvent;
import app.rewards.items.CardItem;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.rewards.items.ListViewModel;
import listitems.ButtonActions;
import app.ui.list.StaticListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsHistoryFragment extends StaticListFragment {

    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    private AwardsContext currentUser;

    /**
     * Key of the last chosen tab, or null for "all". renderHistory passes it to selectedIndex so
     * the rebuilt tab row shows the same choice.
     */
    private String filterKey;

    public AwardsHistoryFragment() {
        super(new ItemBackground(Color.WHITE), "AWARDS_HISTORY");
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        refreshData();
    }

    /**
     * Only a FormattedTextModel carries a filter option. For that case the group's state is
     * filtered by the option and the row made by builder is installed as the filter. Any other
     * action clears the key and removes the filter by passing null.
     */
    private void onFilterSelected(RowFactory builder, FilterGroup group, ButtonActions action) {
        FormattedTextModel model = action instanceof FormattedTextModel ? (FormattedTextModel)action : null;

        if(model != null) {
            addFilter(builder.createFilteredRow(group.state().filter(model.getOption(true))));
            filterKey = model.getKey();
        } else {
            filterKey = null;
            addFilter(null);
        }
    }

    /**
     * The arguments are swapped so that later timestamps sort first. For example, a at 200 and b
     * at 100 gives Long.compare(100, 200) = -1, which places a first.
     */
    private static int compareByDateDesc(AwardRecord a, AwardRecord b) {
        return Long.compare(b.getAward().getTimestamp(), a.getAward().getTimestamp());
    }

    private void renderHistory(ApiResponse result) {
        // A failed response, or one without data, is treated as an empty list, so it leads to the
        // empty-state branch rather than an error.
        JsonList<AwardRecord> awards = result.isSuccess() && result.getData() != null
                ? (JsonList<AwardRecord>) result.getData()
                : new JsonList<>();

        ItemSourceModel header = new ItemSourceModel(currentUser, MallcommApplication.lookupString(R.string.item_header_news_history));
        ItemStreamBuilder builder = new ItemStreamBuilder(this, rowCache).start();

        // With no history the screen shows a single ListViewModel that wraps the header, the empty
        // texts and one give-award action; no tab row is added.
        if (awards.size() == 0) {
            List mainActions = new ArrayList<>();
            mainActions.add(new ItemModel2(
                    currentUser,
                    ItemModel2.ItemDetails.defaults().build(),
                    ItemModel2.ActionKind.GiveAnAward,
                    MallcommApplication.lookupString(R.string.empty_give_award)
            ));

            builder.add(new ListViewModel(
                    header,
                    MallcommApplication.lookupString(R.string.awards_history_empty_header),
                    MallcommApplication.lookupString(R.string.awards_history_empty_message),
                    R.drawable.ic_list_view_alt_card_lottie_green,
                    mainActions
            ));
        } else {
            builder.addFirst(header);

            // HistoryFilter compares this name against each card's giver or receiver member name.
            String tag = currentUser.getCurrentUser().name();
            final FilterGroup<CardItem> historyFilter = new HistoryFilter(this, tag);
            final RowFactory filterBuilder = new RowFactory();

            // The three options and the tab row share this one listener, so every tab change goes
            // through onFilterSelected with the same group and row factory.
            ButtonActions.ActionListener onFilter = a -> {
              onFilterSelected(filterBuilder, historyFilter, a);
            };

            // The "all" option has a null key, and HistoryFilter lets every card through for a
            // null tag.
            historyFilter.add(
                    new FormattedTextModel(
                            -1554176374,
                            MallcommApplication.lookupString(R.string.filter_all),
                            null,
                            onFilter));

            historyFilter.add(
                    new FormattedTextModel(
                            1090588198,
                            MallcommApplication.lookupString(R.string.filter_given),
                            "given",
                            onFilter));

            historyFilter.add(
                    new FormattedTextModel(
                            477423256,
                            MallcommApplication.lookupString(R.string.filter_received),
                            "received",
                            onFilter));

            // selectedIndex maps the remembered filterKey back to a tab position, so a reload
            // triggered by an event keeps the user's filter.
            builder.addFirst(new TabActionModel(
                    -889943067,
                    historyFilter,
                    historyFilter.selectedIndex(filterKey),
                    onFilter));

            // The list is sorted in place before the cards are added, so the rows appear newest
            // first.
            awards.sort(AwardsHistoryFragment::compareByDateDesc);

            for (AwardRecord award : awards.getItems()) {
                builder.add(new CardItem(currentUser, award));
            }
        }

        // commit hands the built rows to rowCache, and stopRefreshing ends the indicator started
        // in refreshData.
        builder.commit();
        stopRefreshing();
    }

    public static AwardsHistoryFragment newInstance(Category category) {
        AwardsHistoryFragment fragment = new AwardsHistoryFragment();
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
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (currentUser == null) {
            // setUser stores the context and calls refreshData again, and that second call takes
            // the else branch.
            AwardsContextRegistry.getInstance().withContext(getCategory().id, c -> setUser(c));
        } else {
            // The request completes asynchronously, and renderHistory ends the refresh from inside
            // the subscription.
            AwardsApi.getHistory(currentUser).subscribe(rows -> renderHistory(rows));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardsChangedEvent event) {
        // Any non-null change event reloads the whole history from the server.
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
        return "AWARDS_HISTORY/" + getCategory().id;
    }
}
