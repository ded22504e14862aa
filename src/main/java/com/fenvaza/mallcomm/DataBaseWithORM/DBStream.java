/*
 * One row per stream item last shown in a list: its id, category id, category type and title.
 * applyCategory gives items that came without a category type the type of the list they are shown
 * in; saveAll then writes them, replacing the earlier row of the same item.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.ContentItem;

import com.fenvaza.mallcomm.MallcommApplication;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import java.util.List;

@DatabaseTable(tableName = "streams")
public class DBStream {
    @DatabaseField(id = true)
    int id;
    @DatabaseField
    int categoryid;
    @DatabaseField
    String category_type;
    @DatabaseField
    String title;

    DBStream() {
    }

    DBStream(ContentItem item) {
        this.id = item.id;
        this.categoryid = item.categoryId;
        this.category_type = item.categoryType;
        this.title = item.title;
    }

    public static void applyCategory(List<ContentItem> items, String categoryType) {
        for (ContentItem item : items) {
            if (item.categoryType == null || item.categoryType.isEmpty()) {
                item.categoryType = categoryType;
            }
        }
    }

    public static void saveAll(List<ContentItem> items) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), DBStream.class);
            RuntimeExceptionDao<DBStream, Integer> dao = helper.getRuntimeExceptionDao(DBStream.class);
            for (ContentItem item : items) {
                dao.createOrUpdate(new DBStream(item));
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.release();
        }
    }
}
