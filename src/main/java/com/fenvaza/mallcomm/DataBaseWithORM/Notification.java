/*
 * A notification kept for a stream item of one local. deleteForItem removes those of an item once
 * the item itself is gone.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;


import com.fenvaza.mallcomm.MallcommApplication;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

@DatabaseTable(tableName = "notifications")
public class Notification {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    int localid;
    @DatabaseField
    int streamid;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    Notification() {
    }

    public static void deleteForItem(int userId, int localId, int streamId) {
        // getHelper counts one use of the shared helper; the finally block ends it with release
        // even when the delete throws.
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            // Notification is not among the helper's TABLES, so onCreate never makes this table;
            // creating it here keeps the delete from failing on a missing table.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), Notification.class);
            RuntimeExceptionDao<Notification, Integer> dao = helper.getRuntimeExceptionDao(Notification.class);
            DeleteBuilder<Notification, Integer> delete = dao.deleteBuilder();
            // Only rows matching both localid and streamid are removed; when none match, nothing
            // is deleted.
            delete.where().eq("localid", localId).and().eq("streamid", streamId);
            delete.delete();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.release();
        }
    }
}
