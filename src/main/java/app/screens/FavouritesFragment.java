/*
 * Shows the user's saved favourites as captioned sections. refreshData runs a background task:
 * doInBackground may first refresh all locals, then reads every stored favourite for the user and
 * resolves each one into a stream item or a local, grouping them in FavouriteSections.
 * onPostExecute then turns those sections into list rows through an OfferListBuilder. Favourite
 * change events set needsRefresh and schedule a delayed refresh, and onStart or onResume reload
 * while the flag is set. The static fetch policy is shared by every instance: it starts as
 * REMOTE_OFFLINE, goes back to it on a long refresh, and drops to DEFAULT after each completed
 * load.
 */
package app.screens;

import android.os.Bundle;
import android.os.Handler;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import app.content.ItemStreamAdapter;
import app.content.ItemWrapperFactory;
import app.content.OfferItemViewModel;
import app.content.OfferListBuilder;
import app.handlers.FavouriteHandler;
import app.ui.list.FilterableItemGroup;
import app.ui.list.RecyclerFragment;
import app.content.Category;
import app.content.ContentItem;
import app.content.Local;
import listitems.CaptionItem;
import session.UserSession;
import app.stream.FetchPolicy;
import app.stream.LocalStreamStore;
import app.stream.StreamManager;
import app.network.ApiResponse;
import tasks.TaskCallback;
import tasks.TaskExecutor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FavouritesFragment extends RecyclerFragment {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; only refreshTask is ever posted to it.
     */
    private final Handler handler = new Handler();
    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    /**
     * Set by onDataEvent and cleared at the start of refreshData, so a refresh started in onStart
     * leaves it false and the following onResume does not load a second time.
     */
    private boolean needsRefresh = false;

    /**
     * Static, so it is shared by every instance of this fragment: a long refresh on one instance
     * changes the policy the next load of any instance uses.
     */
    private static FetchPolicy dataSource = FetchPolicy.REMOTE_OFFLINE;

    public static FavouritesFragment newInstance(String title) {
        FavouritesFragment favouritesFragment = new FavouritesFragment();
        favouritesFragment.setArguments(BaseItemFragment.newArguments(null, title));
        return favouritesFragment;
    }

    /**
     * Kept in a field so onDataEvent and onStop remove the same Runnable instance that was posted
     * earlier.
     */
    private final Runnable refreshTask = this::refreshData;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        // The category comes from the app_favourites segue config, since newInstance passes a null
        // category in the arguments.
        setCategory(SegueType.app_favourites.buildConfig(getDataState()));
    }

    @Override
    public void refreshData() {
        final UserSession user = AppState.getInstance().getSession();
        // Cleared before the load starts, so a favourite event that arrives during the load sets
        // it again and causes a later reload.
        needsRefresh = false;

        // Read Favourites in background
        TaskExecutor.execute(new TaskCallback() {
            // A new instance for each refresh, so sections from an earlier run never carry over;
            // it is filled in doInBackground and read in onPostExecute.
            final FavouriteSections sections = new FavouriteSections();

            @Override
            public void onPreExecute() {
                startRefreshing();
            }

            @Override
            public void onPostExecute() {
                final OfferListBuilder builder = new OfferListBuilder(FavouritesFragment.this, adapter);
                builder.buildAll();

                // The count includes the caption rows. For example, one section holding two stream
                // items gives 3 (the caption plus two items), so the empty state shows only when
                // no section was created.
                int itemCount = sections.fillAdapter(user, builder);
                selectionHelper.updateState(itemCount == 0, getCategory(), null, MallcommApplication.getStringResource(2131886351), getTitle());
                builder.attachLists();
                stopRefreshing();

                // After the first completed load, later loads use DEFAULT until onLongRefresh sets
                // REMOTE_OFFLINE again.
                dataSource = FetchPolicy.DEFAULT;
            }

            @Override
            public void doInBackground() {
                // Refresh the locals first when the policy allows fetching
                if (dataSource.allowsFetch(true))
                    LocalStreamStore.getInstance().requestAll(user).get();

                // Read Favourites
                for (DBFavourite favourite : (List<DBFavourite>) DBFavourite.findAll(user.userId, true)) {
                    // Each favourite is resolved in turn on this background thread, and each
                    // lookup waits for its response before the next one starts.
                    sections.addFavourite(user, favourite, dataSource);
                }
            }
        });
    }

    private class FavouriteSections {

        /**
         * Insertion order is kept, so sections appear in the order in which their first favourite
         * was read.
         */
        private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

        private void addStream(ContentItem item) {
            // Stream items are grouped by their item type value and titled with that type's label,
            // so two items of the same type share one section.
            sectionFor(item.itemType.value, item.itemType.getLabel()).add(item);
        }

        private void addLocal(DBFavourite favourite, Local local) {
            // Locals with no matching local category all go into one shared section titled with
            // the store list segue's title.
            String key = "locals";
            String title = SegueType.segue_store_list.getTitle();

            Category category = CategoryManager.getInstance().getCategoryById(favourite.getTargetId());
            // When the favourite's target is a known local category, the local gets its own
            // section keyed by that category id, for example "locals_12", and titled with the
            // category's URL.
            if (category != null && category.isLocal()) {
                key = "locals_" + category.getId();
                title = category.getUrl();
            }

            sectionFor(key, title).add(local);
        }

        private Section sectionFor(String key, String title) {
            // The first lookup of a key creates the section and stores the title string as its
            // first element; fillAdapter later turns that element into the caption.
            Section section = sections.get(key);
            if (section == null) {
                section = new Section();
                section.add(title);

                sections.put(key, section);
            }
            return section;
        }

        public void addFavourite(UserSession user, DBFavourite favourite, FetchPolicy policy) {
            // Check if category exists
            if (favourite.getTargetId() > 0 && CategoryManager.getInstance().getCategoryById(favourite.getTargetId()) == null)
                return;

            switch (favourite.getType()) {
                case Stream: {
                    ApiResponse response = StreamManager.getInstance()
                            .createItemTask(user, getCategory(), favourite.getItemId(), policy)
                            .get();

                    if (response.isSuccessful()) {
                        ContentItem item = (ContentItem) response.getPayload();
                        // Stream items that are missing or not available are dropped, so no
                        // section is created for them.
                        if (item != null && item.isAvailable()) {
                            addStream(item);
                        }
                    }
                    break;
                }

                case Local: {
                    ApiResponse response = LocalStreamStore.getInstance()
                            .requestItem(user, favourite.getItemId())
                            .get();

                    if (response.isSuccessful()) {
                        Local local = (Local) response.getPayload();
                        if (local != null) {
                            addLocal(favourite, local);
                        }
                    }
                    break;
                }
            }
        }

        int fillAdapter(UserSession user, OfferListBuilder builder) {
            int index = 0, itemCount = 0;
            // The same boolean resource value is passed to every caption row.
            boolean captionOption = MallcommApplication.getBooleanResource(2130968598);

            // Fill adapters

            for (Section section : sections.values()) {
                final FilterableItemGroup group = builder.createGroup();

                for (Object obj : section.getItems()) {
                    if (obj instanceof String) {
                        // index counts captions only, so the first section's caption gets 0 and
                        // the second section's caption gets 1, whatever the number of items
                        // between them.
                        builder.attachTo(group, new CaptionItem(index++, (String)obj, captionOption));
                    } else if (obj instanceof ContentItem) {
                        builder.attachTo(group, ItemWrapperFactory.create(user.userId, getCategory(), (ContentItem) obj));
                    } else if (obj instanceof Local) {
                        builder.attachTo(group, new OfferItemViewModel(user.userId, getCategory(), (Local)obj));
                    } else {
                        // Elements of any other type are skipped and not counted in itemCount.
                        continue;
                    }

                    itemCount++;
                }
            }
            return itemCount;
        }

        static class Section {

            private final List<Object> items = new ArrayList<>();

            public void add(final Object item) {
                items.add(item);
            }

            public List<Object> getItems() {
                return items;
            }
        }
    }

    @Override
    public void onDataEvent(FavouriteHandler result) {
        super.onDataEvent(result);
        // Set even when the fragment is detached, so onStart or onResume reloads later.
        needsRefresh = true;

        // Cancel old tasks and wait again
        if (isAdded()) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 2000);
        }
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("TAB", "onResume: Favourites");

        if (needsRefresh) {
            refreshData();
        }
    }

    @Override
    public void onLongRefresh() {
        // Set before the superclass handles the long refresh, so the next load reads
        // REMOTE_OFFLINE.
        dataSource = FetchPolicy.REMOTE_OFFLINE;
        super.onLongRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("TAB", "onStart: Favourites");

        if (needsRefresh) {
            refreshData();
        }
    }

    @Override
    public void onStop() {
        // needsRefresh stays set, so onStart or onResume reloads later.
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }

    @Override
    public boolean showsEmptyState() {
        // Asking whether an empty state is shown also starts a reload, and the answer is always
        // true.
        refreshData();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getFragmentTag() {
        return "FAVOURITES_LIST" + getCategory().getId();
    }
}
