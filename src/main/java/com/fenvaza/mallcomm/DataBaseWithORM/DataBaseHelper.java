/*
 * The ORMLite open helper for the app's tables (badges, cached policies, categories, category to
 * account links, favourites, item json, stream links, likes, reads and documents). One shared
 * instance is handed out through
 * ORMLite's OpenHelperManager: getHelper (and its other names getInstance and acquire) counts one
 * use and release (or releaseHelper) ends it. The application holds one use for its life, so the
 * database stays open and a DAO taken before a release still works after it (StreamScl.save updates
 * through one). The DAOs are made once per helper instance.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import android.content.Context;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "mallcomm.db";
    private static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {Badge.class, CachedPolicy.class, DBCategory.class,
            DBCategoryAccountConnection.class, DBFavourite.class, DBItemJSON.class, StreamScl.class,
            DBLikes.class, DBRead.class, Document.class, ProfileInfo.class};

    private RuntimeExceptionDao<Badge, Integer> badgeDao;
    private RuntimeExceptionDao<CachedPolicy, Integer> cachedPolicyDao;
    private RuntimeExceptionDao<DBCategory, Integer> categoryDao;
    private RuntimeExceptionDao<DBCategoryAccountConnection, Integer> categoryAccountDao;
    private RuntimeExceptionDao<DBFavourite, Integer> favouriteDao;
    private RuntimeExceptionDao<DBItemJSON, Integer> itemJsonDao;
    private RuntimeExceptionDao<StreamScl, Integer> streamSclDao;

    /** The application that holds its use of the helper. */
    private static Context holder;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Counts one use of the shared helper; pair it with release or releaseHelper.
     */
    public static synchronized DataBaseHelper getHelper() {
        if (holder != MallcommApplication.getInstance()) {
            // A new application (a new process, or a new test) ends the earlier one's use first.
            if (holder != null) {
                OpenHelperManager.releaseHelper();
            }
            holder = MallcommApplication.getInstance();
            OpenHelperManager.getHelper(holder, DataBaseHelper.class);
        }
        return OpenHelperManager.getHelper(MallcommApplication.getInstance(), DataBaseHelper.class);
    }

    public static DataBaseHelper getInstance() {
        return getHelper();
    }

    public static void acquire() {
        getHelper();
    }

    /**
     * Ends one use; the last one closes the database.
     */
    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
    }

    public static void release() {
        releaseHelper();
    }

    /**
     * The row of the table of type kept for this profile and item, or null; errors are reported.
     */
    public static <T> T findForItem(Class<T> type, int profileId, int itemId) {
        DataBaseHelper helper = getHelper();
        try {
            RuntimeExceptionDao<T, Integer> dao = helper.getRuntimeExceptionDao(type);
            return dao.queryBuilder().where()
                    .eq("profileId", profileId)
                    .and().eq("itemId", itemId)
                    .queryForFirst();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            releaseHelper();
        }
        return null;
    }

    /**
     * Inserts or updates the row in its table; errors are reported.
     */
    public static <T> void store(T row) {
        DataBaseHelper helper = getHelper();
        try {
            RuntimeExceptionDao<T, Integer> dao = helper.getRuntimeExceptionDao((Class<T>) row.getClass());
            dao.createOrUpdate(row);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            releaseHelper();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            MallcommApplication.reportException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        resetTables(connectionSource, true, true);
    }

    /**
     * Drops every table (ignoring those that are not there when ignoreErrors is set) and, when
     * recreate is set, creates them again empty.
     */
    public void resetTables(ConnectionSource connectionSource, boolean ignoreErrors, boolean recreate) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, ignoreErrors);
            }
            if (recreate) {
                onCreate(null, connectionSource);
            }
        } catch (SQLException e) {
            MallcommApplication.reportException(e);
        }
    }

    public RuntimeExceptionDao<Badge, Integer> getBadgeDao() {
        if (badgeDao == null) {
            badgeDao = getRuntimeExceptionDao(Badge.class);
        }
        return badgeDao;
    }

    public RuntimeExceptionDao<CachedPolicy, Integer> getCachedPolicyDao() {
        if (cachedPolicyDao == null) {
            cachedPolicyDao = getRuntimeExceptionDao(CachedPolicy.class);
        }
        return cachedPolicyDao;
    }

    public RuntimeExceptionDao<DBCategory, Integer> getCategoryDao() {
        if (categoryDao == null) {
            categoryDao = getRuntimeExceptionDao(DBCategory.class);
        }
        return categoryDao;
    }

    public RuntimeExceptionDao<DBCategoryAccountConnection, Integer> getCategoryAccountDao() {
        if (categoryAccountDao == null) {
            categoryAccountDao = getRuntimeExceptionDao(DBCategoryAccountConnection.class);
        }
        return categoryAccountDao;
    }

    public RuntimeExceptionDao<DBFavourite, Integer> getFavouriteDao() {
        if (favouriteDao == null) {
            favouriteDao = getRuntimeExceptionDao(DBFavourite.class);
        }
        return favouriteDao;
    }

    public RuntimeExceptionDao<DBItemJSON, Integer> getItemJsonDao() {
        if (itemJsonDao == null) {
            itemJsonDao = getRuntimeExceptionDao(DBItemJSON.class);
        }
        return itemJsonDao;
    }

    public RuntimeExceptionDao<StreamScl, Integer> getStreamSclDao() {
        if (streamSclDao == null) {
            streamSclDao = getRuntimeExceptionDao(StreamScl.class);
        }
        return streamSclDao;
    }

    /**
     * Closes the database and drops the shared instance, so the next getHelper opens a new one.
     */
    @Override
    public void close() {
        super.close();
        OpenHelperManager.setHelper(null);
        badgeDao = null;
        cachedPolicyDao = null;
        categoryDao = null;
        categoryAccountDao = null;
        favouriteDao = null;
        itemJsonDao = null;
        streamSclDao = null;
    }
}
