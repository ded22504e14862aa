/*
 * Records, per profile, that a stream item has been read, in the "read_items" table, which is
 * unique on profile and item id. A record only ever moves to read. forItem finds the stored row or
 * makes an unsaved one; errors are reported and swallowed.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.ContentItem;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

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
        DBRead found = DataBaseHelper.findForItem(DBRead.class, profileId, item.id);
        return found != null ? found : new DBRead(profileId, item.id);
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
        if (id == 0) {
            // Another record of this item may have been stored since this one was made.
            DBRead stored = DataBaseHelper.findForItem(DBRead.class, profileId, itemId);
            id = stored != null ? stored.id : 0;
        }
        DataBaseHelper.store(this);
    }
}
