/*
 * Builds encrypted request URLs, records login and device state, routes menu categories to
 * screens, and supplies date, text, hash and URL helpers. Instance state set by the constructor
 * feeds buildUrl, which merges IDs from the "UserPrefs" preferences and AppState into one query
 * string and encrypts it under the shared signer. Login runs through storeAccountData, which
 * writes the centre, local and role IDs, then registers the device and calls fetchConfig;
 * fetchConfig fills the static logo, locale, time zone and date-pattern fields that the static
 * getters read. Category navigation goes through the policy gate in openCategoryWithCallback
 * before openCategoryDirect shows a fragment on a NavigationTarget or starts an activity.
 */
package com.fenvaza.mallcomm.Helpers;

import access.AccessRestrictions;

import model.AccountIdList;

import app.res.AnalyticsTracker;

import badges.BadgeCounts;

import app.push.portfolio.PushData;

import settings.UserSettings;

import app.api.ApiEndpoints;

import app.fragments.BaseFragment;
import app.fragments.EmptyFragment;
import app.fragments.SubDashboardFragment;
import app.fragments.WebViewFragment;

import app.handlers.ListHandler;

import tasks.DocumentLoadTask;

import app.content.Category;
import app.content.CentreInfo;
import app.content.ContentItem;
import app.content.Local;

import modules.CategoryModuleFragment;

import pages.CategoryPageFragment;

import panels.CategoryPanelFragment;

import app.query.QueryParam;

import app.net.UrlPath;

import app.network.ApiResponse;

import app.rewards.screens.AwardsOverviewFragment;

import app.screens.ItemsCarouselFragment;
import app.screens.ItemsListFragment;
import app.screens.MyEventsListFragment;
import app.screens.StoreListFragment;

import app.stream.FetchPolicy;
import app.stream.StreamManager;

import sync.SyncController;

import session.UserSession;

import viewers.DocumentFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.CategoryPolicyActivity;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.StandardMenuManager;

import java.util.Objects;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Centralized helper class for network, formatting, and app-level utilities.
 * All URL building flows through buildUrl().
 */
public class MallHelper {

    /** URL routing targets for API calls. */
    public enum EndpointType {
        API,
        SSO,
        Payments,
        FoodOrdering;

        /**
         * Maps each constant to one base URL of the current environment; API, and any constant
         * without its own case, resolve to the general API URL.
         */
        public String getBaseUrl() {
            switch (this) {
                case SSO:
                    return BiometricAuth.getInstance().getEnvironment().getSsoUrl();
                case Payments:
                    return BiometricAuth.getInstance().getEnvironment().getPaymentsUrl();
                case FoodOrdering:
                    return BiometricAuth.getInstance().getEnvironment().getFoodOrderingUrl();
                case API:
                default:
                    return BiometricAuth.getInstance().getEnvironment().getApiUrl();
            }
        }
    }

    // Cipher used to encrypt the request query; the key indices are a placeholder
    private static final StringCipher signer = new StringCipher(KeyDecoder.decode(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}));

    // App config fields (set via fetchConfig / setters)
    private static volatile String logoUrl;
    /**
     * These config fields are static and volatile, so a value written by fetchConfig on one thread
     * is visible to readers on other threads; a null here makes the getters fall back to defaults.
     */
    private static volatile String dashboardLogoUrl;
    private static volatile String navbarLogoUrl;
    private static volatile String thumbnailLogoUrl;
    private static volatile String buttonIconSet;
    /**
     * Holds the default pattern until setDateFormatPattern replaces it, and again whenever config
     * sends no date format.
     */
    private static volatile String dateFormatPattern = "dd/MM/yyyy";
    private static volatile TimeZone timeZone = TimeZone.getDefault();
    /**
     * Package-private so classes in this package can read it directly; setLocale replaces it.
     */
    static volatile Locale locale = Locale.getDefault();

    // Request parameters filled in by the constructor
    String apiKey = "";
    String appId = "";
    String appName = "";
    /**
     * Static, so the value set by fetchConfig is shared by all instances; buildUrl reads the
     * language from a resource string, not from this field.
     */
    static String language = null;
    String appVersion = "";
    String appBuildVersion = "";
    String platformName = "";
    String osVersion = "";

    /**
     * Always the application context, set in the environment constructor, so it can outlive any
     * activity.
     */
    Context context;

    /**
     * Build a signed API URL from component parts.
     *
     * @param endpointType endpoint type (API, SSO, Payments, FoodOrdering)
     * @param p1           deviceId override (0 = use shared prefs)
     * @param p2           profileId override (0 = use AppState)
     * @param p3           centreId override (0 = use shared prefs)
     * @param p4           localId override (0 = use shared prefs)
     * @param p5           roleId override (0 = use shared prefs)
     * @param endpoint     API endpoint path
     * @param userParams   key=value parameters (supports baseURL, centreid, localid overrides)
     * @return fully signed URL with encrypted data parameter, or an empty string on failure
     */
    public String buildUrl(EndpointType endpointType, int p1, int p2, int p3, int p4, int p5, String endpoint, String... userParams) {
        // A zero argument means no override, and the value comes from preferences or AppState;
        // passing a nonzero ID, as buildRequestUrl does, replaces only that one field.
        SharedPreferences pref = context.getSharedPreferences("UserPrefs", 0);
        int deviceId = p1 != 0 ? p1 : pref.getInt("deviceid", 0);
        int profileId = p2 != 0 ? p2 : getProfileId();
        int centreId = p3 != 0 ? p3 : pref.getInt("centreid", 0);
        int localId = p4 != 0 ? p4 : pref.getInt("localid", 0);
        int roleId = p5 != 0 ? p5 : pref.getInt("roleid", 0);

        // The fallback centre is used only when no centre is stored and the app's default-centre
        // resource is also zero; a nonzero default leaves centreId at zero here.
        if (centreId == 0 && MallcommApplication.getResInteger(R.integer.centreid_default) == 0) {
            centreId = MallcommApplication.getResInteger(R.integer.fallback_centreid);
        }

        String finalUrl = "";
        try {
            String path = endpoint;
            // Drops one leading slash so the later join, which adds a slash after the base, does
            // not produce a double slash.
            if (path.length() > 0 && path.startsWith("/")) {
                path = path.replaceFirst("/", "");
            }
            String baseUrl = endpointType.getBaseUrl();

            // Process overrides from user params
            if (userParams != null && userParams.length > 0) {
                // The first pass reads only the override keys; a matching param is found by
                // prefix, so "centreidX=5" would also count as a centre override.
                for (String p : userParams) {
                    if (p.startsWith("baseURL")) {
                        try {
                            // The value must be the only text after a single '='; a base such as
                            // "host/?a=b" splits into three parts, so that override is ignored and
                            // the environment base stays.
                            String[] parts = p.split("=");
                            if (parts.length == 2 && parts[1] != null && parts[1].length() > 0) {
                                baseUrl = parts[1];
                                if (baseUrl.endsWith("/")) {
                                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (p.startsWith("centreid")) {
                        try {
                            String[] parts = p.split("=");
                            if (parts.length == 2 && parts[1] != null && parts[1].length() > 0) {
                                // A non-numeric value throws NumberFormatException, which is
                                // caught and printed, leaving the earlier centreId; a value of
                                // zero is also ignored.
                                int cId = Integer.parseInt(parts[1]);
                                if (cId != 0) centreId = cId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (p.startsWith("localid")) {
                        try {
                            String[] parts = p.split("=");
                            if (parts.length == 2 && parts[1] != null && parts[1].length() > 0) {
                                int lId = Integer.parseInt(parts[1]);
                                if (lId != 0) localId = lId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Build the query string
            StringBuilder sb = new StringBuilder();
            // The fixed fields go first in a set order; apiKey, appId, build version and OS
            // version are appended as stored, while appVersion was already encoded in the
            // constructor.
            sb.append("api_key=").append(apiKey);
            sb.append("&").append("appid=").append(appId);
            sb.append("&").append("app_build_version=").append(appBuildVersion);
            sb.append("&").append("appversion=").append(appVersion);
            // The generation time is in whole seconds, which ties each encrypted payload to when
            // it was built.
            sb.append("&").append("gentime=").append(currentTimeSeconds());
            // The language value comes from the active-language string resource and is
            // URL-encoded, unlike most fixed fields.
            sb.append("&").append("lang=").append(urlEncode(MallcommApplication.getResString(R.string.lang_active)));
            sb.append("&").append("deviceid=").append(deviceId);
            sb.append("&").append("profileid=").append(profileId);
            sb.append("&").append("centreid=").append(centreId);
            sb.append("&").append("localid=").append(localId);
            sb.append("&").append("roleid=").append(roleId);
            sb.append("&").append("release=").append("4.1.40a");
            sb.append("&").append("android_release=1");
            sb.append("&").append("osversion=").append(osVersion);

            if (userParams != null && userParams.length > 0) {
                for (String p : userParams) {
                    // Centre and local overrides are skipped because their values already sit in
                    // the fixed fields; baseURL params are not skipped, so they are also appended
                    // to the query.
                    if (p.startsWith("centreid") || p.startsWith("localid")) continue;
                    try {
                        // A param with no '=', or with '=' as its first character, is dropped;
                        // only the value is URL-encoded, the key is appended as given.
                        int eq = p.indexOf('=');
                        if (eq > 0) {
                            sb.append("&").append(p.substring(0, eq)).append("=").append(urlEncode(p.substring(eq + 1)));
                        }
                    } catch (Exception e) {
                        MallcommApplication.reportException(e);
                    }
                }
            }

            // Appended last, after every user param, so the query always ends with this field.
            sb.append("&padding=1");

            String queryString = sb.toString();
            if (isDebug()) {
                Log.d("Helper", "BUILD: " + queryString);
            }

            String encrypted;
            // Salt generation and encryption both change the one shared signer, so the lock keeps
            // another thread from swapping the salt between these two calls.
            synchronized (signer) {
                signer.generateSalt();
                encrypted = signer.encrypt(queryString);
            }

            // Only the encrypted blob travels, as the single "data" parameter; for base "B" and
            // endpoint "/stores" the result is "B/stores?data=" plus the encoded cipher text.
            finalUrl = baseUrl + (baseUrl.endsWith("/") ? "" : "/") + path + "?" + "data=" + urlEncode(encrypted);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
        if (isDebug()) {
            Log.d("Helper", "BUILD: " + finalUrl);
        }
        // Runs even when building failed, so developer mode records an empty URL in that case;
        // callers must treat "" as failure.
        DeveloperMode.getInstance().logApiCall(finalUrl);
        return finalUrl;
    }

    /**
     * Passing zeros for all five IDs makes buildUrl read every ID from preferences and AppState.
     */
    public String buildApiUrl(EndpointType endpointType, String endpoint, String... userParams) {
        return buildUrl(endpointType, 0, 0, 0, 0, 0, endpoint, userParams);
    }

    public String buildUrl(String endpoint, String... userParams) { return buildApiUrl(EndpointType.API, endpoint, userParams); }

    /**
     * Build a signed URL from a UrlPath and request parameters.
     */
    public String buildUrlWithParams(EndpointType endpointType, UrlPath urlPath, QueryParam... requestParams) {
        // Each QueryParam is turned into text with toString, so that text must be in key=value
        // form for buildUrl to keep it.
        String[] builtParams = new String[requestParams.length];
        for (int i = 0; i < requestParams.length; i++) {
            builtParams[i] = requestParams[i].toString();
        }
        return buildUrl(endpointType, 0, 0, 0, 0, 0, urlPath.toString(), builtParams);
    }

    /**
     * Build a signed API URL with IDs drawn from AccountIdList.
     */
    public String buildRequestUrl(AccountIdList account, String endpoint, String... userParams) {
        // With an account, its five IDs override stored values, but any ID of zero in it still
        // falls back to preferences; a null account uses the stored IDs only.
        if (account != null) {
            return buildUrl(EndpointType.API, account.deviceId, account.profileId, account.centreId, account.localId, account.roleId, endpoint, userParams);
        }
        return buildDefaultApiUrl(endpoint, userParams);
    }

    /**
     * Build a signed URL using global AppState defaults (no credential).
     */
    public String buildDefaultApiUrl(String endpoint, String... userParams) {
        return buildApiUrl(EndpointType.API, endpoint, userParams);
    }

    public String buildDefaultUrl(String endpoint, String... userParams) {
        return buildDefaultApiUrl(endpoint, userParams);
    }

    /** Get current Unix timestamp in seconds. */
    private long currentTimeSeconds() {
        // Integer division truncates, so 1999 ms becomes 1 second.
        return System.currentTimeMillis() / 1000L;
    }

    /** Create a millisecond-precision date formatter. */
    public static DateFormat createMillisDateFormat() {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe to share.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
    }

    public MallHelper() {
        // Every constructor ends in the environment constructor, which takes its context from the
        // application.
        this((Context) null);
    }

    public MallHelper(Context ctx) {
        this(BiometricAuth.getInstance().getEnvironment());
    }

    public MallHelper(BiometricAuth.Environment credential) {
        // Resource and package lookups below throw on failure; the catch leaves any field not yet
        // set at its empty-string default.
        context = MallcommApplication.getAppContext();
        try {
            apiKey = context.getString(R.string.config_api_key);
            appName = context.getString(R.string.config_app_name);
            platformName = credential.getApiUrl();
            appId = String.valueOf(context.getResources().getInteger(R.integer.appid_default));
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // The version name is URL-encoded once here, which is why buildUrl appends it without
            // encoding again.
            appVersion = urlEncode(info.versionName);
            appBuildVersion = String.valueOf(info.versionCode);
            osVersion = "android_" + Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and is connected or connecting; a
        // missing connectivity service counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    public boolean fetchConfig() {
        try {
            // The centre request runs synchronously through execute, so this method blocks until
            // the response arrives.
            ApiResponse response = ApiEndpoints.CentreEndpoints.getCentres().execute();
            if (response.isSuccess()) {
                JSONObject result = response.getJsonObject();
                // The language is stored even when the response has no config block, although the
                // method then returns false.
                if (result != null && result.has("language")) {
                    setLanguage(result.getString("language"));
                }
                if (result != null && result.has("config")) {
                    JSONObject config = result.getJSONObject("config");

                    // getString throws when "logo" is absent, so the catch doubles as the
                    // missing-key path and clears the logo.
                    try { setLogoUrl(config.getString("logo")); } catch (Exception e) { setLogoUrl(null); }
                    try {
                        if (config.has("dashboard_logo")) setDashboardLogoUrl(config.getString("dashboard_logo"));
                        else setDashboardLogoUrl(null);
                    } catch (Exception e) { setDashboardLogoUrl(null); }
                    try {
                        if (config.has("navbar_logo")) setNavbarLogoUrl(config.getString("navbar_logo"));
                        else setNavbarLogoUrl(null);
                    } catch (Exception e) { setNavbarLogoUrl(null); }
                    try {
                        if (config.has("thumbnail_logo")) setThumbnailLogoUrl(config.getString("thumbnail_logo"));
                        else setThumbnailLogoUrl(null);
                    } catch (Exception e) { setThumbnailLogoUrl(null); }
                    try {
                        if (config.has("button_icon_set")) setButtonIconSet(config.getString("button_icon_set"));
                        else setButtonIconSet(null);
                    } catch (Exception e) { setButtonIconSet(null); }
                    // Each key is read in its own try block, so one bad value resets only that
                    // setting to its default and the rest still load.
                    try {
                        if (config.has("locale_timezone")) setTimeZone(config.getString("locale_timezone"));
                        else setTimeZone(null);
                    } catch (Exception e) { setTimeZone(null); }
                    try {
                        if (config.has("locale")) setLocale(config.getString("locale"));
                        else setLocale(null);
                    } catch (Exception e) { setLocale(null); }
                    try {
                        if (config.has("date_format")) setDateFormatPattern(config.getString("date_format"));
                        else setDateFormatPattern(null);
                    } catch (Exception e) { setDateFormatPattern(null); }
                    // The sidebar menu is always reloaded: with the config object when present,
                    // otherwise with null, including after a parse error.
                    try {
                        if (config.has("sidebar")) {
                            StandardMenuManager.getInstance().loadFromJson(config.getJSONObject("sidebar"));
                        } else {
                            StandardMenuManager.getInstance().loadFromJson(null);
                        }
                    } catch (Exception e) {
                        MallcommApplication.reportException(e);
                        StandardMenuManager.getInstance().loadFromJson(null);
                    }

                    // The whole response is saved with commit, which writes synchronously, so the
                    // stored centre data is on disk before true is returned.
                    SharedPreferences.Editor editor = context.getSharedPreferences("UserPrefs", 0).edit();
                    editor.putString("centre_data", result.toString());
                    editor.commit();
                    return true;
                }
            }
            // Reached when the request failed, the result was null, or it had no config block.
            return false;
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            return false;
        }
    }

    public Boolean loginWithAccounts(String memberId, String credential, Local local, JSONObject jsonData) {
        SharedPreferences sp = context.getSharedPreferences("UserPrefs", 0);
        // Uses the given Local's ID as the preferred account; loginWithLocalId instead prefers the
        // ID already stored.
        return storeAccountData(memberId, credential, sp, local.getId(), jsonData);
    }

    public Boolean storeAccountData(String memberId, String credential, SharedPreferences sharedPrefs, int localId, JSONObject jsonData) {
        // Read before anything changes, so it is the fallback user ID when the response carries no
        // positive "id".
        int profileId = getProfileId();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        try {
            // Store centre/account metadata
            JSONArray accountsArray = JsonUtils.optJsonArray(jsonData, "accounts");
            List<CentreInfo> accounts = CentreInfo.fromJsonArray(accountsArray);
            CentreInfo activeAccount = null;

            // Starts from the first account and replaces it when that one is unapproved or
            // blocked; with accounts A(unapproved), B(approved, unblocked) and C, B is chosen.
            if (accounts.size() > 0) {
                activeAccount = accounts.get(0);

                // Find first approved, non-blocked account
                if (activeAccount.approved == 0 || activeAccount.blocked == 1) {
                    for (CentreInfo acct : accounts) {
                        if (acct.approved == 1 && acct.blocked == 0) {
                            activeAccount = acct;
                            break;
                        }
                    }
                }

                // Check if preferred localId exists
                if (localId > 0) {
                    for (CentreInfo acct : accounts) {
                        if (acct.localId == localId) {
                            activeAccount = acct;
                            break;
                        }
                    }
                }

                // These writes are only buffered in the editor until commit below, so later reads
                // of sharedPrefs see them only after that call.
                editor.putInt("localid", activeAccount.localId);
                editor.putInt("centreid", activeAccount.centreId);
                editor.putInt("roleid", activeAccount.roleId);
                editor.putInt("blocked", activeAccount.blocked);
                editor.putInt("email_verified", activeAccount.emailVerified);
                editor.putInt("approved", activeAccount.approved);
                editor.putInt("approved2", activeAccount.approvedAlt);
                editor.putLong("setuptime", activeAccount.setupTime);
                editor.putString("accounts", accountsArray.toString());
            } else {
                // With no accounts the stored list is removed, which later makes the validity
                // check fail; the stored IDs are left as they were.
                editor.remove("accounts");
            }

            // Handle user ID
            int userId = profileId;
            // getInt throws JSONException when "id" is not numeric, which the catch below turns
            // into a false result.
            if (jsonData.has("id") && jsonData.getInt("id") > 0) {
                SessionStore ss = SessionStore.getInstance();
                userId = JsonUtils.optIntOrDefault(jsonData, "id", 0);
                ss.setProfileId(userId);
                ss.setProfileUuid(JsonUtils.optTrimmedStringOrDefault(jsonData, "uuid", ""));
                ss.setEmail(JsonUtils.optTrimmedStringOrDefault(jsonData, "email", ""));
                ss.setFirstName(JsonUtils.optTrimmedStringOrDefault(jsonData, "firstname", ""));
                ss.setLastName(JsonUtils.optTrimmedStringOrDefault(jsonData, "lastname", ""));
                ss.setPhone(JsonUtils.optTrimmedStringOrDefault(jsonData, "phone", "").trim());
                ss.setSecurityPhone(JsonUtils.optStringOrEmpty(jsonData, "security_phone").trim());
                ss.setPassword(credential);

                // The session store must be filled before loadProfile so AppState picks up the new
                // user, and setAccounts must run before state.account is used below.
                AppState state = AppState.getInstance();
                state.loadProfile();
                state.setAccounts(activeAccount, accounts);
                state.saveState();

                // Fetch the app channels for the centre
                ApiResponse channelResponse = ApiEndpoints.CentreEndpoints.getAppChannels(state.account.centreId).execute();
                state.setSettings(channelResponse.getResult() != null ? (UserSettings) channelResponse.getResult() : new UserSettings());
            }

            // Commit writes the buffered values synchronously, so the checks below read the new
            // centre, local and role IDs.
            editor.commit();

            // Check full login validity
            boolean isValid = userId != 0;
            if (sharedPrefs.getInt("centreid", 0) == 0) isValid = false;
            if (sharedPrefs.getInt("localid", 0) == 0) isValid = false;
            if (sharedPrefs.getInt("roleid", 0) == 0) isValid = false;
            if (sharedPrefs.getString("accounts", null) == null) isValid = false;

            if (isValid) {
                // Device registration needs the profile ID set above; its apply updates the
                // in-memory preferences at once, so the deviceid check below sees the new value.
                refreshDeviceId();
                fetchConfig();

                // A login whose device could not be registered is marked as not logged in.
                if (sharedPrefs.getInt("deviceid", 0) == 0) isValid = false;
                SessionStore.getInstance().setLoggedIn(isValid);

                if (isValid) {
                    // A failed set-primary call is only reported, not counted against the login; a
                    // no-connection result is not reported.
                    ApiResponse response = ApiEndpoints.ProfileEndpoints.setPrimary().execute();
                    if (!response.isSuccess() && !response.isNoConnection()) {
                        MallcommApplication.reportException(new Error("login, profiles/set_primary"));
                    }

                    // Badge counts, cached managers and policies refresh only after a fully valid
                    // login, using the user and account now held by AppState.
                    AppState state = AppState.getInstance();
                    BadgeCounts.getInstance().onLogin(state.user.id, state.account.localId);
                    BaseManager.refreshAll();
                    Policy.refreshCache();
                }
            }

            return isValid;
        } catch (JSONException e) {
            MallcommApplication.reportException(e);
            return false;
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            return false;
        }
    }

    public Boolean loginWithLocalId(String memberId, String credential, JSONObject jsonData) {
        SharedPreferences sp = context.getSharedPreferences("UserPrefs", 0);
        // Reads the stored localid as the preferred account; zero means no preference.
        return storeAccountData(memberId, credential, sp, sp.getInt("localid", 0), jsonData);
    }

    public static void refreshDeviceId() {
        try {
            SharedPreferences sp = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", 0);
            int userId = getProfileId();
            // Skipped when no user is known, since the device is registered against a profile.
            if (userId > 0) {
                String androidId = MallHelper.getAndroidId();
                // The stored push token, or "" if none, is sent along with the Android ID.
                String token = sp.getString("token", "");

                ApiResponse response = ApiEndpoints.registerDevice(androidId, token).execute();
                if (response.isSuccess()) {
                    JSONArray data = response.getJsonArray();
                    // Only the first element of the returned array is used, and its ID is stored
                    // only when positive; any failure leaves the stored deviceid unchanged.
                    if (data != null && data.length() > 0) {
                        JSONObject device = data.getJSONObject(0);
                        int deviceId = device.getInt("id");
                        if (deviceId > 0) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("deviceid", deviceId);
                            editor.apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void ensureDeviceId() {
        SharedPreferences sp = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", 0);
        // Registers only when no positive device ID is stored, avoiding a network call on every
        // start.
        if (sp.getInt("deviceid", 0) <= 0) {
            refreshDeviceId();
        }
    }

    public static void saveFirebaseToken(String token) {
        try {
            SharedPreferences sp = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", 0);
            String currentToken = sp.getString("token", "");
            // A null token or the one already stored returns early, so an unchanged token never
            // triggers registration again.
            if (token == null || currentToken.equals(token)) return;
            if (isDebug()) {
                Log.d("FirebaseToken", token);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("token", token);
            // The token is stored first because refreshDeviceId reads it back from the same
            // preferences when registering.
            editor.apply();
            refreshDeviceId();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void loadStreamPage(String errorTag, int categoryId, int pageOffset, NavigationTarget target) {
        // The third argument is forwarded as the batch size, with the default fetch policy.
        loadStreamPageWithPolicy(errorTag, categoryId, pageOffset, target, FetchPolicy.DEFAULT);
    }

    public static void saveStream(String errorTag, JSONObject item, ContentItem contentItem, final NavigationTarget target) {
        // Both database objects are built on the calling thread from the current account and user,
        // so those must be set before this call.
        CentreInfo centre = AppState.getInstance().getAccount();
        StreamScl streamItem = new StreamScl(contentItem, centre.localId, centre.roleId);
        final UserSession user = AppState.getInstance().getUser();
        final DBItemJSON jsonItem = DBItemJSON.create(user.id, DBItemJSON.JsonItemKind.Stream, contentItem.getId());
        jsonItem.setJson(item);
        // Like counts, the JSON item and the stream row are saved in that order on a new thread,
        // so saving never blocks the caller.
        new Thread() {
            @Override
            public void run() {
                StreamManager.getInstance().updateLikes(user, contentItem);
                jsonItem.save();
                StreamScl.save(streamItem);
            }
        }.start();
        // Navigation happens right away and does not wait for the background saves to finish.
        ListHandler.sendToLocation(target, errorTag, contentItem);
    }

    public static void openCategory(Context context, String errorTag, Category category, NavigationTarget target) {
        openCategoryWithCallback(context, errorTag, category, target, null);
    }

    public static void openCategoryWithCallback(final Context context, final String errorTag, final Category category, final NavigationTarget target, final PushData callback) {
        // A null category does nothing here, with no error shown.
        if (category == null) return;

        // Categories needing a policy open only after the policy screen returns RESULT_OK; without
        // a main activity nothing is shown at all.
        if (category.requiresPolicy()) {
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                // The result listener gets request code 200 back and passes it on to
                // onPolicyResult, which acts only on the result code.
                CategoryPolicyActivity.start(mainActivity, category, 200,
                        (requestCode, resultCode) -> onPolicyResult(context, errorTag, category, target, callback, requestCode, resultCode));
            }
            return;
        }
        // Categories without a policy skip the gate and open at once.
        openCategoryDirect(context, errorTag, category, target, callback);
    }

    public static void openCategoryDirect(Context context, String errorTag, Category category, NavigationTarget target, PushData callback) {
        if (category == null) {
            Log.e("Helper", "GoToCategory on null category.");
            return;
        }

        Log.d("Helper", "Open category with type: " + category.getType().toString() + " (" + category.getTypeId() + ")");

        // Profile buttons open even when disabled; other disabled categories show an error
        // fragment titled with errorTag.
        if (!category.enabled && !category.isProfileButton) {
            deliverError(errorTag, target);
            return;
        }

        // Dispatch on the ordinal of the category type
        switch (category.getType().ordinal()) {
            // Routing uses the enum's declaration position, so reordering or inserting constants
            // in the category type changes which screen each category opens.
            case 4:
                target.show(SubDashboardFragment.newInstance(category));
                break;
            case 10:
                target.show(CategoryPanelFragment.newInstance(category, errorTag));
                break;
            case 32:
                openScanningActivity(category);
                break;
            // These eleven positions all share the generic item list screen.
            case 5:
            case 6:
            case 7:
            case 9:
            case 8:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                target.show(ItemsListFragment.newInstance(category, errorTag));
                break;
            case 19:
                target.show(StoreListFragment.newInstance(category, errorTag));
                break;
            case 11:
                target.show(ItemsCarouselFragment.newInstance(category, errorTag));
                break;
            case 18:
                target.show(MyEventsListFragment.newInstance(category, errorTag));
                break;
            // Tries an external app first and falls back to the in-app viewer when that cannot
            // start.
            case 23:
                openExternalOrWebView(context, category, true, callback, target);
                break;
            case 27:
                WebViewActivity.startWithCategoryDefaults(context, category.name, category, callback, true, target);
                break;
            // The dialog needs an activity, so a non-activity context is replaced by the main
            // activity, which may be null; analytics and the access check run right after showing
            // it.
            case 21: {
                Activity fromActivity = (context instanceof Activity) ? (Activity) context : MainActivity.getInstance();
                DialogHelper.showDialog(fromActivity, category);
                AnalyticsTracker.trackCategory(context, category);
                AccessRestrictions.check(context, category.url);
                break;
            }
            case 33:
                target.show(CategoryPageFragment.newInstance(category, errorTag));
                break;
            // This type shows no screen; it resets the sync state and then starts a fresh refresh,
            // in that order.
            case 34:
                SyncController.getInstance().reset();
                SyncController.getInstance().refresh();
                break;
            case 35:
                target.show(CategoryModuleFragment.newInstance(category, errorTag));
                break;
            case 36:
                target.show(AwardsOverviewFragment.newInstance(category, errorTag));
                break;
            // Types without their own case are routed by the link target in their config.
            default:
                switch (category.getConfig().getLinkTarget()) {
                    case Default:
                    case Same:
                        openNativeOrWeb(context, category, errorTag, true, callback, target);
                        break;
                    case NewWindow:
                        WebViewActivity.startWithCategoryDefaults(context, category.name, category, callback, true, target);
                        break;
                    case ExternalBrowser:
                        openExternalOrWebView(context, category, true, callback, target);
                        break;
                    // Any other link target opens nothing.
                    default:
                        break;
                }
                break;
        }
    }

    public static void openCategoryById(final Context context, final String errorTag, int categoryId, final NavigationTarget target) {
        openCategoryByIdWithCallback(context, errorTag, categoryId, target, null);
    }

    public static void openCategoryByIdWithCallback(final Context context, final String errorTag, int categoryId, final NavigationTarget target, final PushData callback) {
        try {
            // The cache is tried first; a miss fetches the category from the server and opens it
            // when the response arrives.
            Category category = CategoryManager.getInstance().getCategoryById(categoryId);
            if (category == null) {
                fetchCategoryAndOpen(errorTag, categoryId, target, callback);
            } else {
                openCategoryWithCallback(context, errorTag, category, target, callback);
            }
        } catch (Exception e) {
            // Errors while looking up or opening are reported and shown as a loading-error
            // fragment on the target.
            MallcommApplication.reportException(e);
            deliverContextError(context, errorTag, target);
        }
    }

    private static void fetchCategoryAndOpen(final String errorTag, int categoryId, final NavigationTarget target, final PushData callback) {
        // The request is queued, so this method returns before the category opens; the answer is
        // handled in handleCategoryResponse.
        ApiEndpoints.CategoryEndpoints.getSingleCategory(categoryId)
                .enqueue(response -> handleCategoryResponse(errorTag, target, callback, response));
    }

    private static void handleCategoryResponse(String errorTag, NavigationTarget target, PushData callback, ApiResponse response) {
        try {
            // The fetched category goes back through openCategoryWithCallback, so the policy gate
            // applies to it as well.
            if (response.isSuccess()) {
                JSONObject data = response.getJsonObject();
                if (data != null) {
                    Category category = Category.fromJson(data);
                    if (category != null) {
                        MainActivity activity = MainActivity.getInstance();
                        // With no main activity this throws NullPointerException, which the outer
                        // catch reports, and nothing is shown.
                        Objects.requireNonNull(activity);
                        openCategoryWithCallback(activity, errorTag, category, target, callback);
                    } else {
                        deliverError(errorTag, target);
                    }
                } else {
                    deliverError(errorTag, target);
                }
            } else if (response.isError()) {
                deliverError(errorTag, target);
            } else if (response.isNoConnection()) {
                Toast.makeText(MallcommApplication.getAppContext(), MallcommApplication.getResString(R.string.error_connection), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    private static void onPolicyResult(Context context, String errorTag, Category category, NavigationTarget target, PushData callback, int requestCode, int resultCode) {
        // Any result other than RESULT_OK leaves the category closed.
        if (resultCode == Activity.RESULT_OK) {
            openCategoryDirect(context, errorTag, category, target, callback);
        }
    }

    private static void handleStreamResponse(NavigationTarget target, String errorTag, ApiResponse response) {
        // A success without a result falls through to the error checks and may show nothing.
        if (response.isSuccess() && response.getResult() != null) {
            ContentItem item = (ContentItem) response.getResult();
            ListHandler.sendToLocation(target, errorTag, item);
        } else if (response.isError()) {
            deliverError(errorTag, target);
        } else if (response.isNoConnection()) {
            deliverNoConnectionError(MallcommApplication.getAppContext(), errorTag, target);
        }
    }

    private static void openScanningActivity(Category category) {
        Log.d("Helper", "openScanningActovity");
        // The scanner starts only when the main activity exists; the intent is built with the
        // application context but started from that activity.
        Context activity = MainActivity.getInstance();
        if (activity != null) {
            Log.d("Helper", "start scanning activity");
            Intent intent = new Intent(MallcommApplication.getAppContext(), ScanningActivity.class);
            intent.putExtra("categoryid", category.id);
            intent.putExtra("categoryName", category.name);
            intent.putExtra("categoryType", category.getTypeId());
            intent.putExtra("categoryOrder", category.sortOrder);
            intent.putExtra("runCategoriesAnalytics", true);
            // The category's badge count is cleared before the scanner starts.
            BadgeCounts.getInstance().setCategoryCount(category.id, 0);
            activity.startActivity(intent);
        }
    }

    private static void openExternalOrWebView(Context context, Category category, boolean trackAnalytics, PushData callback, NavigationTarget target) {
        // The URL is built from the category and callback with the last option off before handing
        // it to another app.
        String url = WebViewHelper.buildUrlWithOptions(category, callback, false);
        // When no external app can be started, the in-app viewer opens instead, with a null error
        // tag.
        if (!openExternalUrl(url)) {
            openNativeOrWeb(context, category, null, trackAnalytics, callback, target);
        }
        // Analytics run whether or not the external app started, using the main activity when
        // present, else the given context.
        if (trackAnalytics) {
            Context analyticsContext = MainActivity.getInstance();
            if (analyticsContext == null) analyticsContext = context;
            AnalyticsTracker.trackCategory(analyticsContext, category);
        }
    }

    private static void openNativeOrWeb(Context context, Category category, String errorTag, boolean trackAnalytics, PushData callback, NavigationTarget target) {
        // PDF links open in the document viewer; everything else opens in the web view.
        if (DocumentLoadTask.isPdfUrl(category.url)) {
            target.show(DocumentFragment.newInstance(category, errorTag, trackAnalytics));
        } else {
            target.show(WebViewFragment.newCategoryInstance(errorTag, category, callback, trackAnalytics));
        }
    }

    public static String resolveImageName(String url) { return resolveImageUrl(url); }

    public static String resolveImageUrl(String url) {
        // Absolute URLs are returned unchanged; null, empty and "none" give "", and other values
        // are joined to the environment's image base.
        if (url != null && url.contains("://")) return url;
        if (url != null && url.length() > 0 && !url.equals("none")) {
            String iconSet = getButtonIconSet();
            // With the default icon set "img/iphone", "icons/a.png" becomes base +
            // "/img/iphone/icons/a.png", while "img/iphone/a.png" already holds the set and
            // becomes base + "/img/iphone/a.png".
            if (url.contains(iconSet)) {
                return BiometricAuth.getInstance().getEnvironment().getImageBaseUrl() + withLeadingSlash(url);
            } else {
                return BiometricAuth.getInstance().getEnvironment().getImageBaseUrl() + withLeadingSlash(iconSet) + withLeadingSlash(url);
            }
        }
        return "";
    }

    private static String withLeadingSlash(String s) {
        // Adds a slash only when missing, so "x" and "/x" both join as "/x".
        return s.startsWith("/") ? s : "/" + s;
    }

    public static BaseFragment createErrorResponse(String title) {
        // Uses the general error message from app resources; the title is the caller's error tag.
        EmptyFragment fragment = new EmptyFragment();
        fragment.setTitle(title);
        fragment.setMessage(MallcommApplication.getResString(R.string.error_general));
        return fragment;
    }

    public static void deliverError(String title, NavigationTarget target) {
        target.show(createErrorResponse(title));
    }

    /**
     * Reads the loading-error message through the given context, so that context must be valid.
     */
    public static EmptyFragment createContextError(Context context, String title) {
        EmptyFragment fragment = new EmptyFragment();
        fragment.setTitle(title);
        fragment.setMessage(context.getString(R.string.error_loading));
        return fragment;
    }

    public static void deliverContextError(Context context, String title, NavigationTarget target) {
        target.show(createContextError(context, title));
    }

    public static void deliverNoConnectionError(Context context, String title, NavigationTarget target) {
        // Same shape as the other error fragments, but with the internet-connection message.
        EmptyFragment fragment = new EmptyFragment();
        fragment.setTitle(title);
        fragment.setMessage(context.getString(R.string.error_internet_connection));
        target.show(fragment);
    }

    public static void loadStreamPageWithPolicy(final String errorTag, final int categoryId, final int batchSize, final NavigationTarget target, FetchPolicy fetchPolicy) {
        // The category comes from the cache only and is passed on as found; the response is
        // handled when the queued task finishes.
        UserSession user = AppState.getInstance().getUser();
        Category category = CategoryManager.getInstance().getCategoryById(categoryId);
        StreamManager.getInstance()
                .createItemTask(user, category, batchSize, fetchPolicy)
                .enqueue(response -> handleStreamResponse(target, errorTag, response));
    }

    public static String sha256Base64(String input) {
        try {
            // Hashes the UTF-8 bytes and returns Base64 without line breaks, so the 32-byte digest
            // becomes 44 characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes("UTF-8"));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            throw new RuntimeException(e);
        }
    }

    public static final String md5Hex(String input) {
        try {
            // Unlike sha256Base64, this hashes the input with the platform's default charset.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns negative bytes positive, so -1 becomes "ff"; padding
                // makes 0x0A "0a", giving 32 hex characters for the 16-byte digest.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            MallcommApplication.reportException(e);
            // If MD5 is unavailable, the input itself is returned after the error is reported.
            return input;
        }
    }

    /**
     * These setters are private, so these fields change only through fetchConfig.
     */
    private static void setLogoUrl(String url) { logoUrl = url; }
    private static void setDashboardLogoUrl(String url) { dashboardLogoUrl = url; }
    private static void setNavbarLogoUrl(String url) { navbarLogoUrl = url; }
    private static void setThumbnailLogoUrl(String url) { thumbnailLogoUrl = url; }
    private static void setButtonIconSet(String iconSet) { buttonIconSet = iconSet; }

    private static void setDateFormatPattern(String pattern) {
        // Null or empty resets to the default; any other value is converted to SimpleDateFormat
        // syntax first.
        if (pattern != null && pattern.length() != 0) {
            dateFormatPattern = convertDatePattern(pattern);
        } else {
            dateFormatPattern = "dd/MM/yyyy";
        }
    }

    public static String getDateFormatPattern() { return dateFormatPattern; }
    public static TimeZone getTimeZone() { return timeZone; }
    public static String getLogoUrl() { return logoUrl; }

    public static String getDashboardLogoUrl() {
        // An absolute value containing "http" is used as is; a bare file name is placed in the
        // main logo's folder; null or empty falls back to the main logo.
        String logo = dashboardLogoUrl;
        if (logo != null && logo.length() > 0) {
            if (logo.contains("http")) return logo;
            String baseLogo = getLogoUrl();
            if (baseLogo != null) {
                // With main logo "a/b/logo.png" and value "dash.png", the slash at index 3 gives
                // "a/b/dash.png"; a main logo without a slash gives index -1 and just "dash.png".
                int idx = baseLogo.lastIndexOf("/");
                return baseLogo.substring(0, idx + 1) + logo;
            }
        }
        return getLogoUrl();
    }

    public static String getThumbnailLogoUrl() {
        String logo = thumbnailLogoUrl;
        if (logo != null && logo.length() > 0) {
            if (logo.contains("http")) return logo;
            String baseLogo = getLogoUrl();
            if (baseLogo != null) {
                int idx = baseLogo.lastIndexOf("/");
                return baseLogo.substring(0, idx + 1) + logo;
            }
        }
        return getLogoUrl();
    }

    public static String getNavbarLogoUrl() {
        String logo = navbarLogoUrl;
        // Only absolute values count; a relative or missing navbar logo gives null, with no
        // fallback to the main logo.
        if (logo == null || logo.length() <= 0 || !logo.contains("http")) return null;
        return logo;
    }

    private static String getButtonIconSet() {
        // Falls back to "img/iphone" until config sets an icon set.
        return buttonIconSet != null ? buttonIconSet : "img/iphone";
    }

    public static int getProfileId() {
        // Reads the user ID straight from AppState, so it reflects whatever profile AppState has
        // loaded.
        return AppState.getInstance().user.id;
    }

    public static DateFormat createUtcDateFormat() {
        // A new formatter per call, with its zone fixed to UTC, so parsed text is read as UTC.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    public static DateFormat createDefaultDateFormat() {
        // No zone is set, so text is parsed in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static Date parseUtcDate(String dateStr) {
        try {
            // Null, empty and the all-zero timestamp string give null, as does text that fails to
            // parse.
            if (!isEmptyDate(dateStr)) {
                return createUtcDateFormat().parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date parseFlexibleDate(String dateStr) {
        try {
            if (!isEmptyDate(dateStr)) {
                // A 16-character string is read as day-month-year with hours and minutes; anything
                // else uses the full default format.
                if (dateStr.length() == 16) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
                    return sdf.parse(dateStr);
                }
                return createDefaultDateFormat().parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long toMillis(Date date) {
        // A null date maps to 0 rather than throwing.
        return date != null ? date.getTime() : 0L;
    }

    public static boolean isApiUrl(String url) {
        try {
            // Any exception from the matcher counts as not an API URL.
            boolean result = ApiUrlMatcher.matches(url);
            if (isDebug()) {
                Log.d("Helper", "isAPIURL: " + (result ? "yes" : "no") + ", " + url);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setLanguage(String lang) { language = lang; }
    public static String getLanguage() { return language; }
    public static String getLanguage2() { return getLanguage(); }
    public static boolean isLoggingEnabled() { return DebugLog.isEnabled(); }

    public static void setLocale(String localeStr) {
        // Starts from the device default, so null or an unmatched language code leaves the
        // default; the first available locale with that language code wins.
        locale = Locale.getDefault();
        try {
            for (Locale l : Locale.getAvailableLocales()) {
                if (l.getLanguage().equals(localeStr)) {
                    locale = l;
                    return;
                }
            }
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
    }

    public static void setTimeZone(String tz) {
        if (tz != null) {
            try {
                // TimeZone.getTimeZone returns GMT for an unknown ID rather than throwing, so a
                // bad ID yields GMT, not the device zone.
                timeZone = TimeZone.getTimeZone(tz);
            } catch (Exception e) {
                timeZone = TimeZone.getDefault();
            }
        } else {
            timeZone = TimeZone.getDefault();
        }
    }

    public static void logException(Exception e, StackTraceElement stackTrace) {
        // Logs the stack frame's class, with the app's package prefix removed, plus its position
        // and method, then the message when there is one.
        String className = stackTrace.getClassName();
        String methodName = stackTrace.getMethodName();
        int lineNumber = stackTrace.getLineNumber();
        Log.d("ZEPHYR", "------------");
        Log.d("ZEPHYR", className.replace("com.fenvaza.mallcomm.", "") + ":" + lineNumber + ":" + methodName);
        String msg = e.getMessage();
        if (msg != null) Log.d("ZEPHYR", msg);
    }

    public static String convertDatePattern(String pattern) {
        // With "d-m-Y", single 'd' becomes "dd", single 'm' becomes "MM", single 'Y' becomes
        // "yyyy", and dashes turn into slashes, giving "dd/MM/yyyy".
        if (countChar(pattern, 'd') == 1) pattern = pattern.replace("d", "dd");
        if (countChar(pattern, 'm') == 1) pattern = pattern.replace("m", "MM");
        // An uppercase 'Y' takes precedence; a single lowercase 'y' becomes "yy" only when there
        // is no single 'Y'.
        if (countChar(pattern, 'Y') == 1) pattern = pattern.replace("Y", "yyyy");
        else if (countChar(pattern, 'y') == 1) pattern = pattern.replace("y", "yy");
        // Every dash becomes a slash, so dash-separated patterns always display with slashes.
        return pattern.replace("-", "/");
    }

    public static int countChar(String str, char c) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) count++;
        }
        return count;
    }

    public static boolean isDebug() {
        // Gates the debug logging in this class; while it returns false, those log calls never
        // run.
        return false;
    }

    public static boolean isEmptyDate(String dateStr) {
        // The all-zero timestamp string counts as empty, like null and "".
        return dateStr == null || dateStr.length() == 0 ||
                "0000-00-00 00:00:00".equals(dateStr);
    }

    public static String getAndroidId() {
        // Reads the device's Android ID from secure settings; refreshDeviceId sends this value
        // when registering.
        return Settings.Secure.getString(MallcommApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // toggleSoftInput flips the keyboard state, so calling this while the keyboard is
                // shown can hide it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = activity.getCurrentFocus();
                // Without a focused view, a new view is made only to supply a window token for the
                // hide call.
                if (view == null) view = new View(activity);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static boolean openExternalUrl(String url) {
        try {
            // Needs the main activity to start the intent; NEW_TASK is added to the view intent.
            Context activity = MainActivity.getInstance();
            if (activity != null) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception, such as no app being able to open the URL, returns false, which
            // callers use to fall back to the in-app viewer.
            return false;
        }
    }

    public static String formatTimestamp(long timestamp, String format) {
        try {
            // The timestamp is in milliseconds here, unlike timeAgo, which takes seconds.
            Date date = new Date();
            date.setTime(timestamp);
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
            return "";
        }
    }

    public static String formatTimeHhMm(long timestamp) {
        // Uses a 24-hour clock, so 6:05 pm gives "18:05".
        return formatTimestamp(timestamp, "HH:mm");
    }

    public static String formatTimestampUpperCase(long timestamp, String format) {
        // Upper-casing uses the default locale, so month and day names follow device language
        // rules.
        return formatTimestamp(timestamp, format).toUpperCase();
    }

    public static String timeAgo(long timestamp) {
        // The timestamp is in seconds; each finer unit below overwrites the text when its count is
        // small enough, so the last match wins.
        boolean isPolish = Locale.getDefault().getLanguage().equals("pl");
        long now = System.currentTimeMillis() / 1000;
        long diff = now - timestamp;
        String timeAgo = MallcommApplication.getResString(R.string.time_unavailable);

        // Polish uses a separate plural form for counts ending in 2-4 outside 10-20
        int years = (int) (diff / 31536000L);
        if (isPolish) {
            if (years == 1) {
                timeAgo = String.valueOf(years) + " " + MallcommApplication.getResString(R.string.time_year);
            } else {
                int mod10 = years % 10;
                // For Polish, 22 years ends in 2 and is above 20, so it takes the "years" form; 12
                // and 5 take the "many" form.
                if ((years < 10 || years > 20) && mod10 >= 2 && mod10 <= 4) {
                    timeAgo = String.valueOf(years) + " " + MallcommApplication.getResString(R.string.time_years);
                } else {
                    timeAgo = String.valueOf(years) + " " + MallcommApplication.getResString(R.string.time_years_many);
                }
            }
        } else if (years > 1) {
            timeAgo = String.valueOf(years) + " " + MallcommApplication.getResString(R.string.time_years);
        } else if (years == 1) {
            timeAgo = String.valueOf(years) + " " + MallcommApplication.getResString(R.string.time_year);
        }

        // Under 365 days, the day count replaces the year text; for 90 seconds this first sets "0
        // days".
        int days = (int) (diff / 86400L);
        if (days < 365) {
            if (days != 1) {
                timeAgo = days + " " + MallcommApplication.getResString(R.string.time_days);
            } else {
                timeAgo = days + " " + MallcommApplication.getResString(R.string.time_day);
            }
        }

        // Under 24 hours the hour count replaces the day text, so 90 seconds then reads "0 hours".
        int hours = (int) (diff / 3600L);
        if (hours < 24) {
            if (isPolish) {
                if (hours == 1) {
                    timeAgo = hours + " " + MallcommApplication.getResString(R.string.time_hour);
                } else {
                    int mod10 = hours % 10;
                    if ((hours < 10 || hours > 20) && mod10 >= 2 && mod10 <= 4) {
                        timeAgo = hours + " " + MallcommApplication.getResString(R.string.time_hours);
                    } else {
                        timeAgo = hours + " " + MallcommApplication.getResString(R.string.time_hours_many);
                    }
                }
            } else {
                if (hours != 1) {
                    timeAgo = hours + " " + MallcommApplication.getResString(R.string.time_hours);
                } else {
                    timeAgo = hours + " " + MallcommApplication.getResString(R.string.time_hour);
                }
            }
        }

        // Under 60 minutes the minute count replaces the hour text; 90 seconds ends here as "1
        // minute", since 90 seconds is not under 60.
        int minutes = (int) (diff / 60L);
        if (minutes < 60) {
            if (isPolish) {
                if (minutes == 1) {
                    Log.d("Helper", "for 1: " + MallcommApplication.getResString(R.string.time_minute));
                    timeAgo = minutes + " " + MallcommApplication.getResString(R.string.time_minute);
                } else {
                    int mod10 = minutes % 10;
                    if ((minutes < 10 || minutes > 20) && mod10 >= 2 && mod10 <= 4) {
                        Log.d("Helper", "for 2/3/4: " + MallcommApplication.getResString(R.string.time_minutes));
                        timeAgo = minutes + " " + MallcommApplication.getResString(R.string.time_minutes);
                    } else {
                        Log.d("Helper", "for >=5: " + MallcommApplication.getResString(R.string.time_minutes_many));
                        timeAgo = minutes + " " + MallcommApplication.getResString(R.string.time_minutes_many);
                    }
                }
            } else {
                if (minutes != 1) {
                    timeAgo = minutes + " " + MallcommApplication.getResString(R.string.time_minutes);
                } else {
                    timeAgo = minutes + " " + MallcommApplication.getResString(R.string.time_minute);
                }
            }
        }

        // Under 60 seconds the raw second count replaces everything above.
        int seconds = (int) diff;
        if (isPolish) {
            if (seconds < 60) {
                int mod10 = seconds % 10;
                if ((seconds < 10 || seconds > 20) && mod10 >= 2 && mod10 <= 4) {
                    timeAgo = seconds + " " + MallcommApplication.getResString(R.string.time_seconds);
                } else {
                    timeAgo = seconds + " " + MallcommApplication.getResString(R.string.time_seconds_many);
                }
            }
        } else {
            if (seconds < 60) {
                timeAgo = seconds + " " + MallcommApplication.getResString(R.string.time_seconds);
            }
        }

        // Only the Polish text gets the "ago" suffix appended; other languages return the count
        // and unit alone.
        if (isPolish) {
            timeAgo = timeAgo + " " + MallcommApplication.getResString(R.string.time_ago);
        }

        return timeAgo;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate stops the tint from spreading to other drawables that share the same loaded
        // resource state.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public static String urlEncode(String value) {
        try {
            // URLEncoder writes spaces as '+', and these become %20; a literal '+' is already %2B,
            // so "a b+c" becomes "a%20b%2Bc". Null gives "".
            return value != null ? URLEncoder.encode(value, "UTF-8").replace("+", "%20") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String urlDecode(String value) {
        try {
            // Stray percent signs are escaped first, because URLDecoder throws on '%' without two
            // hex digits; note that '+' still decodes to a space.
            return value != null ? URLDecoder.decode(escapePercent(value), "UTF-8") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String escapePercent(String value) {
        // A '%' not followed by two hex digits becomes "%25", so "50% off" decodes back to "50%
        // off".
        return value.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }

    public static void openCustomTab(String url) {
        try {
            // The tab opens only when the main activity exists; errors are reported, not thrown.
            Context ctx = MainActivity.getInstance();
            if (ctx != null) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(MallcommApplication.getResColor(R.color.app_primary));
                builder.setSecondaryToolbarColor(MallcommApplication.getResColor(R.color.app_main));
                // The close icon is tinted with the main app color and set only when turning it
                // into a bitmap succeeds.
                Bitmap closeIcon = DrawableTinter.toBitmap(DrawableTinter.tint(DrawableTinter.load(R.drawable.ic_close), MallcommApplication.getResColor(R.color.app_main)));
                if (closeIcon != null) {
                    builder.setCloseButtonIcon(closeIcon);
                }
                CustomTabsIntent customTabsIntent = builder.build();
                // The referrer extra names this app through its package name with the android-app
                // scheme before the URL opens.
                customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + ctx.getPackageName()));
                customTabsIntent.launchUrl(ctx, Uri.parse(url));
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }
}
