/*
 * Stores per-profile badge counters in the "badges" table, with one row for each profile, local
 * and category triple, each row holding a running increment. Every finder and writer takes the
 * shared database helper and releases it in a finally block, so each call pairs one getHelper with
 * one releaseHelper, including the findByKey calls made while a helper is already held. Writes go
 * through addIncrement, which reads the existing row and then either creates a row or updates it.
 * Database errors are reported and swallowed, so callers get null, an empty list or a silent
 * no-op.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import android.database.sqlite.SQLiteConstraintException;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DatabaseTable(tableName = "badges")
public class Badge {

    @DatabaseField(generatedId = true)
    public int id;

    /**
     * profileId, localId and categoryId together form a unique constraint, so a second create with
     * the same triple fails with a constraint error instead of adding a duplicate row.
     */
    @DatabaseField(uniqueCombo = true)
    public int profileId;

    @DatabaseField(uniqueCombo = true)
    public int localId;

    @DatabaseField(uniqueCombo = true)
    public int categoryId;

    @DatabaseField
    public int increment = 0;

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() { return getCategoryId(); }
    public int getCount() { return getIncrement(); }
    public void add(int incrementValue) { addIncrement(incrementValue); }
    public void remove() { deleteThis(); }
    public static ArrayList<Badge> loadBadges(int profileId, int localId) { return findAllForProfile(profileId, localId); }

    /**
     * Empties the whole table for every profile; a failure is reported, not thrown.
     */
    public static void deleteAll(){
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            TableUtils.clearTable(helper.getConnectionSource(), Badge.class);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * Matches all three key columns, so the unique combo allows at most one row; returns null both
     * when nothing matches and when the query fails.
     */
    public static Badge findByKey(int profileId, int localId, int categoryId){
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao dao = helper.getBadgeDao();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("profileId", profileId);
            hashMap.put("localId", localId);
            hashMap.put("categoryId", categoryId);
            List<Badge> list = dao.queryForFieldValuesArgs(hashMap);

            if (list.isEmpty())
                return null;

            return list.get(0);
        }catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
        return null;
    }

    /**
     * Matches only profile and local, so it returns one row per category; it never returns null.
     */
    public static ArrayList<Badge> findAllForProfile(int profileId, int localId){
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            RuntimeExceptionDao dao = helper.getBadgeDao();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("profileId", profileId);
            hashMap.put("localId", localId);
            List<Badge> list = dao.queryForFieldValuesArgs(hashMap);
            if(list != null)
                return new ArrayList<Badge>(list);
        }catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
        return new ArrayList<Badge>();
    }

    /**
     * Recovers when another row with the same triple already exists, as a constraint error: it
     * adopts that row's id and stores its increment plus incrementValue. Example: stored 4,
     * incrementValue 2, so the row becomes 6 whatever this.increment held. It throws when the
     * insert fails but no row with the triple can be found.
     */
    private void createOrAddIncrement(RuntimeExceptionDao dao, int incrementValue)
        throws Exception
    {
        try {
            dao.create(this);
        }
        catch (SQLiteConstraintException e) {
            Badge causeRow = Badge.findByKey(this.profileId, this.localId, this.categoryId);
            if (causeRow == null) {
                String data = "localId="+localId+", categoryId="+categoryId;
                MallcommApplication.logWarning("Unexpected create failure", data);
                // It really is an unexpected constraint violation!
                throw new Exception("Create failed, but row does not exist", e);
            }
            this.id = causeRow.id;
            this.increment = causeRow.increment + incrementValue;
            // OK, now update it.
            dao.update(this);
        }
    }

    /**
     * Example with no stored row and a fresh object: increment goes from 0 to 3 for incrementValue
     * 3, and the row is inserted holding 3.
     */
    public void addIncrement(int incrementValue) {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try {
            RuntimeExceptionDao dao = helper.getBadgeDao();
            Badge causeRow = Badge.findByKey(this.profileId, this.localId, this.categoryId);
            if (causeRow == null) { // new one, no need to load
                this.increment += incrementValue; // the constructor should have made it 0
                // New badge row for this item
                createOrAddIncrement(dao, incrementValue);
            } else { // Existing row. Keep the old ID and add increment to existing -- this replaces/updates the row
                // Taking the stored id makes the update target that row; if the update changes no
                // rows, the row disappeared after the lookup and creation is tried instead.
                this.id = causeRow.id;
                this.increment = causeRow.increment + incrementValue;
                // OK, now update it.
                if (dao.update(this) == 0) {
                    // No row was updated, so create it instead
                    createOrAddIncrement(dao, incrementValue);
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.releaseHelper();
        }
    }

    /**
     * Deletes by the three key columns instead of by id, so it works on an object whose id was
     * never loaded.
     */
    public void deleteThis() {
        DataBaseHelper helper = DataBaseHelper.getHelper();
        try{
            DeleteBuilder<Badge, Integer> deleteBuilder = helper.getBadgeDao().deleteBuilder();
            Where<Badge, Integer> where = deleteBuilder.where();
            where.eq("profileId", this.profileId).and().eq("localId", this.localId).and().eq("categoryId", this.categoryId);
            deleteBuilder.delete();
        }catch (Exception e) {
            MallcommApplication.reportException(e);
        }
        finally {
            DataBaseHelper.releaseHelper();
        }
    }

    public int getIncrement() {
        return increment;
    }

    public Badge()
    {
        // ormlite core needs a no-arg constructor
    }

    public Badge(int profileId, int localId, int categoryId) {
        this.profileId = profileId;
        this.localId = localId;
        this.categoryId = categoryId;
    }

}
