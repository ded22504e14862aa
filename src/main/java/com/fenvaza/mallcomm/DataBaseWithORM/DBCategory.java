/*
 * Persists categories in the "categories" table, keyed by the category's own id and built from a
 * Category by the copying constructor. The child id list lives in memory as childIds and is stored
 * as a comma-joined string. save encodes the list before writing, and getChildren decodes it
 * lazily after a row is loaded. The display configuration is stored as JSON text and is parsed
 * only on demand by getConfig, which caches the result.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.Category;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "categories")
public class DBCategory {

    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    private String config_json;

    @DatabaseField
    public String name;

    @DatabaseField(defaultValue = "0")
    public int parent_categoryid;

    @DatabaseField(defaultValue = "0")
    public int policy_id;

    @DatabaseField
    public String storedChildren;

    @DatabaseField
    public String type;

    @DatabaseField
    public String icon;

    @DatabaseField
    public int colour;

    @DatabaseField
    public String orderby;

    @DatabaseField
    public String url;

    @DatabaseField
    public String data_json;

    @DatabaseField
    public String alert_title;

    @DatabaseField
    public String alert_message;

    @DatabaseField(defaultValue = "0")
    public int approved_users_only;

    @DatabaseField(defaultValue = "0")
    public int approved2_users_only;

    @DatabaseField(defaultValue = "0")
    public int hidden;

    @DatabaseField(defaultValue = "0")
    public int show_item_age;

    /**
     * Neither parsedConfig nor childIds carries a DatabaseField annotation, so neither is stored;
     * both are caches filled from config_json and storedChildren.
     */
    public JSONObject parsedConfig;

    public List childIds;

    /**
     * While this is false, log() writes nothing.
     */
    private static boolean debugLogging = false;


    private static void log(String s) {
        if (debugLogging) {
            Logger.debug("DATABASE_CATEGORIES", s);
        }
    }

    /**
     * Joins childIds with commas, so [3, 7, 12] becomes "3,7,12"; a null or empty list stores an
     * empty string.
     */
    private void encodeChildren() {
        if (childIds != null) {
            storedChildren = "";
            int count = childIds.size();
            if (count > 0) {
                StringBuilder b = new StringBuilder();
                b.append(childIds.get(0));
                for (int i = 1; i < count; i++) {
                    b.append(",");
                    b.append(childIds.get(i));
                }
                storedChildren = b.toString();
            }
        } else {
            storedChildren = "";
        }
        log(storedChildren);
    }

    /**
     * Runs only while childIds is still null, so a list already held in memory is never replaced
     * by the stored string. For example, "3,7,12" becomes [3, 7, 12]; Integer.parseInt throws on
     * any part that is not a whole number.
     */
    private void decodeChildren() {
        if (childIds == null && storedChildren != null && storedChildren.length() > 0) {
            // Only once - then childIds persists
            String[] dec = storedChildren.split(",");
            childIds = new ArrayList();
            for (String s : dec) {
                childIds.add(Integer.parseInt(s));
            }
        }
    }

    /**
     * Encoding runs first so that storedChildren matches childIds, and createOrUpdate then inserts
     * or replaces the row by id. Dao exceptions are not caught here and reach the caller, though
     * the helper is still released.
     */
    public void save() {
        log("" + id);
        log("" + name);
        log("" + parent_categoryid);
        encodeChildren();
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBCategory, Integer> dao = helper.getCategoryDao();
            log(dao.createOrUpdate(this).toString());
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * Callers may add to the returned copy without changing childIds; the empty case returns an
     * immutable empty list.
     */
    public List getChildIds() { return getChildren(); }

    public List getChildren() {
        decodeChildren();
        if (childIds != null && childIds.size() > 0) {
            // Return a copy so that we can add to it
			return new ArrayList(childIds);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns the cached object when there is one, null when there is no config text, and
     * otherwise parses the text and caches the result. A parse failure is reported and also clears
     * config_json, so later calls return null without trying to parse again.
     */
    public JSONObject getConfig() {
        if (parsedConfig != null) return parsedConfig;

        if (config_json == null || config_json.isEmpty()) return null;

        try {
            parsedConfig = JsonUtils.parseObject(config_json);
        }
        catch (Exception e)
        {
			MallcommApplication.reportException(e);
			parsedConfig = null;
			config_json = null;
        }

        return parsedConfig;
    }

    public DBCategory() {
        // ormlite core needs a no-arg constructor
    }

    @Override
    public String toString()
    {
        return id + ": " + name;
    }

    /**
     * Boolean flags are stored as 1 or 0, and config_json is serialized here from the category's
     * display config.
     */
    public DBCategory(Category cat)
    {
        this.id = cat.id;
        this.parent_categoryid = cat.parentId;
        this.policy_id = cat.policyId;
        this.name = cat.name;
        this.type = cat.getTypeName();
        this.icon = cat.icon;
        this.colour = cat.colour;
        this.orderby = cat.orderBy;
        this.url = cat.url;
        this.data_json = cat.dataJson;
        this.alert_title = cat.alertTitle;
        this.alert_message = cat.alertMessage;
        this.approved_users_only = (cat.approvedUsersOnly?1:0);
        this.approved2_users_only = (cat.approved2UsersOnly?1:0);
        this.hidden = (cat.hidden?1:0);
        this.show_item_age = (cat.showItemAge?1:0);
        this.childIds = cat.getChildIds();
        this.config_json = cat.getDisplayConfig().getSubtitle();
    }
}
