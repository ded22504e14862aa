/*
 * Records, per profile, whether a stream item or a local is marked favourite, in the
 * "favourite_items" table, which is unique on profile, item kind and item id. The kind is stored
 * as its integer code and mapped back by FavouriteItemKind.fromCode. Rows are written only through
 * save, which for an unsaved object first looks up the existing row with the same key and adopts
 * its id, so createOrUpdate rewrites that row. setFavourite is the normal entry point and skips
 * the write when the flag does not change. Finders and lists report and swallow errors, returning
 * null or an empty list.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import app.content.ContentItem;
import app.content.Local;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "favourite_items")
public class DBFavourite {

    public enum FavouriteItemKind {
        Stream (0),
        Local(1);

        public int code ;
        FavouriteItemKind(int code ) {
            this.code = code;
        }

        /**
         * Any code other than 0 or 1 maps to Stream.
         */
        public static FavouriteItemKind fromCode(int code) {
            for (FavouriteItemKind k : FavouriteItemKind.values()) {
                if (k.code == code) {
                    return k;
                }
            }
            // Unknown -- safe default
            return Stream;
        }
    }

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemType; // FavouriteItemKind
    @DatabaseField(uniqueCombo = true)
    int itemId;

    @DatabaseField
    int categoryId;

    @DatabaseField
    boolean favourite;

    /**
     * Both times are milliseconds since the epoch and are set by save; 0 means not yet set.
     */
    @DatabaseField
    long modifiedTime = 0;
    @DatabaseField
    long createdTime = 0;


    /**
     * Lists all of a profile's rows with the most recently modified first. A null filter returns
     * both favourited and unfavourited rows, while true or false keeps only the rows that match.
     */
    public static List findAll(int profileId, Boolean filterByFavourite /* could be null */) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBFavourite, Integer> dao = helper.getFavouriteDao();
            QueryBuilder<DBFavourite, Integer> queryBuilder = dao.queryBuilder();
            Where<DBFavourite, Integer> where = queryBuilder.where().eq("profileId", profileId);
            if (filterByFavourite != null)
            {
                where.and().eq("favourite", filterByFavourite.booleanValue());
            }
            queryBuilder.orderBy("modifiedTime", false);
            return queryBuilder.query();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }

        return Collections.emptyList();
    }

    public static DBFavourite findLocal(int profileId, Local dbLocal)
    {
        return find(profileId, FavouriteItemKind.Local, dbLocal.getId(), null);
    }

    public static DBFavourite findStream(int profileId, ContentItem dbStream)
    {
        return find(profileId, FavouriteItemKind.Stream, dbStream.value(), null);
    }

    /**
     * Opens the helper around findWith and turns any error into null.
     */
    public static DBFavourite find(int profileId, FavouriteItemKind kind, int itemId, Boolean filterByFavourite /* could be null */) {

        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBFavourite, Integer> dao = helper.getFavouriteDao();
            return findWith(dao, profileId, kind, itemId, filterByFavourite);
        }
        catch (Exception e)
        {
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
        return null;
    }

    /**
     * Uses the caller's dao, so it can run while a helper is already held; returns the most
     * recently modified match, or null when nothing matches.
     */
    public static DBFavourite findWith(RuntimeExceptionDao<DBFavourite, Integer> dao, int profileId, FavouriteItemKind kind, int itemId, Boolean filterByFavourite)
            throws SQLException
    {
        QueryBuilder<DBFavourite, Integer> queryBuilder = dao.queryBuilder();
        Where<DBFavourite, Integer> where = queryBuilder.where()
                .eq("profileId", profileId)
                .and().eq("itemType", kind.code)
                .and().eq("itemId", itemId);

        if (filterByFavourite != null)
        {
            where.and().eq("favourite", filterByFavourite.booleanValue());
        }

        queryBuilder.orderBy("modifiedTime", false);
        DBFavourite  dbFavourite = queryBuilder.queryForFirst();
        return dbFavourite;
    }

    DBFavourite() {
        // ormlite core needs a no-arg constructor
    }

    public DBFavourite(int profileId, ContentItem dStream)
    {
        this(profileId, dStream.categoryId, FavouriteItemKind.Stream, dStream.value());
    }

    public DBFavourite(int profileId, int categoryId, Local dbLocal)
    {
        this(profileId, categoryId, FavouriteItemKind.Local, dbLocal.getId());
    }

    public DBFavourite(int profileId, int categoryId, FavouriteItemKind itemKind, int itemId)
    {
        this.profileId = profileId;
        this.itemType = itemKind.code;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.favourite = false; // Make sure to call setFavourite(categoryId, true) to set true
    }

    /**
     * An id of 0 marks an object that was never loaded or saved. Looking up the key first keeps
     * createOrUpdate from inserting a second row for the same profile, kind and item, and the
     * earlier createdTime of the two copies is kept.
     */
    public void save() {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao<DBFavourite, Integer> dao = helper.getFavouriteDao();

            if (id == 0) // not yet saved
            {
				DBFavourite existing = find(profileId, getItemKind(), itemId, null); // null = don't filter on favourite
				if (existing != null)
				{
					id = existing.id;

                    // Hold dates over
                    if (createdTime == 0 || createdTime > existing.createdTime)
                        createdTime = existing.createdTime;

                    if (modifiedTime < existing.modifiedTime)
                        modifiedTime = existing.modifiedTime;
				}
            }

            // createdTime is set only on the first save: a row created at 1000 and saved again at
            // 5000 keeps createdTime 1000 and gets modifiedTime 5000.
            modifiedTime = System.currentTimeMillis();
            if (createdTime == 0)
            {
                createdTime = modifiedTime;
            }

            dao.createOrUpdate(this);
        }
        catch(Exception e){
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public boolean isFavourite() {
        return this.favourite;
    }

    public int getItemId() {
        return itemId;
    }

    public FavouriteItemKind getItemKind() {
        return FavouriteItemKind.fromCode(itemType);
    }

    public int getTargetId() { return getCategoryId(); }
    public FavouriteItemKind getType() { return getItemKind(); }

    /**
     * The early return leaves modifiedTime alone when nothing changes. categoryId is replaced only
     * when favouriting with a positive id, so unfavouriting keeps the last recorded category.
     */
    public void setFavourite(int categoryId, boolean favourite)
    {
        if (this.favourite == favourite) {
            // no change - don't overwrite the modified date
            return;
        }

        this.favourite = favourite;
        if (categoryId > 0 && favourite)
        {
            this.categoryId = categoryId;
        }
        save();
    }
}
