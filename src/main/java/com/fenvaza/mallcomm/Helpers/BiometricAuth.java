package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;

import api.PolicyResult;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tasks.LazyTask;

/**
 * The user's region and server environment, and biometric confirmation for the remembered user.
 * The environment's base URLs are DeveloperMode's current values (stored setting, else the
 * region's resource defaults; the resource default for sign-on). A confirmed biometric prompt switches biometric login on or off.
 */
public class BiometricAuth {

    private static final String regionKey = "BiometricAuth.Region";
    private static final String emailKey = "BiometricAuth.Email";
    private static final String enabledKey = "BiometricAuth.Enabled";

    public enum Region {
        UK("uk"),
        US("us");

        private final String code;

        Region(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * The API base of the region: the current one for the region in use, else the region's
         * default.
         */
        public String getBaseUrl() {
            if (getInstance().getCurrentCountry() == this) {
                return DeveloperMode.getInstance().getCurrentApi();
            }
            return MallcommApplication.getStringResource(this == US ? R.string.Api_US_defaultValue : R.string.Api_defaultValue);
        }

        static Region fromCode(String code) {
            for (Region region : values()) {
                if (region.code.equalsIgnoreCase(code)) {
                    return region;
                }
            }
            return null;
        }
    }

    /**
     * Region names as magic links carry them; unknown names are EU.
     */
    public enum RegionGroup {
        EU,
        US;

        public static RegionGroup fromName(String name) {
            for (RegionGroup group : values()) {
                if (group.name().equalsIgnoreCase(name)) {
                    return group;
                }
            }
            return EU;
        }

        public Region toCountry() {
            return this == US ? Region.US : Region.UK;
        }
    }

    /**
     * Base URLs of the servers the app talks to.
     */
    public static class Environment {
        public String getApiUrl() {
            return DeveloperMode.getInstance().getCurrentApi();
        }

        /** The sign-on server: DeveloperMode keeps none, so the resource default. */
        public String getSsoUrl() {
            return MallcommApplication.getStringResource(R.string.Sso_defaultValue);
        }

        public String getPaymentsUrl() {
            return DeveloperMode.getInstance().getCurrentPayments();
        }

        public String getFoodOrderingUrl() {
            return DeveloperMode.getInstance().getCurrentFoodOrdering();
        }

        public String getImageBaseUrl() {
            return DeveloperMode.getInstance().getCurrentPlugins();
        }
    }

    private static abstract class InstanceHolder {
        private static final BiometricAuth instance = new BiometricAuth();
    }

    private final Environment environment = new Environment();
    private Region region;

    private BiometricAuth() {
        Region stored = Region.fromCode(getPreferences().getString(regionKey, null));
        region = stored != null ? stored : Region.UK;
    }

    public static BiometricAuth getInstance() {
        return InstanceHolder.instance;
    }

    public static SharedPreferences getPreferences() {
        return MallcommApplication.getAppContext().getSharedPreferences("BiometricAuth", Context.MODE_PRIVATE);
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Region getRegion() {
        return region;
    }

    public Region getCurrentCountry() {
        return region;
    }

    /**
     * Stores the region. Outside developer mode the environment moves to the new region's defaults.
     */
    public void setCurrentCountry(Region country) {
        if (country == null || country == region) {
            return;
        }
        region = country;
        getPreferences().edit().putString(regionKey, country.getCode()).commit();
        if (!DeveloperMode.getInstance().isEnabled()) {
            boolean us = country == Region.US;
            DeveloperMode.getInstance().setCurrentValues(
                    MallcommApplication.getStringResource(us ? R.string.Api_US_defaultValue : R.string.Api_defaultValue),
                    MallcommApplication.getStringResource(us ? R.string.Plugins_US_defaultValue : R.string.Plugins_defaultValue),
                    MallcommApplication.getStringResource(us ? R.string.Payments_US_defaultValue : R.string.Payments_defaultValue),
                    MallcommApplication.getStringResource(us ? R.string.FoodOrdering_US_defaultValue : R.string.FoodOrdering_defaultValue));
        }
    }

    public void setCountryFromCode(String code) {
        Region country = Region.fromCode(code);
        if (country != null) {
            setCurrentCountry(country);
        }
    }

    /**
     * Web pages of the region's site, by name.
     */
    public Map<String, String> getLinks() {
        Map<String, String> links = new HashMap<>();
        links.put("delete-my-profile", DeveloperMode.getInstance().getCurrentPlugins() + "/delete-my-profile");
        return links;
    }

    /** The region's folder, relative to the documents cache its caller keeps. */
    public File getCacheDirectory() {
        return new File(region.getCode());
    }

    public void rememberUser(String email) {
        getPreferences().edit().putString(emailKey, email).apply();
    }

    public void setEmail(String email) {
        rememberUser(email);
    }

    /**
     * Developer targets are offered on debuggable builds, and while developer mode is on.
     */
    public boolean isDevModeAvailable() {
        ApplicationInfo info = MallcommApplication.getAppContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || DeveloperMode.getInstance().isEnabled();
    }

    public boolean isDevTargetActive() {
        return DeveloperMode.getInstance().isEnabled();
    }

    public void enableDevTarget() {
        DeveloperMode.getInstance().enable();
    }

    public void clearDevTarget() {
        DeveloperMode.getInstance().disable();
    }

    private static boolean isEnabled() {
        return getPreferences().getBoolean(enabledKey, false);
    }

    /**
     * The device can check a strong biometric and a user has been remembered.
     */
    public static boolean isAvailable() {
        Context context = MallcommApplication.getAppContext();
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null
                && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                && getPreferences().getString(emailKey, null) != null;
    }

    /**
     * Asks for the user's biometric; once confirmed, biometric login is switched over and the
     * callback gets Success. A failed or cancelled prompt gives Cancelled.
     */
    public static void authenticate(Context context, LazyTask.Callback callback) {
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setNegativeButton(context.getString(R.string.cancel), context.getMainExecutor(),
                        (dialog, which) -> callback.onResult(PolicyResult.Cancelled.toResponse()))
                .build();
        prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                getPreferences().edit().putBoolean(enabledKey, !isEnabled()).apply();
                callback.onResult(PolicyResult.Success.toResponse());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onResult(PolicyResult.Cancelled.toResponse());
            }
        });
    }

    public static void setupButton(Button button) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            styleButton(button);
        }
    }

    /**
     * Black, and dimmed while biometric login is off.
     */
    public static void styleButton(Button button) {
        if (button != null) {
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
            button.setAlpha(isEnabled() ? 1f : 0.5f);
        }
    }

    public static boolean isRegionPromptEnabled() {
        Context context = MallcommApplication.getAppContext();
        int id = context.getResources().getIdentifier("region_prompt_enabled", "bool", context.getPackageName());
        return id != 0 && context.getResources().getBoolean(id);
    }

    public static void updateRegionButton(Button button) {
        if (button != null) {
            button.setText(getInstance().getCurrentCountry().getCode().toUpperCase(Locale.ROOT));
        }
    }

    /**
     * Switches between the UK and US regions and reports Success.
     */
    public static void toggleCountry(Activity activity, LazyTask.Callback callback) {
        BiometricAuth auth = getInstance();
        auth.setCurrentCountry(auth.getCurrentCountry() == Region.US ? Region.UK : Region.US);
        callback.onResult(PolicyResult.Success.toResponse());
    }
}
