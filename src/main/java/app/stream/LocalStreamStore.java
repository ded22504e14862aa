/*
 * Loads Local records for a user, asking the server first and keeping one JSON row per record in
 * the local database to fall back on. Each public method wraps its work in a LazyTask built from a
 * lambda over a private loader. requestItem and requestByIds fall back to requestAll, which
 * fetches the full list, writes each entry through syncLocal and saveLocal, and on a failed,
 * non-aborted request serves the cached rows instead. getInstance always returns the one instance
 * created by the holder.
 */
package app.stream;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiEndpoints;

import app.content.Local;
import session.UserSession;

import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import app.response.LocalList;

public class LocalStreamStore {
    public static LocalStreamStore getInstance() {
        return LocalStreamStore.InstanceHolder.get();
    }

    /**
     * The holder class is initialised on the first get call, so the single instance is created
     * once, on first use, under the JVM's class-initialisation guarantee.
     */
    private abstract static class InstanceHolder {
        private static final LocalStreamStore INSTANCE = new LocalStreamStore();

        static LocalStreamStore get() {
            return INSTANCE;
        }
    }
    public LazyTask requestItem(UserSession user, int i10) {
        return new LazyTask(() -> LocalStreamStore.this.loadLocal(user, i10));
    }

    private ApiResponse loadLocal(UserSession user, int i10) {
        // The cached row for id i10 is tried first; the full list is requested only when that row
        // does not parse into a valid Local.
        DBItemJSON item = DBItemJSON.getOrCreate(user.context, DBItemJSON.JsonItemKind.Local, i10);

        final Local local = new Local(item.getJson());
        if (local.isValid()) {
            return PolicyResult.Success.toResponse().setData(local);
        }

        // The requestAll task runs here and its result is used directly, so the full fetch also
        // refreshes the cache before the id is looked up.
        ApiResponse response = this.requestAll(user).execute();
        if (response.isSuccess() && response.getJson() != null
                && response.getData() != null) {
            final Local local2 = ((LocalList) response.getData()).findById(i10);
            return PolicyResult.Success.toResponse().setData(local2);
        }

        // Unknown is returned when neither the cache nor the full list produced data.
        return PolicyResult.Unknown.toResponse();
    }

    public LazyTask requestAll(UserSession user) {
        return new LazyTask(() -> LocalStreamStore.this.fetchLocal(user));
    }

    private ApiResponse fetchLocal(UserSession user) {
        ApiResponse get = ApiEndpoints.LocalEndpoints.getAll().execute();
        if (get.isSuccess() && get.getData() != null) {
            // A successful response is written to the cache and returned as it is.
            this.syncLocal(user, (LocalList) get.getData());
        } else if (!get.isAborted()) {
            // Aborted requests skip the fallback; otherwise the status becomes Success only when
            // at least one valid cached row exists, so an empty cache keeps the failure status.
            LocalList payload = readLocal(user);
            if (payload.items.size() > 0) {
                get.setData(payload);
                get.setStatus(PolicyResult.Success);
            }
        }

        return get;
    }

    private LocalList readLocal(UserSession user) {
        List<DBItemJSON> items = DBItemJSON.getAll(user.context, DBItemJSON.JsonItemKind.Local);

        List<Local> all = new ArrayList<>();
        for (DBItemJSON item : items) {
            Local local = new Local(item.getJson());
            // Rows whose JSON is not a valid Local are skipped, so one bad row does not fail the
            // whole read.
            if (local.isValid()) {
                all.add(local);
            }
        }

        return new LocalList(all, false);
    }

    public LazyTask requestByIds(UserSession user, List ids) {
        return new LazyTask(() -> LocalStreamStore.this.fetchLocalByIds(ids, user));
    }

    private ApiResponse fetchLocalByIds(List ids, UserSession user) {
        ApiResponse get = ApiEndpoints.LocalEndpoints.getByTags(ids).execute();
        if (!get.isSuccess() || get.getData() == null) {
            // After a failed or empty tag lookup, the full list (with its own cache fallback)
            // replaces get and is narrowed to ids, so the caller sees the full-list status.
            if ((get = this.requestAll(user).execute()).isSuccess() && get.getData() != null) {
                get.setData(((LocalList) get.getData()).filterByIds(ids));
            }
        }

        return get;
    }

    private void syncLocal(UserSession user, LocalList result) {
        JSONArray items = result.getJsonItems();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject item = JsonUtils.getObject(items, i);
                    if (item != null) {
                        // Each JSON entry is matched to its parsed Local by the first of localid,
                        // local_id or id present, and that Local's id keys the stored row.
                        saveLocal(
                                user,
                                result.findById(JsonUtils.getFirstInt(item, "localid", "local_id", "id")),
                                item
                        );
                    }
                } catch (Exception ex) {
                    // A failure on one entry is printed and the loop goes on, so the remaining
                    // entries are still saved.
                    ex.printStackTrace();
                }
            }
        }
    }

    private void saveLocal(UserSession user, Local item, JSONObject object) {
        DBItemJSON dbItem = DBItemJSON.getOrCreate(user.context, DBItemJSON.JsonItemKind.Local, item.getId());
        dbItem.setJson(object);
        dbItem.save();
    }
}
