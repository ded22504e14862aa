/*
 * Keeps a process-wide cache of the server status for the terms-and-conditions and privacy-policy
 * documents, plus per-instance logic to fetch and accept one policy. refreshCache fills the cache
 * from a single multi-status request. When that request gives no terms status, it falls back to
 * the locally stored profile confirmation. The static query methods then read the cache under the
 * same lock. An instance loads its id and HTML with fetchPolicy, which falls back to centre
 * registration terms for the terms type. acceptPolicy posts the acceptance and marks the cached
 * status accepted. Declined keys survive resetCache but are dropped by clearAll.
 */
package com.fenvaza.mallcomm.Policies;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.ApiResponse;
import api.PolicyResult;
import model.AccountIdList;
import app.api.ApiEndpoints;

import com.fenvaza.mallcomm.DataBaseWithORM.ProfileInfo;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class Policy {
    /**
     * The numeric code is the server's type id: it is sent as typeid and used as the key in the
     * multi-status response.
     */
    public enum PolicyType {
        TermsAndConditions(1), PrivacyPolicy(2);

        public final int code;

        PolicyType(int value) {
            code = value;
        }

        public String getTitle() {
            // An empty title comes back only for a code other than 1 or 2.
            switch (code) {
                case 1:
                    return MallcommApplication.getAppString(R.string.menuitem_termsandconditions);
                case 2:
                    return MallcommApplication.getAppString(R.string.menuitem_privacypolicy);
            }
            return "";
        }
    }

    /**
     * A raw map keyed by PolicyType. A present key with a null value means "reset, not loaded
     * yet". Every access locks this map, and that lock also guards declinedKeys.
     */
    private static final HashMap policyCache = new HashMap<PolicyType, PolicyStatus>();
    /**
     * Holds the keys of optional policies the user declined. needsAcceptance stops prompting for
     * them until clearAll runs.
     */
    private static final HashSet declinedKeys = new HashSet<>();
    /**
     * Maps an Integer policy id to HTML handed to PolicyFragment, which removes each entry when it
     * uses it. Callers lock this map itself, not policyCache.
     */
    public static final HashMap pendingPolicies = new HashMap<Integer, String>();

    private PolicyType type;
    private int id;
    /**
     * Starts empty so that hasHtml reports false before anything is fetched.
     */
    private String html = "";
    private String acceptPrivacyText = null;

    // Cache methods
    public static void refreshCache() {
        // When logged out the cache is left exactly as it was.
        if (AppState.isLoggedIn()) {
            synchronized (policyCache) {
                // The lock is reentrant, so the nested lock in resetCache is fine. Clearing first
                // means a failed request leaves null entries rather than stale ones.
                resetCache();
                try {
                    // "1,2" is the two type codes joined. The reply is keyed by code strings, e.g.
                    // {"1": {...}, "2": {...}}.
                    ApiResponse response = ApiEndpoints.PolicyEndpoints.getMultipleUpdateStatus("1,2").execute();
                    if (response.isSuccess()) {
                        JSONObject results = response.getJson();
                        if (results != null) {
                            if (results.has(String.valueOf(PolicyType.TermsAndConditions.code))) {
                                JSONObject data = results.getJSONObject(String.valueOf(PolicyType.TermsAndConditions.code));
                                policyCache.put(PolicyType.TermsAndConditions, PolicyStatus.fromJson(data));
                            }
                            if (results.has(String.valueOf(PolicyType.PrivacyPolicy.code))) {
                                JSONObject data = results.getJSONObject(String.valueOf(PolicyType.PrivacyPolicy.code));
                                policyCache.put(PolicyType.PrivacyPolicy, PolicyStatus.fromJson(data));
                            }
                        }
                    } else if (response.hasError()) {
                        // An error reply returns here and skips the profile fallback below, so
                        // terms stays null and isCached reports false. A reply that is neither
                        // success nor error falls through to the fallback.
                        return;
                    }
                } catch (Exception e) {
                    // After an exception the profile fallback below still runs.
                    MallcommApplication.logError(e);
                }

                // Used when the server gave no terms status. It builds the status from the stored
                // profile's confirmed flag, or from false when no profile matches.
                if (policyCache.get(PolicyType.TermsAndConditions) == null) {
                    try {
                        SharedPreferences prefs = MallcommApplication.getContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                        int profileId = MallHelper.getProfileId();
                        // A missing "centreid" preference reads as 0.
                        int centreId = prefs.getInt("centreid", 0);
                        ProfileInfo profileInfo = ProfileInfo.findProfile(MallcommApplication.getContext(), profileId, centreId);
                        if (profileInfo != null) {
                            policyCache.put(PolicyType.TermsAndConditions, new PolicyStatus(profileInfo.confirmedTermsAndConditions));
                        } else {
                            policyCache.put(PolicyType.TermsAndConditions, new PolicyStatus(false));
                        }
                    } catch (Exception e) {
                        MallcommApplication.logError(e);
                    }
                }
            }
        }
    }

    /**
     * Entries are re-added with null values rather than removed. Every reader treats a null value
     * the same as a missing key.
     */
    public static void resetCache() {
        synchronized (policyCache) {
            policyCache.clear();
            policyCache.put(PolicyType.TermsAndConditions, null);
            policyCache.put(PolicyType.PrivacyPolicy, null);
        }
    }

    /**
     * Returns an empty string until a status is loaded.
     */
    public static String getPolicyHtml(PolicyType policyType) {
        synchronized (policyCache) {
            if (policyCache.containsKey(policyType)) {
                PolicyStatus data = (PolicyStatus) policyCache.get(policyType);
                if (data != null) {
                    return data.text;
                }
            }
            return "";
        }
    }

    /**
     * Reports the status's required flag, or false when no status is loaded.
     */
    public static boolean isPolicyEnabled(PolicyType policyType) {
        synchronized (policyCache) {
            if (policyCache.containsKey(policyType)) {
                PolicyStatus data = (PolicyStatus) policyCache.get(policyType);
                if (data != null) {
                    return data.required;
                }
            }
            return false;
        }
    }

    /**
     * True only once a non-null status is stored, by refreshCache, its profile fallback or
     * acceptPolicy.
     */
    public static boolean isCached(PolicyType policyType) {
        synchronized (policyCache) {
            if (policyCache.containsKey(policyType)) {
                PolicyStatus data = (PolicyStatus) policyCache.get(policyType);
                return data != null;
            }
            return false;
        }
    }

    /**
     * Needs acceptance only when loaded, not yet accepted, and its key not declined. An unloaded
     * policy answers false, so it never prompts before a refresh.
     */
    public static boolean needsAcceptance(PolicyType policyType) {
        synchronized (policyCache) {
            if (policyCache.containsKey(policyType)) {
                PolicyStatus data = (PolicyStatus) policyCache.get(policyType);
                if (data != null) {
                    return !data.accepted && !declinedKeys.contains(data.key);
                }
            }
            return false;
        }
    }

    /**
     * Unlike resetCache, this also forgets declines, so declined optional policies prompt again
     * after the next refresh.
     */
    public static void clearAll() {
        synchronized (policyCache) {
            declinedKeys.clear();
            resetCache();
        }
    }

    public static void markDeclined(PolicyType policyType) {
        synchronized (policyCache) {
            if (policyCache.containsKey(policyType)) {
                PolicyStatus data = (PolicyStatus) policyCache.get(policyType);
                // Required policies cannot be declined, and neither can unloaded ones: the call is
                // ignored for both.
                if (data != null && !data.required) {
                    declinedKeys.add(data.key);
                }
            }
        }
    }

    // Instance methods
    public Policy(PolicyType policyType) {
        this.type = policyType;
    }

    /**
     * Used by PolicyFragment when the HTML comes from pendingPolicies instead of a fetch.
     */
    public Policy(PolicyType policyType, int policyId, String policyHtml) {
        this.type = policyType;
        this.id = policyId;
        this.html = policyHtml;
    }

    public Policy(PolicyType policyType, int policyId, String policyHtml, String privacyMessage) {
        this.type = policyType;
        this.id = policyId;
        this.html = policyHtml;
        this.acceptPrivacyText = privacyMessage;
    }

    public Policy(PolicyType policyType, ApiResponse response) {
        this.type = policyType;
        // On a non-success response the fields keep their defaults: id 0, html "" and
        // acceptPrivacyText null.
        if (response.isSuccess()) {
            JSONObject dataSet = response.getJson();
            this.id = JsonUtils.getInt(dataSet, "id");
            this.html = JsonUtils.getString(dataSet, "policy");
            this.acceptPrivacyText = JsonUtils.getString(dataSet, "accept_privacy_policy_text");
        }
    }

    // Methods for fetching and accepting policies
    public PolicyResult fetchPolicy(Context context, AccountIdList profileAccountIds) {
        PolicyResult result = PolicyResult.Unknown;
        try {
            MallHelper mallHelper = new MallHelper(context);
            // Builds a profile-specific request for policies/get using this type's code as typeid.
            String url = mallHelper.buildRequestUrl(profileAccountIds,"policies/get", "typeid=" + type.code);
            JSONObject json = JsonUtils.parseJson(url);
            result = PolicyResult.parse(json);
            if (result == PolicyResult.Success) {
                // getJSONObject throws when "results" is missing. The generic catch below logs
                // that and then falls back.
                JSONObject data = json.getJSONObject("results");
                if (data != null && data.has("id") && data.has("policy")) {
                    id = data.getInt("id");
                    html = data.getString("policy");
                    // The privacy text is optional. When it is absent, the previous value stays.
                    if (data.has("accept_privacy_policy_text")) {
                        acceptPrivacyText = data.getString("accept_privacy_policy_text");
                    }
                    // Only this path returns the primary result. A non-success reply, missing id
                    // or policy fields, or any exception ends in fetchFallback, whose result
                    // replaces this one.
                    return result;
                }
            }
        } catch (FileNotFoundException e) {
            // Ignored, the fallback below is used
        } catch (Exception e) {
            MallcommApplication.logError(e);
        }
        result = fetchFallback(profileAccountIds);
        return result;
    }

    public PolicyResult fetchFallback(AccountIdList profileAccountIds) {
        // Only terms have a fallback. For a privacy policy this method always returns Unknown.
        switch (type) {
            case TermsAndConditions:
                try {
                    ApiResponse response = ApiEndpoints.CentreEndpoints.getRegistrationTermsForCentre(profileAccountIds.centreId).execute();
                    if (response.isSuccess()) {
                        // Setting id to 0 makes a later acceptPolicy skip the server call and go
                        // straight to local confirmation.
                        id = 0;
                        // The centre's registration terms arrive in the "results" field and become
                        // the HTML.
                        html = JsonUtils.getString(response.getJson(), "results");
                        return PolicyResult.Success;
                    }
                } catch (Exception e) {
                    MallcommApplication.logError(e);
                }
                break;
        }

        return PolicyResult.Unknown;
    }

    public PolicyResult acceptPolicy(Context context) {
        PolicyResult result = PolicyResult.Unknown;
        // With id 0 (unfetched, or filled by the fallback) the server is never called.
        if (id > 0) {
            try {
                MallHelper mallHelper = new MallHelper(context);
                // Uses the default API URL, not the profile-specific one that fetchPolicy uses.
                String url = mallHelper.buildDefaultApiUrl("policies/set", "policyid=" + id, "typeid=" + type.code);
                JSONObject json = JsonUtils.parseJson(url);
                result = PolicyResult.parse(json);
                if (result == PolicyResult.Success) {
                    synchronized (policyCache) {
                        // Marks the existing status accepted, or stores a new accepted status if
                        // none was loaded.
                        PolicyStatus data = (PolicyStatus) policyCache.get(type);
                        if (data != null) {
                            data.accepted = true;
                        }
                        else {
                            policyCache.put(type, new PolicyStatus(true));
                        }
                    }
                }
                // The server's result is returned whether it is success or not. Only an exception
                // or id 0 reaches the local fallback below.
                return result;
            } catch (FileNotFoundException e) {
                // Ignored, handled by the local fallback below
            } catch (Exception e) {
                MallcommApplication.logError(e);
            }
        }
        // Terms are confirmed locally. An exception during the save is only logged, and the cached
        // status and Success are still set. For a privacy policy this path returns result
        // unchanged.
        if (type == PolicyType.TermsAndConditions) {
            try {
                SharedPreferences prefs = MallcommApplication.getContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                int centreId = prefs.getInt("centreid", 0);
                int profileId = MallHelper.getProfileId();
                Logger.log("TERMS", "profileid: " + profileId);
                Logger.log("TERMS", "centreid: " + centreId);

                Logger.log("TERMS", "put in the database TRUE");

                // Uses the same profile id and "centreid" sources as the lookup in refreshCache,
                // so a later refresh reads this confirmation back.
                ProfileInfo profileInfo = new ProfileInfo(profileId,centreId, true);
                ProfileInfo.saveProfile(MallcommApplication.getContext(),profileInfo);
            } catch (Exception e) {
                MallcommApplication.logError(e);
            }
            synchronized (policyCache) {
                policyCache.put(PolicyType.TermsAndConditions, new PolicyStatus(true));
            }
            result = PolicyResult.Success;
        }
        return result;
    }

    // Getter methods
    public String getPrivacyText() { return this.acceptPrivacyText; }

    public String getHtml() {
        return this.html;
    }

    public int getId() {
        return this.id;
    }

    public PolicyType getType() {
        return this.type;
    }

    public boolean hasHtml() {
        // True when a non-empty HTML string is held.
        return this.html.length() > 0;
    }
}
