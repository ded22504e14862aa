/*
 * Records, per profile, the user's vote on a stream item (stored as its ItemStatusValue code) and
 * when it was last changed, in the "item_likes" table, which is unique on profile and item id.
 * forItem finds the stored row or makes an unsaved one (isNew). setStatus stores at once, while
 * setValue leaves the store to save. Errors are reported and swallowed.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.ContentItem;
import app.content.ItemStatusValue;
import app.util.ScheduleTime;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "item_likes")
public class DBLikes {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemId;

    @DatabaseField
    int value = ItemStatusValue.Empty.getValue();

    /**
     * Milliseconds since the epoch of the last change; 0 means never changed.
     */
    @DatabaseField
    long updatedTime = 0;

    DBLikes() {
        // ormlite core needs a no-arg constructor
    }

    public DBLikes(int profileId, int itemId) {
        this.profileId = profileId;
        this.itemId = itemId;
    }

    /**
     * The stored record of this profile and item, or a new unsaved empty one.
     */
    public static DBLikes forItem(int profileId, ContentItem item) {
        DBLikes found = DataBaseHelper.findForItem(DBLikes.class, profileId, item.id);
        return found != null ? found : new DBLikes(profileId, item.id);
    }

    public boolean isNew() {
        return id == 0;
    }

    public ItemStatusValue getValue() {
        return ItemStatusValue.fromInt(value);
    }

    public ItemStatusValue getStatus() {
        return getValue();
    }

    public ItemStatusValue getLikeState() {
        return getValue();
    }

    public ScheduleTime getUpdatedTime() {
        return ScheduleTime.ofMillis(updatedTime);
    }

    public void setValue(ItemStatusValue status) {
        this.value = status.getValue();
        this.updatedTime = System.currentTimeMillis();
    }

    public void setStatus(ItemStatusValue status) {
        setValue(status);
        save();
    }

    public void save() {
        if (id == 0) {
            // Another record of this item may have been stored since this one was made.
            DBLikes stored = DataBaseHelper.findForItem(DBLikes.class, profileId, itemId);
            id = stored != null ? stored.id : 0;
        }
        DataBaseHelper.store(this);
    }
}
