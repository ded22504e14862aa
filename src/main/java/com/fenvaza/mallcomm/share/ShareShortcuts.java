/*
 * Keeps the launcher's dynamic sharing shortcuts in step with the quick share categories from the
 * API. refreshShortcuts fetches them and handles the result through thenInBackground;
 * publishShortcuts builds a shortcut for each category with a config, carrying a QuickShareTarget
 * as JSON and share capabilities derived from its mime types, removes stale shortcuts, adds the
 * new set and enables or disables QuickShareHandlerActivity to match. getTargetFromIntent reverses
 * this, reading the target from the intent's own extra or from the intent stored in the dynamic
 * shortcut named by the launch.
 */
package com.fenvaza.mallcomm.share;

import app.content.Category;
import app.content.QuickShareConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.api.ApiEndpoints;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.network.ApiResponse;

import org.json.JSONObject;

import app.response.CategoryResponse;

/**
 * Publishes the quick share categories as sharing shortcuts
 */
public abstract class ShareShortcuts {

    public static void refreshShortcuts() {
        // The application context is used because the work runs later in a callback with no
        // activity.
        Context context = MallcommApplication.getAppContext();
        ApiEndpoints.CategoryEndpoints.getQuickshare()
                .thenInBackground(categoryResponseResult -> publishShortcuts(context, categoryResponseResult));
    }

    private static void publishShortcuts(Context context, ApiResponse categoryResponseResult) {
        // Only a successful response with data updates the shortcuts; a network error leaves the
        // current ones alone, and anything else clears them.
        if (categoryResponseResult.isSuccess() && categoryResponseResult.getData() != null) {
            // The data is cast to CategoryResponse without a check, so this endpoint must return
            // one on success.
            List<Category> tiles = ((CategoryResponse) categoryResponseResult.getData()).getCategories().getVisibleChildren(true);

            int shortcutLimit = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context);
            if (shortcutLimit == 0) shortcutLimit = 4;
            // Example: with 10 tiles and a limit of 4 (also used when the platform reports 0),
            // only the first 4 tiles are examined; tiles without a config are skipped, so fewer
            // than 4 shortcuts may result.
            int size = tiles.size();
            if (size > shortcutLimit) {
                size = shortcutLimit;
            }
            ArrayList<ShortcutInfoCompat> shortcuts = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Category category = tiles.get(i);

                QuickShareConfig config = category.getQuickShareConfig();
                if (config != null) {

                    final Set<String> category_shortcut_capability = new HashSet<>();
                    // A wildcard image config maps to one generic image capability; otherwise PNG
                    // and JPEG, in either spelling, get their own. PDF is checked separately, so a
                    // category can hold several capabilities or none.
                    if (config.supports("image/*")) {
                        category_shortcut_capability.add("com.fenvaza.mallcomm.share.category.IMAGE_SHARE_TARGET");
                    } else {
                        if (config.supports("image/png")) {
                            category_shortcut_capability.add("com.fenvaza.mallcomm.share.category.IMAGE_PNG_SHARE_TARGET");
                        }
                        if (config.supports("image/jpeg") || config.supports("image/jpg")) {
                            category_shortcut_capability.add("com.fenvaza.mallcomm.share.category.IMAGE_JPEG_SHARE_TARGET");
                        }
                    }

                    if (config.supports("application/pdf")) {
                        category_shortcut_capability.add("com.fenvaza.mallcomm.share.category.PDF_SHARE_TARGET");
                    }

                    //BUILD AN INTENT THAT CONTAINS THE CATEGORY INFO
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent.putExtra("quick_share_target", new QuickShareTarget(category).toJson().toString());
                    } catch (Exception e) {
                        MallcommApplication.logException(e);
                    }
                    // The intent above needs ACTION_VIEW because a shortcut intent must have an
                    // action; the category id becomes the shortcut id, which both stale removal
                    // and getTargetFromIntent match on.
                    ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, Integer.toString(category.id))
                            .setIcon(buildIcon(category))
                            .setShortLabel(category.name)
                            .setIntent(intent)
                            .setCategories(category_shortcut_capability)
                            .build();

                    shortcuts.add(shortcut);
                }
            }

            // Example: existing shortcuts 3, 7 and 9 with a new set of 3 and 9 remove only 7;
            // matching is by id.
            List<String> removedShortcuts = ListHelpers.filterMap(ShortcutManagerCompat.getDynamicShortcuts(context),
                    shortcut -> notInList(shortcuts, (ShortcutInfoCompat) shortcut),
                    shortcut -> ((ShortcutInfoCompat) shortcut).getId());
            if (removedShortcuts.size() > 0) {
                Logger.log("Remove Shortcuts", removedShortcuts.toString());
                ShortcutManagerCompat.removeDynamicShortcuts(context, removedShortcuts);
            }

            // The handler activity is enabled only while at least one shortcut is published.
            if (shortcuts.size() > 0) {
                ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts);
                setHandlerEnabled(context, true);
            } else {
                setHandlerEnabled(context, false);
            }
        } else if (!categoryResponseResult.isNetworkError()) {
            //THERE ARE NO QUICKSHARE CATEGORIES AVAILABLE
            clearShortcuts();
        }
    }

    /**
     * The theme's icon and fill take precedence. Without a theme, the category's icon is used on a
     * white background. The default list image stands in when no image loads.
     */
    private static IconCompat buildIcon(Category category) {
        int defaultResource = 0;
        String category_image_name = null;
        int backgroundColor = Color.WHITE;

        if (category.theme != null) {
            category_image_name = category.theme.getImageUrl();
            defaultResource = R.drawable.default_list_item;
            backgroundColor = category.theme.getFillColour();
        } else {
            category_image_name = category.icon;
            defaultResource = R.drawable.default_list_item;
        }

        return IconFactory.create(MallHelper.resolveImageName(category_image_name), defaultResource, backgroundColor);
    }

    private static boolean notInList(ArrayList<ShortcutInfoCompat> shortcuts, ShortcutInfoCompat shortcut) {
        // Scans the new list once per existing shortcut, comparing ids only.
        return !ListHelpers.any(shortcuts, shortcut2 -> sameShortcutId(shortcut, (ShortcutInfoCompat) shortcut2));
    }

    private static boolean sameShortcutId(ShortcutInfoCompat shortcut, ShortcutInfoCompat shortcut2) {
        return shortcut2.getId().equals(shortcut.getId());
    }

    public static void clearShortcuts() {
        // publishShortcuts calls this when the response is not a network error and carries no
        // data.
        ShortcutManagerCompat.removeAllDynamicShortcuts(MallcommApplication.getAppContext());
        setHandlerEnabled(MallcommApplication.getAppContext(), false);
    }

    public static void setHandlerEnabled(Context context, boolean enabled) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ComponentName componentName = new ComponentName(context.getPackageName(), "com.fenvaza.mallcomm.share.QuickShareHandlerActivity");
            // DONT_KILL_APP keeps the running process alive while the state changes; a disabled
            // handler can no longer be launched for shares or shortcuts.
            pm.setComponentEnabledSetting(componentName, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // Failures are printed and ignored, leaving the previous state in place.
            e.printStackTrace();
        }
    }

    public static QuickShareTarget getTargetFromIntent(Intent intent) {
        //READ TARGET FROM EXTRA
        QuickShareTarget target = parseTargetExtra(intent);
        // The direct extra wins; it is present when a picker result or a shortcut intent is passed
        // straight in.
        if (target != null)
            return target;


        //CHECK IF LAUNCHED FROM A SHORTCUT
        if (intent != null && intent.hasExtra(ShortcutManagerCompat.EXTRA_SHORTCUT_ID)) {
            // When only a shortcut id came in, the matching dynamic shortcut's stored intents are
            // searched, and the first with a parsable extra wins.
            String shortcutId = intent.getStringExtra(ShortcutManagerCompat.EXTRA_SHORTCUT_ID);

            Context context = MallcommApplication.getAppContext();
            List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context);
            for (ShortcutInfoCompat shortcut : shortcuts) {
                if (shortcut.getId().equals(shortcutId)) {
                    for (Intent category_intent : shortcut.getIntents()) {
                        target = parseTargetExtra(category_intent);
                        if (target != null) {
                            return target;
                        }
                    }
                }
            }
        }

        // Null means no target; the handler then shows the category picker or finishes.
        return null;
    }

    private static QuickShareTarget parseTargetExtra(Intent intent) {
        // Malformed JSON is printed and reported as no target rather than thrown.
        if (intent != null && intent.hasExtra("quick_share_target")) {
            try {
                String extra = intent.getStringExtra("quick_share_target");
                if (extra != null) {
                    JSONObject json = new JSONObject(extra);
                    return new QuickShareTarget(json);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
