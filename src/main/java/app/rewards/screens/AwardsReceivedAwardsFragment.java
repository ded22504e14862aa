/*
 * Shows the individual awards of one award type for one receiver, newest first, under a header
 * stub that holds a back row to the received-awards screen. newInstance stores the AwardType as
 * JSON in the arguments, and readArguments parses it back into awardsType. refreshData resolves
 * the awards context, then setUser builds the back row and calls refreshData again, which fetches
 * the awards for that type and receiver. renderList then rebuilds rowCache. A RewardsChangedEvent,
 * received while the fragment is registered with EventBus between onStart and onDestroy, triggers
 * a reload.
 */
package app.rewards.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.model.AwardRecord;
import awarddata.AwardType;
import app.content.Category;
import app.json.JsonList;
import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.network.ApiResponse;
import app.rewards.events.RewardsChangedEvent;
import app.rewards.items.ActionViewModel;
import app.rewards.items.ItemHeaderModel;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.ui.binding.BaseItemBinding2;
import app.progress.BindingDelegate;
import app.ui.list.StaticListFragment;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardsReceivedAwardsFragment extends StaticListFragment {

    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    private AwardsContext currentUser;
    /**
     * Parsed from the "receiverAwardsTypeCount" argument. It stays null if the argument is missing
     * or fails to parse, and in that case refreshData stops without loading.
     */
    private AwardType awardsType;
    /**
     * Created in setUser once the context is known. Both bindHeader and setUser push it into
     * headerView, so the header receives it whichever of the two runs last.
     */
    private ItemModel2 goBackItem;
    private BaseItemBinding2 headerView;

    /**
     * DataBindingUtil.bind returns null when the inflated view is not a binding layout root, so
     * the header is only configured when a binding exists.
     */
    private void bindHeader(ViewStub s, View v) {
        headerView = (BaseItemBinding2) DataBindingUtil.bind(v);

        if (headerView != null) {
            headerView.setLifecycleOwner(this);
            headerView.setItem(goBackItem);
        }
    }

    private static void goToAwards() {
        NavigationController.getInstance().returnTo("AWARDS_RECEIVED");
    }

    private static void onBackClick(View view) {
        // Posting to the main looper defers navigation until the current click dispatch has
        // returned, and runs it on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> goToAwards());
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        goBackItem = new ItemModel2(
                currentUser,
                ItemModel2.ActionKind.GoBackToAwards,
                MallcommApplication.lookupString(R.string.item_back_awards_received),
                v -> onBackClick(v));

        // headerView exists only if the stub was already inflated; otherwise bindHeader applies
        // the item when it runs.
        if (headerView != null) {
            headerView.setItem(goBackItem);
        }

        refreshData();
    }

    public AwardsReceivedAwardsFragment() {
        super(new ItemBackground(Color.WHITE), "AWARDS_RECEIVED_AWARDS");
    }

    /**
     * The arguments are swapped so the newest award comes first. For example, timestamps 500 and
     * 300 give Long.compare(300, 500) = -1, which places the 500 record first.
     */
    private static int compareByDateDesc(AwardRecord a, AwardRecord b) {
        return Long.compare(b.getAward().getTimestamp(), a.getAward().getTimestamp());
    }

    private void renderList(ApiResponse result) {
        // A failed response, or one without data, is treated as empty, which leaves only the
        // header rows.
        JsonList<AwardRecord> items = result.isSuccess() && result.getData() != null
                ? (JsonList<AwardRecord>) result.getData()
                : new JsonList<>();

        // getReceiverTitle returns the "myself" text when the receiver is the current user.
        // Otherwise it returns the receiver-awards text with the receiver's name filled in.
        String receiverTitle = AwardsReceivedTypesFragment.getReceiverTitle(currentUser, awardsType.getReceiver());
        ItemStreamBuilder builder = new ItemStreamBuilder(this, rowCache)
                .start()
                .addFirst(new ItemSourceModel(currentUser, receiverTitle));

        if (awardsType != null) {
            builder.addFirst(new ItemHeaderModel(currentUser, awardsType));
        }

        items.sort(AwardsReceivedAwardsFragment::compareByDateDesc);

        for (AwardRecord item : items.getItems()) {
            builder.add(new ActionViewModel(currentUser, item));
        }

        // The bound header is added as a row through BindingDelegate, but only once the stub has
        // bound.
        if (headerView != null) {
            builder.add(new BindingDelegate(headerView));
        }

        builder.commit();
        stopRefreshing();
    }

    public static AwardsReceivedAwardsFragment newInstance(Category category, AwardType type) {
        AwardsReceivedAwardsFragment fragment = new AwardsReceivedAwardsFragment();
        Bundle bundle = BaseItemFragment.newArguments(category, null);
        // The AwardType travels through the Bundle as a JSON string, and readArguments turns it
        // back into an object.
        bundle.putString("receiverAwardsTypeCount", type.toJson().toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
        View view = super.onCreateView(inflater, root, bundle);
        inflateStub(view, R.layout.header_toggle_close_view, (s, v) -> bindHeader(s, v));
        return view;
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

        // A parse failure is reported and leaves awardsType unset.
        try {
            String raw = args.getString("receiverAwardsTypeCount");
            if (raw != null) {
                JSONObject json = new JSONObject(raw);
                awardsType = new AwardType(json, null);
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
            // Without a type there is nothing to request, so the indicator started above is
            // stopped here.
            if (awardsType == null) {
                stopRefreshing();
                return;
            }

            AwardsApi.getAwardsForType(currentUser, awardsType.getReceiver(), awardsType).subscribe(event -> {
                renderList(event);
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
        // Built from the type's title, or from an empty string when there is no type.
        String title = awardsType != null ? awardsType.getTitle() : "";

        return "AWARDS_RECEIVED_AWARDS/" + title;
    }
}
