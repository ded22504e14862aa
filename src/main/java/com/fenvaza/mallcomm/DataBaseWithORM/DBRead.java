/*
 * Records, per profile, that a stream item has been read, in the "read_items" table, which is
 * unique on profile and item id. A record only ever moves to read. forItem finds the stored row or
 * makes an unsaved one; errors are reported and swallowed.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content2.ContentItem;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

@DatabaseTable(tableName = "read_items")
public class DBRead {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemId;

    @DatabaseField
    boolean read;

    /**
     * Milliseconds since the epoch of the first markRead; 0 while unread.
     */
    @DatabaseField
    long readTime = 0;

    DBRead() {
        // ormlite core needs a no-arg constructor
    }

    public DBRead(int profileId, int itemId) {
        this.profileId = profileId;
        this.itemId = itemId;
    }

    /**
     * The stored record of this profile and item, or a new unsaved unread one.
     */
    public static DBRead forItem(int profileId, ContentItem item) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<DBRead, Integer> dao = helper.getRuntimeExceptionDao(DBRead.class);
            DBRead found = dao.queryBuilder().where()
                    .eq("profileId", profileId)
                    .and().eq("itemId", item.id)
                    .queryForFirst();
            if (found != null) {
                return found;
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
        return new DBRead(profileId, item.id);
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        if (read) {
            return;
        }
        read = true;
        readTime = System.currentTimeMillis();
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<DBRead, Integer> dao = helper.getRuntimeExceptionDao(DBRead.class);
            dao.createOrUpdate(this);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }
}
