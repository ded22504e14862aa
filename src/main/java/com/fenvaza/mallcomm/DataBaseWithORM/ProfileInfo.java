/*
 * Records, for each pair of profile id and centre id, whether that profile confirmed the centre's
 * terms and conditions on this device. Policy reads it when the server gives no terms status and
 * writes it when terms are accepted without a server round trip.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.List;

public class ProfileInfo {
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField(uniqueCombo = true)
    public int profileId;
    @DatabaseField(uniqueCombo = true)
    public int centreId;
    @DatabaseField
    public boolean confirmedTermsAndConditions;

    /**
     * For ORMLite, which builds rows through a no-argument constructor.
     */
    ProfileInfo() {
    }

    public ProfileInfo(int profileId, int centreId, boolean confirmedTermsAndConditions) {
        this.profileId = profileId;
        this.centreId = centreId;
        this.confirmedTermsAndConditions = confirmedTermsAndConditions;
    }

    /**
     * Returns the row for the pair, or null when none exists or the query fails.
     */
    public static ProfileInfo findProfile(Context context, int profileId, int centreId) {
        try {
            RuntimeExceptionDao<ProfileInfo, Integer> dao = OpenHelperManager.getHelper(context, DataBaseHelper.class)
                    .getRuntimeExceptionDao(ProfileInfo.class);
            HashMap<String, Object> values = new HashMap<>();
            values.put("profileId", profileId);
            values.put("centreId", centreId);
            List<ProfileInfo> rows = dao.queryForFieldValuesArgs(values);
            return rows.size() > 0 ? rows.get(0) : null;
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            return null;
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Inserts the pair, or overwrites the stored row's flag when the pair already exists.
     */
    public static void saveProfile(Context context, ProfileInfo profileInfo) {
        ProfileInfo stored = findProfile(context, profileInfo.profileId, profileInfo.centreId);
        try {
            RuntimeExceptionDao<ProfileInfo, Integer> dao = OpenHelperManager.getHelper(context, DataBaseHelper.class)
                    .getRuntimeExceptionDao(ProfileInfo.class);
            if (stored == null) {
                dao.create(profileInfo);
            } else {
                stored.confirmedTermsAndConditions = profileInfo.confirmedTermsAndConditions;
                dao.update(stored);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        } finally {
            DataBaseHelper.release();
        }
    }
}
