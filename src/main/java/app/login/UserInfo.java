/*
 * The account a magic link signs in to (magic_links: results{accountId, localId, roleId,
 * centreId}): the profile id and the local, role and centre of its account.
 */
package app.login;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class UserInfo {
    public int accountId;
    public int localId;
    public int roleId;
    public int centreId;

    /**
     * Null gives an entry with every id 0, which fails isValid.
     */
    public static UserInfo fromJson(JSONObject json) {
        UserInfo info = new UserInfo();
        if (json != null) {
            info.accountId = JsonUtils.optIntOrZero(json, "accountId");
            info.localId = JsonUtils.optIntOrZero(json, "localId");
            info.roleId = JsonUtils.optIntOrZero(json, "roleId");
            info.centreId = JsonUtils.optIntOrZero(json, "centreId");
        }
        return info;
    }

    public boolean isValid() {
        return accountId > 0 && localId > 0 && roleId > 0 && centreId > 0;
    }
}
