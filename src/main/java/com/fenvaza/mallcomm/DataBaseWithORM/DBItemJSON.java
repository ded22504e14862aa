/*
 * Caches a JSON string per profile, item kind and item id in the "item_json" table, with that
 * triple unique and rows given a generated id. find never returns null: it returns the stored row
 * or a new unsaved object holding an empty string, which callers can fill with setJson and then
 * save. save stamps the times and uses createOrUpdate; if that write fails, it updates the stored
 * row instead, but only when this copy is newer. Read errors are reported and swallowed.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "item_json")
public class DBItemJSON {

    public enum JsonItemKind {
        None (0),
        Stream(1),
        Local (2),
        LocalDetails(3);

        public int code ;
        JsonItemKind(int code ) {
            this.code = code;
        }

        /**
         * Any unknown code maps to None.
         */
        public static JsonItemKind fromCode(int code) {
            for (JsonItemKind k : JsonItemKind.values()) {
                if (k.code == code) {
                    return k;
                }
            }
            // Unknown -- safe default
            return None;
        }
    }

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemType; // JsonItemKind
    @DatabaseField(uniqueCombo = true)
    int itemId;

    @DatabaseField
    String string;

    @DatabaseField
    long modifiedTime = 0;
    @DatabaseField
    long createdTime = 0;


    /**
     * Falls through to the empty object both when no row matches and when the query fails, so a
     * failure looks the same as a missing entry.
     */
    public static DBItemJSON getOrCreate(int profileId, JsonItemKind kind, int itemId) { return find(profileId, kind, itemId); }
    public static DBItemJSON create(int profileId, JsonItemKind kind, int itemId) { return new DBItemJSON(profileId, kind, itemId, ""); }
    public static List getAll(int profileId, JsonItemKind kind) { return listItems(profileId, kind); }
    public static void delete(JsonItemKind kind, int itemId) { deleteItem(kind, itemId); }

    public static DBItemJSON find(int profileId, JsonItemKind kind, int itemId) {

        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBItemJSON, Integer> dao = helper.getItemJsonDao();
            QueryBuilder<DBItemJSON, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq("profileId", profileId)
                    .and().eq("itemType", kind.code)
                    .and().eq("itemId", itemId);
            DBItemJSON  r = queryBuilder.queryForFirst();
            if (r != null) {
                return r;
            }
        }
        catch (Exception e)
        {
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
        DBItemJSON empty = new DBItemJSON(profileId, kind, itemId, "");
        return empty;
    }

    /**
     * Returns every row of one kind for the profile, or an immutable empty list when the query
     * fails.
     */
    public static List listItems(int profileId, JsonItemKind kind) {

        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBItemJSON, Integer> dao = helper.getItemJsonDao();
            QueryBuilder<DBItemJSON, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq("profileId", profileId)
                    .and().eq("itemType", kind.code);
            List r = queryBuilder.query();
            if (r != null) {
                return r;
            }
        }
        catch (Exception e)
        {
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }

        return Collections.emptyList();
    }

    /**
     * Matches only on kind and item id, so the rows for that item are deleted under every profile.
     */
    public static void deleteItem(JsonItemKind kind, int itemId)
    {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBItemJSON, Integer> dao = helper.getItemJsonDao();
            QueryBuilder<DBItemJSON, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq("itemType", kind.code)
                    .and().eq("itemId", itemId);
            List rows = queryBuilder.query();
            dao.delete(rows);
        }
        catch (Exception e)
        {
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
    }

    DBItemJSON() {
        // ormlite core needs a no-arg constructor
    }

    DBItemJSON(int profileId, JsonItemKind kind, int itemId, String json)
    {
        this.profileId = profileId;
        this.itemType = kind.code;
        this.itemId = itemId;
        this.string = json;
    }

    /**
     * createdTime is set only while it is still 0, so the first save fixes it and later saves only
     * advance modifiedTime.
     */
    public void save() {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBItemJSON, Integer> dao = helper.getItemJsonDao();
            try {
                modifiedTime = System.currentTimeMillis();
                if (createdTime == 0)
                {
                    createdTime = modifiedTime;
                }
                dao.createOrUpdate(this);
            }
            catch (Exception e) {
                //Lookup by unique fields
                DBItemJSON existing = find(profileId, JsonItemKind.fromCode(itemType), itemId);
                // Writes over the stored row only when this copy was modified later. Because find
                // never returns null, existing is always an object here, and a missing row comes
                // back with modifiedTime 0.
                if (modifiedTime > existing.modifiedTime) {
                    if (existing.id != 0) {
                        id = existing.id;
                    }
                    try {
                        helper.getItemJsonDao().update(this);
                    } catch (Exception e2) {
                        MallcommApplication.reportException(e2);
                    }
                }
            }
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * Returns null instead of throwing when the stored text does not parse as a JSON object.
     */
    public JSONObject getJson()
    {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * Only the serialized text is kept, so later changes to the passed object have no effect until
     * setJson is called again.
     */
    public void setJson(JSONObject json)
    {
        this.string = json.toString();
    }
}
