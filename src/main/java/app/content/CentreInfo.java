/*
 * Describes one user's membership of a centre: the local unit, role, centre, channel, security
 * flags and profile info. The private constructor accepts two JSON shapes, either nested objects
 * such as local, role and centre, or flat keys on the root. parseVisible keeps only entries that
 * pass isValid. buildLabel combines these fields with the channel settings from AppState into a
 * multi-line display label.
 */
package app.content;

import app.channels.ChannelConfig;
import app.centre.RegistrationGroup;
import app.text.SpanUtils;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CentreInfo {
    public int localId = 0;
    public String localName = "";
    public String label = "";
    public AppChannel channel = AppChannel.TenantsRetail;
    public int roleId = 0;
    public String roleName = "";
    public int centreId = 0;
    public String centreName = "";
    public String centreLogo = "";
    public ProfileInfo extraFields;
    /** The same object as extraFields, under the name the profile updates use. */
    public ProfileInfo details;
    public RegistrationGroup registration;
    public int emailVerified = 0;
    public int approved = 0;
    public int approvedAlt = 0;
    public int blocked = 0;
    public long setupTime = 0L;

    /**
     * Creates an empty entry that fails isValid. extraFields and registration are non-null defaults built
     * from null sources.
     */
    public CentreInfo() {
        this.details = this.extraFields = new ProfileInfo(null);
        this.registration = new RegistrationGroup(null);
    }

    public static CentreInfo fromJson(JSONObject source) {
        return new CentreInfo(source);
    }

    /**
     * Every entry of the array, valid or not, for callers that choose among all accounts.
     */
    public static List<CentreInfo> fromJsonArray(JSONArray source) {
        List<CentreInfo> results = new ArrayList<>();
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONObject entry = source.optJSONObject(i);
            if (entry != null) {
                results.add(CentreInfo.fromJson(entry));
            }
        }
        return results;
    }

    /**
     * Null or empty input yields an empty list. An entry that throws while parsing is reported and
     * skipped without stopping the loop, and an entry that fails isValid is dropped silently.
     */
    public static ArrayList parseVisible(JSONArray source) {
        ArrayList<CentreInfo> results = new ArrayList<>();
        if (null != source && source.length() > 0) {
            for(int i=0; i<source.length(); i++) {
                try {
                    CentreInfo info = CentreInfo.fromJson(source.getJSONObject(i));
                    if (info.isValid()) {
                        results.add(info);
                    }
                } catch(Exception ex) {
                    MallcommApplication.reportException(ex);
                }
            }
        }
        return results;
    }

    private CentreInfo(JSONObject rootObj) {
        // When a local object exists, every local field is read from it and the root's flat keys
        // are ignored. The role and centre blocks below follow the same rule.
        JSONObject localObj = JsonUtils.optJsonObject(rootObj,"local");
        if (localObj != null) {
            this.localId = JsonUtils.optIntOrZero(localObj,"id");
            this.localName = JsonUtils.optStringOrEmpty(localObj,"name");
            // The label comes from the label or store_label key, and localName is used when that
            // result is blank.
            this.label = SpanUtils.defaultIfBlank(JsonUtils.optStringFromKeys(localObj,"label","store_label"),localName);
            this.channel = AppChannel.fromJson(localObj);
            this.registration = new RegistrationGroup(JsonUtils.optJsonObject(localObj,"registration_group"));
        } else {
            this.localId = JsonUtils.optIntOrZero(rootObj, "localid");
            this.localName = JsonUtils.optStringOrEmpty(rootObj, "localname");
            this.label = SpanUtils.defaultIfBlank(JsonUtils.optStringFromKeys(rootObj,"locallabel","store_label"),localName);
            this.channel = AppChannel.fromJson(rootObj);
            this.registration = new RegistrationGroup(JsonUtils.optJsonObject(rootObj,"registration_group"));
        }

        JSONObject roleObj = JsonUtils.optJsonObject(rootObj,"role");
        if (roleObj != null) {
            this.roleId = JsonUtils.optIntOrZero(roleObj, "id");
            this.roleName = JsonUtils.optStringOrEmpty(roleObj, "name");
        } else {
            this.roleId = JsonUtils.optIntOrZero(rootObj, "roleid");
            this.roleName = JsonUtils.optStringOrEmpty(rootObj, "rolename");
        }

        JSONObject centObj = JsonUtils.optJsonObject(rootObj,"centre");
        if (centObj != null) {
            this.centreId = JsonUtils.optIntOrZero(centObj, "id");
            this.centreName = JsonUtils.optStringOrEmpty(centObj, "name");
            // The code checks whether the key exists, not whether it has a value, so a logo key
            // with an empty value still takes precedence over centre_logo.
            if (centObj.has("logo")) {
                this.centreLogo = JsonUtils.optStringOrEmpty(centObj, "logo");
            } else {
                this.centreLogo = JsonUtils.optStringOrEmpty(centObj, "centre_logo");
            }
        } else {
            this.centreId = JsonUtils.optIntOrZero(rootObj, "centreid");
            this.centreName = JsonUtils.optStringOrEmpty(rootObj, "centrename");
            this.centreLogo = JsonUtils.optStringOrEmpty(rootObj, "centre_logo");
        }

        // Security and info fields may sit in their own object or directly on the root, so each
        // block falls back to rootObj.
        JSONObject secObj = JsonUtils.optJsonObject(rootObj,"security");
        if (secObj == null) {
            secObj = rootObj;
        }
        this.emailVerified = JsonUtils.optIntOrZero(secObj, "email_verified");
        this.approved = JsonUtils.optIntOrZero(secObj, "approved");
        this.approvedAlt = JsonUtils.optIntOrZero(secObj, "approved2");
        this.blocked = JsonUtils.optIntOrZero(secObj, "blocked");
        // setuptime is read as an int and widened to long.
        this.setupTime = JsonUtils.optIntOrZero(secObj, "setuptime");

        JSONObject infoObj = JsonUtils.optJsonObject(rootObj,"info");
        if (infoObj == null) {
            infoObj = rootObj;
        }
        this.details = this.extraFields = new ProfileInfo(infoObj);
    }

    /**
     * Three cases, tested in order. A channel other than TenantsRetail or TenantsNonRetail whose
     * config is visible shows the label, then the centre and the config suffix; a consumer channel
     * with a visible config also takes this branch. A remaining consumer channel shows the centre
     * and the channel's display name. Everything else shows the label, then the centre and the
     * role. For example, label Shop, centre Mall and role Manager on a retail tenant give
     * "Shop\nMall • Manager" inline.
     */
    private String buildLabel(String joiner) {
        ChannelConfig details = AppState.getInstance().getSettings().forChannel(this.channel);
        if (!this.channel.isRetailTenant() && null != details && details.isVisible()) {
            return this.label+"\n"+this.centreName+joiner+details.getSuffix();
        } else if (this.channel.isConsumer()) {
            return this.centreName+"\n"+this.channel.getDisplayName();
        } else {
            return this.label+"\n"+this.centreName+joiner+this.roleName;
        }
    }

    public String getLabelWithBreaks() {
        return buildLabel("\n");
    }

    public String getLabelInline() {
        return buildLabel(" \u2022 ");
    }

    /**
     * A blocked entry is invalid even when all three ids are set.
     */
    public boolean isValid() {
        return this.localId > 0 && this.roleId > 0 && this.centreId > 0 && this.blocked == 0;
    }
}
