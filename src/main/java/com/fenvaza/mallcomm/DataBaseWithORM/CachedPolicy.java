/*
 * Caches an HTML policy text for each pair of category id and policy id; the two ids form a unique
 * combination and the row id is generated. save looks the pair up with findByCategoryAndPolicy,
 * then either inserts a new row or overwrites the stored row's htmlPolicy. Each method pairs its
 * helper use with DataBaseHelper.release in a finally block. Failures are reported and swallowed,
 * so callers get no signal beyond a null lookup.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.List;

public class CachedPolicy {
    @DatabaseField(uniqueCombo = true)
    public int categoryId;
    @DatabaseField
    public String htmlPolicy;
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField(uniqueCombo = true)
    public int policyId;

    /**
     * When the pair already exists, only htmlPolicy is copied onto the stored row; the argument
     * itself is not written and its id stays unset.
     */
    public static void save(CachedPolicy cachedPolicy) {
        CachedPolicy findByCategoryAndPolicy = findByCategoryAndPolicy(cachedPolicy.categoryId, cachedPolicy.policyId);
        try {
            RuntimeExceptionDao<CachedPolicy, Integer> dao = DataBaseHelper.getHelper().getCachedPolicyDao();
            if (findByCategoryAndPolicy == null) {
                dao.create(cachedPolicy);
            } else {
                findByCategoryAndPolicy.htmlPolicy = cachedPolicy.htmlPolicy;
                dao.update(findByCategoryAndPolicy);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Returns the first row for the pair, or null when none exists or the query fails. The map
     * keys are the field names, which ORMLite uses as column names when none are given.
     */
    public static CachedPolicy find(int categoryId, int policyId) { return findByCategoryAndPolicy(categoryId, policyId); }

    public static CachedPolicy findByCategoryAndPolicy(int categoryId, int policyId) {
        CachedPolicy cachedPolicy = null;
        try {
            try {
                RuntimeExceptionDao<CachedPolicy, Integer> dao = DataBaseHelper.getHelper().getCachedPolicyDao();
                HashMap hashMap = new HashMap();
                hashMap.put("categoryId", Integer.valueOf(categoryId));
                hashMap.put("policyId", Integer.valueOf(policyId));
                List<CachedPolicy> queryForFieldValuesArgs = dao.queryForFieldValuesArgs(hashMap);
                if (queryForFieldValuesArgs.size() > 0) {
                    cachedPolicy = queryForFieldValuesArgs.get(0);
                }
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
            return cachedPolicy;
        } finally {
            DataBaseHelper.release();
        }
    }
}
