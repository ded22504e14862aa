/*
 * Fetches content stream items for a category and stores them locally so they can be served when
 * the server is unreachable. Public methods wrap private loaders in LazyTask objects. The list
 * loaders call the server and then either save the payload (JSON rows plus StreamScl links from
 * items to categories) or rebuild the list from those rows; finally they drop hidden items, save
 * the rest through DBStream and apply the category limit. Single-item loads follow a FetchPolicy
 * to choose between the cached copy and the server, and each item that is saved first passes
 * through updateLikes to reconcile its like state with the local record.
 */
package app.stream;

import app.content.Category;
import app.content.ContentItem;
import app.content.StreamStatuses;
import app.content.StreamStatus;
import app.content.ItemStatusValue;
import app.model.TaskFactory;

import session.UserSession;

import app.api.ApiEndpoints;
import app.handlers.LocationUpdateHandler;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;
import com.fenvaza.mallcomm.DataBaseWithORM.DBStream;
import com.fenvaza.mallcomm.DataBaseWithORM.Notification;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import app.payload.NotificationPayload;

import app.util.ItemStateStore;
import app.util.ScheduleTime;
import org.greenrobot.eventbus.EventBus;

public class StreamManager {
    public static StreamManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Holder class gives one lazily created instance, built on the first getInstance call.
     */
    private abstract static class InstanceHolder {
        private static final StreamManager INSTANCE = new StreamManager();

        static StreamManager get() {
            return INSTANCE;
        }
    }

    public void onPrepare(UserSession user, Category category) {

    }

    public synchronized void reset() {

    }



    public LazyTask createFetchTask(UserSession user, Category category, ItemStateStore state) {
        // When the category settings supply a TaskFactory, the task comes from it and user is not
        // used; otherwise the list is loaded by fetchStreamList.
        final TaskFactory factory = category.getSettings().getTaskFactory();

        return factory != null
                ? factory.create(factory, state)
                : new LazyTask(() -> StreamManager.this.fetchStreamList(user, category));
    }

    public LazyTask getDefaultTask() {
        return ApiEndpoints.EventEndpoints.getAttending();
    }

    public LazyTask createRemoteTask(UserSession user, Category category) {
        return new LazyTask(() -> StreamManager.this.fetchRemoteStreams(user, category));
    }

    public LazyTask createItemTask(UserSession user, Category category, int i10, FetchPolicy fetchPolicy) {
        return new LazyTask(() -> StreamManager.this.fetchStreamItem(user, i10, fetchPolicy, category));
    }

    public LazyTask createItemsTask(UserSession user, Category category, int[] items, FetchPolicy fetchPolicy) {
        return new LazyTask(() -> StreamManager.this.fetchStreamItems(items, user, category, fetchPolicy));
    }

    private ApiResponse fetchStreamList(UserSession user, Category category) {
        final ApiResponse get = this.fetchStream(user, category);

        List<ContentItem> items = null;
        if (get.getData() != null) {
            // The payload is reduced to its entries; the status is kept, and data stays null when
            // the fetch returned none.
            items = ((NotificationPayload) get.getData()).getEntries();
        }

        return get.getStatus().toResponse().setData(items);
    }

    private ApiResponse fetchStream(UserSession user, Category category) {
        int categoryId = category.getId();
        ApiResponse get = ApiEndpoints.ContentEndpoints.getSince(categoryId, 0L).execute();
        if (get.isSuccess() && get.getData() != null) {
            this.saveStreams(user, category, (NotificationPayload) get.getData());
        } else if (!get.isAborted()) {
            // On a failure that was not aborted, the list is rebuilt from cached rows; the status
            // becomes Success only when at least one item was found, so an empty cache keeps the
            // failure.
            NotificationPayload payload = this.collectStreams(user, category);
            if (payload.getItems().size() > 0) {
                get.setData(payload);
                get.setStatus(PolicyResult.Success);
            }
        }

        // Runs after both the server path and the cache path, and does nothing when data is null.
        applyPostProcessing(category, get);

        return get;
    }

    private ApiResponse fetchRemoteStreams(UserSession user, Category category) {
        final ApiResponse get = ApiEndpoints.ContentEndpoints.getLatest(0).execute();

        if (get.isSuccess() && get.getData() != null) {
            // Links for this category are cleared before the payload is saved and items from other
            // categories are linked to it, so the new links survive.
            List<StreamScl> stream = StreamScl.findByCategory(category.id, user.user, user.site);
            // Besides unlinking, refreshStream deletes an item's JSON row and notifications once
            // no link remains; saveStreams then writes the row again for any item still in the
            // payload.
            for (StreamScl item : stream) {
                this.refreshStream(user, category, item.getItemId());
            }

            this.saveStreams(user, category, (NotificationPayload) get.getData());

            // Items whose own category differs are also linked to this category, so collectStreams
            // finds them here later.
            for (ContentItem item : ((NotificationPayload) get.getData()).getItems()) {
                if (category.id != item.categoryId) {
                    StreamScl.save(new StreamScl(item, category, user.user, user.site));
                }
            }
        }

        else if (!get.isAborted()) {
            NotificationPayload payload = this.collectStreams(user, category);
            if (!payload.getItems().isEmpty()) {
                get.setData(payload);
                get.setStatus(PolicyResult.Success);
            }
        }

        applyPostProcessing(category, get);

        return get;
    }

    private ApiResponse fetchStreamItem(UserSession user, int id, FetchPolicy fetchPolicy, Category category) {
        // Starts as Unknown and is replaced only by a linked cached item or a successful fetched
        // response.
        ApiResponse get = PolicyResult.Unknown.toResponse();
        DBItemJSON streamItem = DBItemJSON.getOrCreate(user.context, DBItemJSON.JsonItemKind.Stream, id);
        ContentItem item = ContentItem.fromJson(streamItem.getJson());

        boolean hasLocal = false;
        boolean keptLocal = false;
        // The cached copy counts only when the policy allows local data, the JSON parses into a
        // valid item and a link for the item's own category still exists; an unlinked row is
        // treated as absent.
        if (fetchPolicy.isNotRemote() && item != null && item.isValid()) {
            StreamScl streamScl = StreamScl.find(item.getCategoryId(), user.user, user.site, id);
            if (streamScl != null) {
                get = PolicyResult.Success.toResponse().setData(item);
                hasLocal = true;
            }
        }

        // Without a category the request is sent with category id 0.
        int categoryId = category != null ? category.getId() : 0;

        ApiResponse fetched;
        StreamScl scl = null;

        // Short-circuiting means the server is called only when the policy allows it; e.g. DEFAULT
        // with a linked cached item skips the call and returns the cache.
        if (fetchPolicy.allowsFetch(hasLocal)
                && (fetched = ApiEndpoints.ContentEndpoints.getSingleContent(categoryId, id).execute()).isSuccess()
                && fetched.getJson() != null && fetched.getData() != null
        ) {
            item = (ContentItem) fetched.getData();

            // Like state is reconciled before the JSON is stored and may replace the in-memory
            // item.reactions; the stored JSON is the response's own.
            updateLikes(user, item);

            streamItem.setJson(fetched.getJson());
            streamItem.save();

            // The new link is kept in scl so applyStreamState does not have to look it up again.
            scl = new StreamScl((ContentItem) fetched.getData(), user.user, user.site);
            StreamScl.save(scl);
            get = fetched;
        } else {
            // a cached item that was not refetched is returned unchanged
            keptLocal = hasLocal;
        }

        // keptLocal is true whenever a cache hit was not followed by a successful fetch, and get
        // stays Unknown when a fetch fails without one, so this block runs only for a freshly
        // fetched item.
        if (item != null && get.isSuccess() && !keptLocal) {
            applyStreamState(user, category, item, scl);

            item.prepare();
        }

        return get;
    }

    private ApiResponse fetchStreamItems(int[] ids, UserSession user, Category category, FetchPolicy fetchPolicy) {
        List<ContentItem> items = new ArrayList<>();
        ApiResponse get;
        for (int id : ids) {
            // Ids are loaded one by one through the single-item task under the same policy; failed
            // ids are left out, and the result is always Success, possibly with an empty list.
            get = this.createItemTask(user, category, id, fetchPolicy).execute();
            if (get.isSuccess() && get.getData() != null) {
                items.add((ContentItem) get.getData());
            }
        }

        return PolicyResult.Success.toResponse().setData(items);
    }

    private static boolean isVisible(ContentItem item) {
        return !item.isHidden();
    }

    private NotificationPayload collectStreams(UserSession user, Category category) {
        // The list is rebuilt from the links saved for this category; rows that no longer form a
        // valid item are skipped, and each kept item gets category state from its link.
        List<StreamScl> streamRefs = StreamScl.findByCategory(category.getId(), user.user, user.site);

        List<ContentItem> items = new ArrayList<>();
        for (StreamScl item : streamRefs) {
            DBItemJSON jsonItem = DBItemJSON.getOrCreate(user.context, DBItemJSON.JsonItemKind.Stream, item.getItemId());
            ContentItem contentItem = ContentItem.fromJson(jsonItem.getJson());

            if (contentItem != null && contentItem.isValid()) {
                this.applyStreamState(user, category, contentItem, item);
                items.add(contentItem);
            }
        }

        return new NotificationPayload(items);
    }

    private void applyPostProcessing(Category category, ApiResponse response) {
        if (response.getData() != null) {
            ((NotificationPayload) response.getData()).getItems().retainAll(ListHelpers.filter(((NotificationPayload) response.getData()).getItems(), contentItem -> isVisible((ContentItem) contentItem)));
            prepareStreams(((NotificationPayload) response.getData()).getItems(), category.name);

            // The cap is applied after prepareStreams, so visible items beyond the limit are still
            // saved; a limit of 0 or less means no cap, and with limit 3 only the items
            // ListHelpers.limit returns are kept.
            if (category.getSettings().getLimit() > 0 ) {
                ((NotificationPayload) response.getData()).getItems().retainAll(ListHelpers.limit(((NotificationPayload) response.getData()).getItems(), category.getSettings().getLimit()));
            }
        }
    }

    private void applyStreamState(UserSession user, Category category, ContentItem item, StreamScl streamScl) {
        // Only items shown under a category other than their own change: example, an item of
        // category 5 shown in category 9 takes id 9 and that title, the category's showItemAge as
        // 1 or 0, and the link's source id when it is positive.
        if (category != null && item.categoryId != category.id) {
            if (streamScl == null) {
                // With no link from the caller, one is looked up in storage so the source id can
                // still be applied.
                streamScl = StreamScl.find(category.id, user.user, user.site, item.id);
            }

            int categoryId = category.id;
            if (categoryId > 0) {
                item.categoryId = categoryId;
                item.categoryTitle = category.getTitle();
            }

            item.showItemAge = category.showItemAge ? 1 : 0;

            if (streamScl != null && streamScl.getSourceId() > 0) {
                item.sourceId = streamScl.getSourceId();
            }
        }
    }

    private void saveStreams(UserSession user, Category category, NotificationPayload result) {
        JSONArray items = result.getJsonItems();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject item = JsonUtils.getObject(items, i);
                    if (item != null) {
                        this.saveStream(
                                user,
                                result.findById(JsonUtils.getInt(item, "id", 0)),
                                item
                        );
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // After saving, ids the payload lists as removed are unlinked from this category and
        // deleted once nothing else links them.
        int[] exclusions = result.getRemovedIds();
        for (int streamId : exclusions) {
            this.refreshStream(user, category, streamId);
        }
    }

    private void saveStream(UserSession user, ContentItem item, JSONObject object) {
        this.updateLikes(user, item);

        DBItemJSON stream = DBItemJSON.getOrCreate(user.context, DBItemJSON.JsonItemKind.Stream, item.getId());
        stream.setJson(object);
        stream.save();

        // The link is built without a category argument, unlike the extra links added in
        // fetchRemoteStreams.
        StreamScl.save(new StreamScl(item, user.user, user.site));
    }

    private void refreshStream(UserSession user, Category category, int itemId) {
        int categoryId = category.id;
        // The link for this category is removed first, so the count below no longer includes it.
        StreamScl.remove(itemId, categoryId, user.user, user.site);
        // the stored item is deleted once no stream entry refers to it
        if (StreamScl.countForItem(itemId) == 0) {
            DBItemJSON.delete(DBItemJSON.JsonItemKind.Stream, itemId);
            Notification.deleteForItem(user.context, user.user, itemId);
        }
    }

    private void prepareStreams(List<ContentItem> items, String name) {
        DBStream.applyCategory(items, name);

        DBStream.saveAll(items);
    }

    public void updateLikes(UserSession user, ContentItem item) {
        // Runs only when the item carries like data, compared by reference with
        // StreamStatus.empty().
        if (item.reactions.likesData != StreamStatus.empty()) {
            ItemStatusValue selectedStatus = item.reactions.likesData.getStatus().toVoteState();

            DBLikes dbLikes = DBLikes.forItem(user.context, item);
            // An item seen for the first time records the server's vote, unless that vote is
            // Empty.
            if (dbLikes.isNew()) {
                if (selectedStatus != ItemStatusValue.Empty) {
                    dbLikes.setValue(selectedStatus);
                    dbLikes.save();
                }
            } else if (selectedStatus != dbLikes.getValue()) {
                // When the stored vote differs, the newer side wins: a local change after the
                // server timestamp is kept, the like data is rebuilt from both votes with the
                // current time and sent in the background; otherwise the server vote overwrites
                // the stored one.
                if (dbLikes.getUpdatedTime().isAfter(item.reactions.likesData.getUpdatedAt())) {
                    StreamStatuses.Reaction status = StreamStatuses.Reaction.between(item.reactions.likesData.getStatus().toVoteState(), dbLikes.getValue());
                    // When Reaction.between gives null for the pair, nothing is changed or sent.
                    if (status != null) {
                        item.reactions = item.reactions.withLikesData(new StreamStatus(item.id, status, ScheduleTime.now()));
                        ApiEndpoints.AnalyticsEndpoints.streamLikes(item.id, item.sourceId, status).inBackground();
                    }
                } else {
                    dbLikes.setValue(selectedStatus);
                    dbLikes.save();
                }
            }

            // The event is posted whenever like data exists, even if no vote changed.
            EventBus.getDefault().post(new LocationUpdateHandler(item));
        }
    }
}
