/*
 * Holds the five integer ids that name an account and moves them between JSON, a Parcel and the
 * stored preferences. The JSON constructor and toJson use the same lowercase keys, so the output
 * of toJson parses back to the same ids. The Parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids a signed request names its account by. A zero id means "the stored one", so a new,
 * empty list stands for the current account.
 */
public class AccountIdList implements Parcelable {
    public int deviceId;
    public int profileId;
    public int centreId;
    public int localId;
    public int roleId;

    public AccountIdList() {
    }

    public AccountIdList(JSONObject json) {
        // The keys match the ones toJson writes, so a round trip through JSON keeps each id in its
        // own field.
        deviceId = JsonUtils.optIntOrZero(json, "deviceid");
        profileId = JsonUtils.optIntOrZero(json, "profileid");
        centreId = JsonUtils.optIntOrZero(json, "centreid");
        localId = JsonUtils.optIntOrZero(json, "localid");
        roleId = JsonUtils.optIntOrZero(json, "roleid");
    }

    private AccountIdList(Parcel in) {
        // The fields are read in exactly the order writeToParcel writes them; changing either
        // order alone would swap ids between fields.
        deviceId = in.readInt();
        profileId = in.readInt();
        centreId = in.readInt();
        localId = in.readInt();
        roleId = in.readInt();
    }

    /**
     * The ids stored for the signed-in account now.
     */
    public static AccountIdList current() {
        // deviceid, centreid, localid and roleid come from the UserPrefs file, and any id never
        // saved there reads as 0.
        SharedPreferences pref = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        AccountIdList ids = new AccountIdList();
        ids.deviceId = pref.getInt("deviceid", 0);
        // The profile id alone comes from MallHelper rather than from the preferences file.
        ids.profileId = MallHelper.getProfileId();
        ids.centreId = pref.getInt("centreid", 0);
        ids.localId = pref.getInt("localid", 0);
        ids.roleId = pref.getInt("roleid", 0);
        return ids;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceid", deviceId);
            json.put("profileid", profileId);
            json.put("centreid", centreId);
            json.put("localid", localId);
            json.put("roleid", roleId);
        } catch (JSONException e) {
            // A failed put is reported, and the object is still returned with the keys that were
            // already added.
            MallcommApplication.reportException(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeInt(profileId);
        dest.writeInt(centreId);
        dest.writeInt(localId);
        dest.writeInt(roleId);
    }

    public static final Parcelable.Creator<AccountIdList> CREATOR = new Parcelable.Creator<AccountIdList>() {
        @Override
        public AccountIdList createFromParcel(Parcel in) {
            return new AccountIdList(in);
        }

        @Override
        public AccountIdList[] newArray(int size) {
            return new AccountIdList[size];
        }
    };
}
