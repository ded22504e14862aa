/*
 * Holds the signed-in user's profile, the chosen account and the sorted account list as a lazily
 * created singleton, loading the account from the UserPrefs preferences when the instance is
 * built. Static checks decide what the user may reach, based on the current account's channel and
 * the app variant. Profile setters write to SessionStore and then mirror the value in memory.
 * logout clears the stored profile and drops the instance so the next getInstance reloads
 * everything. Avatar images are downloaded into a private directory under a per-profile file name.
 */
package com.fenvaza.mallcomm.Helpers;

import app.content.CentreInfo;
import app.content.UserProfile;
import app.content.UserProfile2;

import session.UserSession;

import app.tls.TlsConnectionFactory;

import settings.UserSettings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.intro.RegisterPromptFragment;

import tasks.PreferencesSaveTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class AppState {
    private static AppState instance;
    private UserSettings userSettings = new UserSettings();
    public List accounts = Collections.emptyList();
    /**
     * Field initializers run in declaration order: userPrefs must come before currentAccount,
     * whose loader reads it, and accounts must come before it too, or its empty list would
     * overwrite the one setActiveAccount stores.
     */
    private SharedPreferences userPrefs = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", 0);
    /**
     * Never null afterwards, because setActiveAccount falls back to the first listed account or a
     * new CentreInfo; the static checks below rely on that.
     */
    public CentreInfo currentAccount = loadActiveAccount();
    public UserProfile profile = loadProfile();
    /** The same objects as profile and currentAccount, under the names the screens read. */
    public UserProfile user;
    public CentreInfo account;

    private AppState() {
    }

    public static boolean isNotAccountPending() {
        return !isAccountPending();
    }

    public static boolean isAccountRestricted() {
        // Reads the channel through getInstance, so it may create and load the singleton.
        return getInstance().currentAccount.channel.isRestricted();
    }

    public static boolean isAccountUnlocked() {
        return !isAccountRestricted();
    }

    public static boolean isFeatureEnabled() {
        return !isAccountRestricted() && MallcommApplication.getBooleanRes(R.bool.featureEnabled);
    }

    public static boolean isAccountPending() {
        return getInstance().currentAccount.channel.requiresApproval() && !getInstance().isApproved();
    }

    public static boolean isAccountEnabled() {
        return !isAccountPending();
    }

    public static boolean isAccountActive() {
        return !isAccountPending();
    }

    public static boolean isAccountAllowed() {
        return !isAccountPending();
    }

    /**
     * For isAppId16 or isAppId40 variants, profile access needs a non-pending account while
     * content is always open; for other variants both follow the pending flag.
     */
    public static boolean canAccessProfile() {
        return (AppVariant.isAppId16() || AppVariant.isAppId40()) ? !isAccountPending() : canAccessContent();
    }

    public static boolean canAccessContent() {
        return (AppVariant.isAppId16() || AppVariant.isAppId40()) ? true : !isAccountPending();
    }

    public static boolean canAccessAccounts() {
        return (AppVariant.isAppId16() || AppVariant.isAppId40()) ? true : !isAccountPending();
    }

    public static boolean canAccessHome() {
        return canAccessContent();
    }

    /**
     * Returns a sorted copy as a new ArrayList and leaves the input list untouched; null is
     * returned as is.
     */
    public static List sortAccounts(List list) {
        if (list != null) {
            CentreInfo[] centreInfoArr = (CentreInfo[]) list.toArray(new CentreInfo[0]);
            Arrays.sort(centreInfoArr, (first, second) -> compareAccounts(first, second));
            list = new ArrayList(Arrays.asList(centreInfoArr));
        }
        return list;
    }

    // Orders by centre name, then by label.
    private static int compareAccounts(CentreInfo centreInfo, CentreInfo centreInfo2) {
        // Case is ignored on both keys: "mall" with label "North" and "Mall" with label "East" tie
        // on name, so "East" sorts first.
        int result = centreInfo.centreName.compareToIgnoreCase(centreInfo2.centreName);
        return result == 0 ? centreInfo.label.compareToIgnoreCase(centreInfo2.label) : result;
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public static void logout() {
        // Only the stored profile is cleared; dropping instance makes the next getInstance rebuild
        // state from preferences.
        SessionStore.getInstance().clearProfile();
        instance = null;
    }

    public static boolean isLoggedIn() { return SessionStore.getInstance().isLoggedIn(); }
    public static boolean isSignedIn() { return isLoggedIn(); }
    public static boolean isGuest() { return getInstance().currentAccount.channel.isGuest(); }
    public static boolean isReady() { return !isAccountPending(); }
    public static boolean hasQrAccess() { return isFeatureEnabled(); }
    public static boolean isMultiCentre() { return getInstance().accounts.size() > 1; }
    public static void clear() { logout(); }
    public static void promptLogin() { navigateToIntro(); }
    public static void showLoginPrompt() { navigateToIntro(); }
    public static void showQrAccessDenied() { AlertDialogs.showAlert(MallcommApplication.getCurrentActivity()); }

    public static void navigateToIntro() {
        // Requires NavigationController to be initialized; the aliases below all do the same.
        NavigationController.getInstance().getCurrentTarget().show(new RegisterPromptFragment());
    }

    public static void restartToIntro() {
        navigateToIntro();
    }

    public static void resetToIntro() {
        navigateToIntro();
    }

    public static void returnToIntro() {
        navigateToIntro();
    }

    public static void exitToIntro() {
        navigateToIntro();
    }

    public static void showIntro() {
        navigateToIntro();
    }

    private String getAvatarFileName() {
        return "avatar" + this.profile.id + ".png";
    }

    public UserSession getSession() { return createSessionInfo(); }
    public UserSession getUserSession() { return createSessionInfo(); }
    public UserSession getUser() { return createSessionInfo(); }
    public String getSessionKey() { return getCacheKey(); }
    public boolean isRegistered() { return isSessionValid(); }
    public CentreInfo getAccount() { return getActiveAccount(); }
    public String getDisplayName() { return getFullName(); }
    public String getSubtitle() { return getActiveAccountName(); }
    public CentreInfo setAccounts(CentreInfo centreInfo, List list) { return setActiveAccount(centreInfo, list); }

    public void saveState() {
        this.userPrefs.edit().putInt("localid", this.currentAccount.localId).putInt("centreid", this.currentAccount.centreId)
                .putInt("roleid", this.currentAccount.roleId).apply();
    }

    public UserSession createSessionInfo() {
        return new UserSession(this.profile, this.currentAccount);
    }

    public String getCacheKey() {
        // Example: profile id 12, local id 3 and role id 5 give "_12_3_5".
        return "_" + this.profile.id + "_" + this.currentAccount.localId + "_" + this.currentAccount.roleId;
    }

    private CentreInfo loadActiveAccount() {
        // A stored list that fails to parse is reported and treated as absent, leaving an empty
        // CentreInfo and no accounts. A missing localid reads as 0.
        int i = this.userPrefs.getInt("localid", 0);
        Logger.logDebug("ProfileHelper", "actualLocalid: " + i);
        String string = this.userPrefs.getString("accounts", "");
        if (string != null && string.length() > 0) {
            try {
                return selectAccount(new JSONArray(string), i);
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
        }
        return setActiveAccount(null, new ArrayList());
    }

    private CentreInfo selectAccount(JSONArray jSONArray, int i) {
        // The loop does not stop early, so with duplicate local ids the last match wins. With no
        // match, the null makes setActiveAccount pick the first visible account in parsed order,
        // before sorting.
        ArrayList visible = CentreInfo.parseVisible(jSONArray);
        if (visible.size() > 0) {
            Iterator it = visible.iterator();
            CentreInfo centreInfo = null;
            while (it.hasNext()) {
                CentreInfo centreInfo2 = (CentreInfo) it.next();
                if (centreInfo2.localId == i) {
                    centreInfo = centreInfo2;
                }
            }
            return setActiveAccount(centreInfo, visible);
        }
        return setActiveAccount(new CentreInfo(), Collections.emptyList());
    }

    public CentreInfo setActiveAccount(CentreInfo centreInfo, List list) {
        if (centreInfo == null) {
            // The stored account list is sorted, but this fallback takes element 0 of the list as
            // given.
            if (list.size() > 0) {
                centreInfo = (CentreInfo) list.get(0);
            } else {
                centreInfo = new CentreInfo();
            }
        }
        this.account = this.currentAccount = centreInfo;
        this.accounts = sortAccounts(list);
        return centreInfo;
    }

    public void setSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public void setEmail(String str) {
        SessionStore.getInstance().setEmail(str);
        this.profile.email = str;
    }

    public void setFirstName(String str) {
        SessionStore.getInstance().setFirstName(str);
        this.profile.firstName = str;
    }

    public void setLastName(String str) {
        SessionStore.getInstance().setLastName(str);
        this.profile.lastName = str;
    }

    public void setPassword(String str) {
        SessionStore.getInstance().setPassword(str);
        this.profile.password = str;
    }

    public void setPhone(String str) {
        SessionStore.getInstance().setPhone(str);
        this.profile.phone = str;
    }

    public UserProfile loadProfile() {
        // Starts from a new UserProfile rather than reading stored values, and assigns the field
        // directly as well as returning it.
        this.user = this.profile = new UserProfile();
        Logger.logDebug("ProfileHelper", "profileid: " + this.profile.id);
        Logger.logDebug("ProfileHelper", "firstname: " + this.profile.firstName);
        return this.profile;
    }

    public void setSecurityPhone(String str) {
        SessionStore.getInstance().setSecurityPhone(str);
        this.profile.securityPhone = str;
    }

    public boolean isApproved() {
        SharedPreferences sharedPreferences = this.userPrefs;
        // Approved only when the stored int is exactly 1.
        return sharedPreferences != null && sharedPreferences.contains("approved") && this.userPrefs.getInt("approved", 0) == 1;
    }

    public boolean isSessionValid() {
        // Needs a stored login plus one of: approval, a shown registration alert, or a channel
        // that does not require approval.
        return SessionStore.getInstance().isLoggedIn() && (isApproved() || LoginHelper.getInstance().isRegistrationAlertShown() || !this.currentAccount.channel.requiresApproval());
    }

    public void saveAccount(CentreInfo centreInfo) {
        PreferencesSaveTask.start(this.userPrefs, this.currentAccount, centreInfo);
    }

    public void switchAccount(PreferencesSaveTask preferencesSaveTask, CentreInfo centreInfo) {
        // The bottom bar and login state are reset and the restart requested before the new
        // account is assigned.
        MainActivity mainActivity = MainActivity.getInstance2();
        if (mainActivity != null) {
            mainActivity.resetBottomBar();
        }
        LoginHelper.reset();
        MallcommApplication.restartAppAndExit();
        this.account = this.currentAccount = centreInfo;
    }

    public File downloadAvatar(String str) {
        File avatarDirectory = getAvatarDirectory(MallcommApplication.getInstance());
        if (!avatarDirectory.exists()) {
            avatarDirectory.mkdirs();
        }
        File file = new File(avatarDirectory, getAvatarFileName());
        // An empty or null URL removes any existing avatar. Otherwise the body is copied in 1 KB
        // chunks until read returns no bytes, then the Picasso cache entry for the file is
        // invalidated so the new image is loaded; on any error the partial file is deleted. The
        // File is returned even when it no longer exists.
        if (str != null && str.length() != 0) {
            try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                 InputStream inputStream = TlsConnectionFactory.getInstance().openConnection(new URL(str)).getInputStream()) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int i = inputStream.read(bArr);
                    if (i <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i);
                }
                fileOutputStream.close();
                PicassoHelper.getInstance().invalidate(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        } else {
            file.delete();
        }
        return file;
    }

    public CentreInfo findAccountById(int i) {
        Iterator it = this.accounts.iterator();
        while (it.hasNext()) {
            CentreInfo centreInfo = (CentreInfo) it.next();
            if (centreInfo.localId == i) {
                return centreInfo;
            }
        }
        return null;
    }

    public String getActiveAccountName() {
        return this.currentAccount.getLabelWithBreaks();
    }

    public CentreInfo getActiveAccount() {
        return this.currentAccount;
    }

    public File getAvatarFile() {
        File avatarDirectory = getAvatarDirectory(MallcommApplication.getInstance());
        if (avatarDirectory != null) {
            if (!avatarDirectory.exists()) {
                avatarDirectory.mkdirs();
            }
            File file = new File(avatarDirectory, getAvatarFileName());
            // Returns null when no avatar has been saved for the current profile id.
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    public File getAvatarDirectory(Context context) {
        return new ContextWrapper(context).getDir("avatars", 0);
    }

    public UserSettings getSettings() {
        return this.userSettings;
    }

    public String getEmail() {
        return this.profile.email;
    }

    public String getFullName() {
        return this.profile.firstName + " " + this.profile.lastName;
    }

    public String getInitials() {
        // Example: "Ana" and "" give "A"; two empty names give "".
        String str = this.profile.firstName.length() > 0 ? "" + this.profile.firstName.charAt(0) : "";
        if (this.profile.lastName.length() > 0) {
            return str + this.profile.lastName.charAt(0);
        }
        return str;
    }

    public UserProfile2 getProfileSummary() {
        UserProfile userProfile = this.profile;
        return new UserProfile2(userProfile.uuid, userProfile.firstName, userProfile.lastName);
    }
}
