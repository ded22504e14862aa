/*
 * Stores and queries rows that link a stream to a category, a local id and a role, with a
 * five-column unique combination and a generated row id, and carries the same fields across
 * Android parcels. Every static method gets the database helper first and calls
 * DataBaseHelper.release on each exit path, so helper use and release stay paired. save tries an
 * insert. When the key combination already exists, it falls back to findByAllKeys and updates only
 * the category type of the stored row. Single lookups return the first match or null, and the list
 * query returns an empty list on error.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.Category;
import app.content.ContentItem;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DatabaseTable(tableName = "streams_scl")
public class StreamScl implements Parcelable {
    /**
     * CREATOR rebuilds instances through the Parcel constructor, which reads the fields in the
     * same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<StreamScl> CREATOR = new Parcelable.Creator<StreamScl>() {
        @Override
        public StreamScl createFromParcel(Parcel parcel) {
            return new StreamScl(parcel);
        }

        @Override
        public StreamScl[] newArray(int size) {
            return new StreamScl[size];
        }
    };
    /**
     * analyticsid, streamid, categoryid, localid and roleid together form one unique combination.
     * An insert with all five equal to an existing row is rejected, while rows that differ in any
     * one of them can coexist.
     */
    @DatabaseField(uniqueCombo = true)
    int analyticsid;
    @DatabaseField(uniqueCombo = true)
    int streamid;
    @DatabaseField(uniqueCombo = true)
    int categoryid;
    @DatabaseField(uniqueCombo = true)
    int localid;
    @DatabaseField(uniqueCombo = true)
    int roleid;
    /**
     * Not part of the key; it is the only value save overwrites when the key combination already
     * exists.
     */
    @DatabaseField
    String category_type;
    /**
     * Set by the database on insert; it stays 0 on objects built by the public constructors until
     * they are created.
     */
    @DatabaseField(generatedId = true)
    int id;

    public static void log(String str) {
        Logger.log("DATABASE_STREAM_SCL", str);
    }

    /**
     * No-argument constructor that ORMLite uses to instantiate rows read from the table.
     */
    StreamScl() {
    }

    /**
     * Counts every row for the stream across all categories, locals, roles and analytics ids. Any
     * failure is reported and the method returns 0, so 0 does not tell an empty result from an
     * error.
     */
    public static long countForItem(int streamId) { return countByStreamId(streamId); }

    public static long countByStreamId(int streamId) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        long count = 0;
        try {
            try {
                count = helper.getStreamSclDao().queryBuilder().where().eq("streamid", Integer.valueOf(streamId)).countOf();
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
            return count;
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Returns the argument itself after a successful insert, with ORMLite filling in its generated
     * id. After a duplicate it returns the existing row carrying the new category type, and it
     * returns the unchanged argument if no matching row is found.
     */
    public static StreamScl save(StreamScl streamScl) {
        log("order to add: " + streamScl.categoryid + "," + streamScl.localid + "," + streamScl.streamid);
        DataBaseHelper helper = DataBaseHelper.getHelper();
        boolean created = false;
        boolean releasePending = false;
        try {
            // RuntimeExceptionDao turns SQL failures, such as a unique-combo violation, into
            // runtime exceptions. The outer catch swallows them, so control reaches the update
            // path with created still false.
            int createCode = helper.getStreamSclDao().create(streamScl);
            try {
                log("create code: " + createCode);
                created = true;
            } catch (Exception e) {
                releasePending = true;
            } catch (Throwable t) {
                DataBaseHelper.release();
                throw t;
            }
        } catch (Exception ignored) {
        }
        if (created) {
            DataBaseHelper.release();
            return streamScl;
        }
        // The row could not be created (its key combination already exists), so the stored row is updated instead
        try {
            log("Trying to create row with not unique values!!!");
            DataBaseHelper.release();
            RuntimeExceptionDao<StreamScl, Integer> dao = helper.getStreamSclDao();
            // Matches on all five key columns, the same set as the unique combination, so it finds
            // the row that blocked the insert. For example, saving (analytics 3, stream 10,
            // category 2, local 1, role 4) a second time makes create fail, this finds the first
            // row, and the new category type is copied onto it.
            StreamScl byAllKeys = findByAllKeys(streamScl.getAnalyticsId(), streamScl.getCategoryId(), streamScl.getLocalId(), streamScl.roleid, streamScl.streamid);
            if (byAllKeys != null) {
                byAllKeys.setCategoryType(streamScl.getCategoryType());
                // findByAllKeys released its own helper use, so the update acquires again before
                // using dao and releases in the finally below.
                DataBaseHelper.acquire();
                try {
                    log("update code: " + dao.update(byAllKeys));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DataBaseHelper.release();
                }
                return byAllKeys;
            }
            return streamScl;
        } finally {
            if (releasePending) {
                DataBaseHelper.release();
            }
        }
    }

    /**
     * The filter leaves out analyticsid, so every row for this stream, category, local and role is
     * removed, whatever analytics ids they carry. SQL failures are printed and swallowed.
     */
    public static void remove(int streamId, int categoryId, int localId, int roleId) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            try {
                DeleteBuilder<StreamScl, Integer> deleteBuilder = helper.getStreamSclDao().deleteBuilder();
                deleteBuilder.where().eq("streamid", Integer.valueOf(streamId)).and().eq("categoryid", Integer.valueOf(categoryId)).and().eq("localid", Integer.valueOf(localId)).and().eq("roleid", Integer.valueOf(roleId));
                // delete returns the number of removed rows. That count is the first value in the
                // log line, followed by the stream, category and local ids.
                log("deleted (id,categoryid,localid): " + deleteBuilder.delete() + "(" + streamId + "," + categoryId + "," + localId + ")");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Grouping by streamid yields one row per stream for the given category, local and role. The
     * result is a new list, empty when nothing matches or the query fails, and never null.
     */
    public static List<StreamScl> findByCategory(int categoryId, int localId, int roleId) {
        log("get all stream scls; categoryID: " + categoryId + " localID: " + localId + " roleID: " + roleId);
        ArrayList arrayList = new ArrayList();
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            try {
                QueryBuilder<StreamScl, Integer> queryBuilder = helper.getStreamSclDao().queryBuilder();
                queryBuilder.where().eq("categoryid", Integer.valueOf(categoryId)).and().eq("localid", Integer.valueOf(localId)).and().eq("roleid", Integer.valueOf(roleId));
                queryBuilder.groupBy("streamid");
                List<StreamScl> query = queryBuilder.query();
                if (query != null) {
                    arrayList = new ArrayList(query);
                }
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
            return arrayList;
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Matches four of the five key columns, so when several analytics ids share the combination it
     * returns whichever row the query lists first. DAO exceptions propagate to the caller after
     * the helper is released.
     */
    public static StreamScl find(int categoryId, int localId, int roleId, int streamId) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<StreamScl, Integer> dao = helper.getStreamSclDao();
            HashMap hashMap = new HashMap();
            hashMap.put("categoryid", Integer.valueOf(categoryId));
            hashMap.put("streamid", Integer.valueOf(streamId));
            hashMap.put("localid", Integer.valueOf(localId));
            hashMap.put("roleid", Integer.valueOf(roleId));
            List<StreamScl> queryForFieldValuesArgs = dao.queryForFieldValuesArgs(hashMap);
            return queryForFieldValuesArgs != null && queryForFieldValuesArgs.size() > 0 ? queryForFieldValuesArgs.get(0) : null;
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Returns the single row matching the full unique combination, or null when there is none.
     */
    public static StreamScl findByAllKeys(int analyticsId, int categoryId, int localId, int roleId, int streamId) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<StreamScl, Integer> dao = helper.getStreamSclDao();
            HashMap hashMap = new HashMap();
            hashMap.put("analyticsid", Integer.valueOf(analyticsId));
            hashMap.put("categoryid", Integer.valueOf(categoryId));
            hashMap.put("localid", Integer.valueOf(localId));
            hashMap.put("roleid", Integer.valueOf(roleId));
            hashMap.put("streamid", Integer.valueOf(streamId));
            List<StreamScl> queryForFieldValuesArgs = dao.queryForFieldValuesArgs(hashMap);
            return queryForFieldValuesArgs != null && queryForFieldValuesArgs.size() > 0 ? queryForFieldValuesArgs.get(0) : null;
        } finally {
            DataBaseHelper.release();
        }
    }

    public int getAnalyticsId() {
        return this.analyticsid;
    }

    public String getCategoryType() {
        return this.category_type;
    }

    public int getCategoryId() {
        return this.categoryid;
    }

    public int getLocalId() {
        return this.localid;
    }

    public int getItemId() { return getStreamId(); }
    public int getSourceId() { return getAnalyticsId(); }

    public int getStreamId() {
        return this.streamid;
    }

    public void setCategoryType(String str) {
        this.category_type = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.analyticsid);
        parcel.writeInt(this.streamid);
        parcel.writeInt(this.categoryid);
        parcel.writeInt(this.localid);
        parcel.writeInt(this.roleid);
        parcel.writeString(this.category_type);
    }

    public StreamScl(int analyticsId, int streamId, int categoryId, int localId, int roleId, String categoryType) {
        this.analyticsid = analyticsId;
        this.streamid = streamId;
        this.categoryid = categoryId;
        this.localid = localId;
        this.roleid = roleId;
        this.category_type = categoryType;
    }

    /**
     * Takes the stream id from the content item's id, and the category id and type from the item
     * itself.
     */
    public StreamScl(ContentItem contentItem, int localId, int roleId) {
        this(contentItem.analyticsId, contentItem.id, contentItem.categoryId, localId, roleId, contentItem.categoryType);
    }

    /**
     * Works like the item-based constructor, but the category id and type name come from the given
     * Category, so one item can be linked under several categories.
     */
    public StreamScl(ContentItem contentItem, Category category, int localId, int roleId) {
        this(contentItem.analyticsId, contentItem.id, category.id, localId, roleId, category.getTypeName());
    }

    protected StreamScl(Parcel parcel) {
        this.id = parcel.readInt();
        this.analyticsid = parcel.readInt();
        this.streamid = parcel.readInt();
        this.categoryid = parcel.readInt();
        this.localid = parcel.readInt();
        this.roleid = parcel.readInt();
        this.category_type = parcel.readString();
    }
}
