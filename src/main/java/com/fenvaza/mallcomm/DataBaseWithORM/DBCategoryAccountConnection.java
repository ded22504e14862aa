/*
 * Links a category to a local and role in the "category_to_account" table, recording whether the
 * category may be viewed and its sort position. Rows are unique on the roleId, categoryId and
 * localId triple but are addressed by a generated id, so lookups go through the triple. Before
 * updating, save copies an existing row's id so it rewrites that row instead of inserting a
 * duplicate. Each method holds the database helper only for its own body and releases it in
 * finally; dao exceptions are not caught.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.Category;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.List;

@DatabaseTable(tableName = "category_to_account")
public class DBCategoryAccountConnection {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    public int roleId;

    @DatabaseField(uniqueCombo = true)
    public int categoryId;

    @DatabaseField(uniqueCombo = true)
    public int localId;

    @DatabaseField(defaultValue = "0")
    public int permission_to_view;

    @DatabaseField(defaultValue = "0")
    public int categoryOrder;

    public DBCategoryAccountConnection() {
        // ormlite core needs a no-arg constructor
    }

    /**
     * Returns the first row for the triple, or null when none exists; the unique combo allows at
     * most one.
     */
    public static DBCategoryAccountConnection find(int categoryId, int localId, int roleId) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<DBCategoryAccountConnection, Integer> dao = helper.getCategoryAccountDao();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("categoryId", categoryId);
            hashMap.put("localId", localId);
            hashMap.put("roleId", roleId);
            List<DBCategoryAccountConnection> list = dao.queryForFieldValuesArgs(hashMap);

            if (list != null && list.size() > 0) {
                return (DBCategoryAccountConnection) list.get(0);
            }
            return null;
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * Any id of zero or below yields null without touching the database. Otherwise it returns the
     * stored row, or inserts and returns a new one with permission_to_view 1 and categoryOrder
     * left at 0.
     */
    public static DBCategoryAccountConnection getOrCreate(int categoryId, int localId, int roleId)
    {
        if (categoryId <= 0 || localId <= 0 || roleId <= 0)
            return null;

        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<DBCategoryAccountConnection, Integer> dao = helper.getCategoryAccountDao();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("categoryId", categoryId);
            hashMap.put("localId", localId);
            hashMap.put("roleId", roleId);
            List<DBCategoryAccountConnection> list = dao.queryForFieldValuesArgs(hashMap);

            if (list != null && list.size() > 0) {
                return (DBCategoryAccountConnection) list.get(0);
            }

            // No record found. Create a new one.
            DBCategoryAccountConnection cc = new DBCategoryAccountConnection();
            cc.categoryId = categoryId;
            cc.localId = localId;
            cc.roleId = roleId;
            cc.permission_to_view  = 1;
            dao.create(cc);
            return cc;
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * find takes and releases its own helper before this method takes one, so the two helper uses
     * are not nested.
     */
    public void save() {
        // Look for obvious duplicates
        DBCategoryAccountConnection existingRecord = find(categoryId, localId, roleId);

        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao<DBCategoryAccountConnection, Integer> dao = helper.getCategoryAccountDao();
            if (existingRecord == null) {
                // Does not exist in DB yet
                dao.create(this);
            } else {
                // Adopting the existing id makes update rewrite that row with this object's
                // permission and order values.
                this.id = existingRecord.id;
                dao.update(this);
            }
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * enabled is stored as 1 or 0.
     */
    public DBCategoryAccountConnection(Category category, int localId, int roleId) {
        categoryId = category.id;
        this.localId = localId;
        this.roleId = roleId;
        permission_to_view = (category.enabled?1:0);
        categoryOrder = category.sortOrder;
    }

}
