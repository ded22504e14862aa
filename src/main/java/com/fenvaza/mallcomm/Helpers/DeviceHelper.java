/*
 * Answers questions about the screen and the build that the rest of the app branches on. Screen
 * facts are read from the current Configuration on every call, so they follow rotation and
 * resizing. Build features go through flag(), which resolves a bool resource by name once and
 * caches the answer; the app id is read once by appId(). Colours and the device id are looked up
 * again on every call, while typefaces are cached per asset path. The font helpers at the end
 * apply those typefaces to text fields when the build turns custom fonts on.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.HashMap;
import java.util.Map;

import session.SessionCallback;

/**
 * Facts about the device and the build. The app id is the integer resource appid_default. Each
 * build feature (registration fields, text flavour, app kind, fonts) is the bool resource named
 * like its method; a build that does not define it has the feature off. Lookups are cached.
 */
public abstract class DeviceHelper {

    /**
     * Resource name to resolved value, shared by every feature method; a missing resource is
     * cached as false too, so it costs one lookup only.
     */
    private static final Map<String, Boolean> flags = new HashMap<>();
    /**
     * Asset path to loaded typeface. It is guarded by locking the map itself, not the class lock
     * that flag() and appId() use.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();
    /**
     * Boxed so that null can mean "not read yet"; once set it never changes for the life of the
     * process.
     */
    private static Integer appId;

    private static Resources resources() {
        return MallcommApplication.getAppContext().getResources();
    }

    /**
     * Static synchronized so the get-then-put on the plain HashMap runs under the class lock and
     * two threads cannot race on it.
     */
    private static synchronized boolean flag(String name) {
        Boolean value = flags.get(name);
        if (value == null) {
            Context context = MallcommApplication.getAppContext();
            // getIdentifier gives 0 when the package has no bool of that name; the short circuit
            // below then skips getBoolean, which would throw for id 0. For example, a build
            // without "isMallApp" caches false.
            int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
            value = id != 0 && context.getResources().getBoolean(id);
            flags.put(name, value);
        }
        return value;
    }

    /**
     * Not cached: the lookup runs on each call. A build with no "badge_background" colour gets
     * Color.RED from the caller's fallback.
     */
    private static int colour(String name, int fallback) {
        Context context = MallcommApplication.getAppContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? MallcommApplication.getAppColor(id) : fallback;
    }

    /**
     * Shares the class lock with flag(). The first value read is kept, so a configuration change
     * after that is not seen.
     */
    private static synchronized int appId() {
        if (appId == null) {
            appId = resources().getInteger(R.integer.appid_default);
        }
        return appId;
    }

    /**
     * The smallest width does not change with orientation, so a 600×960 dp screen counts as a
     * tablet both upright and sideways, and a 599 dp one never does.
     */
    public static boolean isTablet() {
        return resources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSmallScreen() {
        // screenLayout packs several fields; the mask keeps only the size bits before they are
        // compared with SMALL.
        return (resources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /**
     * Unlike the other feature methods, the resource it reads ("isFlagEnabled") is not the
     * method's own name.
     */
    public static boolean isFlagEnabledCached() {
        return flag("isFlagEnabled");
    }

    /**
     * Each app id check is one exact comparison against the cached id, so at most one of these
     * equality checks is true.
     */
    public static boolean isAppId1() {
        return appId() == 1;
    }

    public static boolean isAppId24() {
        return appId() == 24;
    }

    public static boolean isAppId26() {
        return appId() == 26;
    }

    public static boolean isAppId29() {
        return appId() == 29;
    }

    public static boolean isAppId32() {
        return appId() == 32;
    }

    public static boolean isAppId34() {
        return appId() == 34;
    }

    public static boolean isAppId35() {
        return appId() == 35;
    }

    public static boolean isAppId40() {
        return appId() == 40;
    }

    public static boolean isAppId44() {
        return appId() == 44;
    }

    public static boolean isAppIdAlias101() {
        return appId() == 101;
    }

    public static boolean isAppIdAlias121() {
        return appId() == 121;
    }

    /**
     * True for every id except 77, including ids that none of the checks above name.
     */
    public static boolean isNotAppId77() {
        return appId() != 77;
    }

    public static boolean isNeitherAppId32Nor121() {
        // False when the id is 32 or 121; both checks read the same cached id.
        return !isAppId32() && !isAppIdAlias121();
    }

    /**
     * Every method from here down to useAlternateIcon reads the bool resource with its own name.
     * Nothing here makes them exclude each other, so a build may switch on several or none.
     */
    public static boolean asksAgeAndBinaryGender() {
        return flag("asksAgeAndBinaryGender");
    }

    public static boolean asksAgeAndPostcode() {
        return flag("asksAgeAndPostcode");
    }

    public static boolean showsSplitPolicyLinks() {
        return flag("showsSplitPolicyLinks");
    }

    public static boolean asksAgeGenderPostcode() {
        return flag("asksAgeGenderPostcode");
    }

    public static boolean asksDateOfBirthAndActivity() {
        return flag("asksDateOfBirthAndActivity");
    }

    public static boolean asksGenderAndAge() {
        return flag("asksGenderAndAge");
    }

    public static boolean asksGenderBeforeAge() {
        return flag("asksGenderBeforeAge");
    }

    public static boolean asksPostcodeAndQuestion() {
        return flag("asksPostcodeAndQuestion");
    }

    public static boolean asksProfileAndQuestion() {
        return flag("asksProfileAndQuestion");
    }

    public static boolean capturesAgeGenderPostcode() {
        return flag("capturesAgeGenderPostcode");
    }

    public static boolean collectsAgeGenderPostcode() {
        return flag("collectsAgeGenderPostcode");
    }

    public static boolean gathersAgeGenderPostcode() {
        return flag("gathersAgeGenderPostcode");
    }

    public static boolean listsAgeGenderPostcode() {
        return flag("listsAgeGenderPostcode");
    }

    public static boolean needsAgeGenderPostcode() {
        return flag("needsAgeGenderPostcode");
    }

    public static boolean offersBinaryGenderOnly() {
        return flag("offersBinaryGenderOnly");
    }

    public static boolean recordsAgeGenderPostcode() {
        return flag("recordsAgeGenderPostcode");
    }

    public static boolean requestsAgeGenderPostcode() {
        return flag("requestsAgeGenderPostcode");
    }

    public static boolean requiresAgeGenderPostcode() {
        return flag("requiresAgeGenderPostcode");
    }

    public static boolean takesAgeGenderPostcode() {
        return flag("takesAgeGenderPostcode");
    }

    public static boolean wantsAgeGenderPostcode() {
        return flag("wantsAgeGenderPostcode");
    }

    public static boolean isLegacyLayout() {
        return flag("isLegacyLayout");
    }

    public static boolean areImagesDisabled() {
        return flag("areImagesDisabled");
    }

    public static boolean isAuthApp() {
        return flag("isAuthApp");
    }

    /**
     * The text flavour flags are independent; which one wins when a build sets more than one is
     * left to the callers.
     */
    public static boolean isBlackTextFlavor() {
        return flag("isBlackTextFlavor");
    }

    public static boolean isButtonFontEnabled() {
        return flag("isButtonFontEnabled");
    }

    public static boolean isCharcoalTextFlavor() {
        return flag("isCharcoalTextFlavor");
    }

    /**
     * setupEditText reads this flag to decide whether to apply the default font.
     */
    public static boolean isCustomFontEnabled() {
        return flag("isCustomFontEnabled");
    }

    public static boolean isDarkBlueTextFlavor() {
        return flag("isDarkBlueTextFlavor");
    }

    public static boolean isDarkGreenTextFlavor() {
        return flag("isDarkGreenTextFlavor");
    }

    public static boolean isDarkGreyTextFlavor() {
        return flag("isDarkGreyTextFlavor");
    }

    public static boolean isDashboardApp() {
        return flag("isDashboardApp");
    }

    public static boolean isDeepBlueTextFlavor() {
        return flag("isDeepBlueTextFlavor");
    }

    public static boolean isFirstGreyTextFlavor() {
        return flag("isFirstGreyTextFlavor");
    }

    public static boolean isForestGreenTextFlavor() {
        return flag("isForestGreenTextFlavor");
    }

    public static boolean isFrenchRegion() {
        return flag("isFrenchRegion");
    }

    public static boolean isIndigoTextFlavor() {
        return flag("isIndigoTextFlavor");
    }

    public static boolean isInkBlueTextFlavor() {
        return flag("isInkBlueTextFlavor");
    }

    public static boolean isLightTheme() {
        return flag("isLightTheme");
    }

    public static boolean isLilacTextFlavor() {
        return flag("isLilacTextFlavor");
    }

    public static boolean isLocalSearchEnabled() {
        return flag("isLocalSearchEnabled");
    }

    public static boolean isMainApp() {
        return flag("isMainApp");
    }

    public static boolean isMallApp() {
        return flag("isMallApp");
    }

    public static boolean isMediumGreyTextFlavor() {
        return flag("isMediumGreyTextFlavor");
    }

    public static boolean isMidnightBlueTextFlavor() {
        return flag("isMidnightBlueTextFlavor");
    }

    public static boolean isNavyTextFlavor() {
        return flag("isNavyTextFlavor");
    }

    public static boolean isNearBlackBlueTextFlavor() {
        return flag("isNearBlackBlueTextFlavor");
    }

    public static boolean isPetrolBlueTextFlavor() {
        return flag("isPetrolBlueTextFlavor");
    }

    public static boolean isSecondGreyTextFlavor() {
        return flag("isSecondGreyTextFlavor");
    }

    public static boolean isSlateTextFlavor() {
        return flag("isSlateTextFlavor");
    }

    public static boolean isSootTextFlavor() {
        return flag("isSootTextFlavor");
    }

    /**
     * A bool resource like the others: it is not worked out from the app id that the isAppId
     * methods compare.
     */
    public static boolean isSpecialAppId() {
        return flag("isSpecialAppId");
    }

    public static boolean isTaupeTextFlavor() {
        return flag("isTaupeTextFlavor");
    }

    public static boolean isThirdGreyTextFlavor() {
        return flag("isThirdGreyTextFlavor");
    }

    public static boolean isTranslucentSlateTextFlavor() {
        return flag("isTranslucentSlateTextFlavor");
    }

    public static boolean useAlternateIcon() {
        return flag("useAlternateIcon");
    }

    /**
     * The colour getters fall back to fixed colours when the build defines none: red background,
     * white text and white border.
     */
    public static int getBadgeBackgroundColour() {
        return colour("badge_background", Color.RED);
    }

    public static int getBadgeTextColour() {
        return colour("badge_text", Color.WHITE);
    }

    public static int getBadgeBorderColour() {
        return colour("badge_border", Color.WHITE);
    }

    /**
     * The id the server gave this device, stored in UserPrefs; 0 before registration.
     */
    public static int getDeviceId() {
        // Mode 0 is Context.MODE_PRIVATE. The value is not cached, so a device id stored after
        // registration is seen on the next call.
        SharedPreferences prefs = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", 0);
        return prefs.getInt("deviceid", 0);
    }

    /**
     * Loads a font from the assets (a path such as "fonts/x.otf") once and keeps it; a font that
     * cannot be read gives the default typeface.
     */
    public static Typeface loadTypeface(Context context, String path) {
        // Holding the lock across the load means two threads asking for the same path cannot both
        // load it.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(path);
            if (typeface == null) {
                try {
                    // createFromAsset throws a RuntimeException for a missing or unreadable asset.
                    // The DEFAULT fallback is cached too, so a bad path is not retried. Only the
                    // path is used as the key, so the Context of the first call is the one that
                    // loads.
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                typefaces.put(path, typeface);
            }
            return typeface;
        }
    }

    public static Typeface getTypeface(Context context, String path) {
        // Goes through the same cache as loadTypeface.
        return loadTypeface(context, path);
    }

    public static void setupEditText(EditText editText) {
        // When the custom font flag is off, the field keeps the typeface it already has.
        if (editText != null && isCustomFontEnabled()) {
            editText.setTypeface(getTypeface(editText.getContext(), MallcommApplication.getStringRes(R.string.default_font)));
        }
    }

    public static void applyBoldTypeface(EditText editText) {
        if (editText != null) {
            // Not gated by isCustomFontEnabled, so the bold font is applied on every build.
            editText.setTypeface(getTypeface(editText.getContext(), MallcommApplication.getStringRes(R.string.default_bold_font)));
        }
    }

    /**
     * Tints a primary action (the login button) with the app's primary colour.
     */
    public static void applyStyle(View view) {
        if (view != null) {
            // A single-colour ColorStateList, so the pressed, disabled and normal states all get
            // the same tint.
            view.setBackgroundTintList(android.content.res.ColorStateList.valueOf(MallcommApplication.getAppColor(R.color.app_primary)));
        }
    }

    /**
     * A session callback that keeps the default handling of every event.
     */
    public static SessionCallback createPlaceholderCallback() {
        return new SessionCallback() {};
    }
}
