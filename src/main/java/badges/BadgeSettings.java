/*
 * Reads and writes the "badges" flag in the "options" preferences. When hasBadgeFeature is false
 * the stored flag is ignored and badges count as enabled; when the flag was never set it defaults
 * to true.
 */
package badges;

import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

public abstract class BadgeSettings
{
    public static boolean isBadgesEnabled()
    {
        if (hasBadgeFeature())
        {
            SharedPreferences prefs = MallcommApplication.getContext().getSharedPreferences("options", 0);
            return prefs.getBoolean("badges", true);
        }

        return true;
    }

    public static boolean hasBadgeFeature()
    {
        return MallcommApplication.isFeatureEnabled(2130968632);
    }

    public static void setBadgesEnabled(boolean enabled)
    {
        SharedPreferences.Editor edit = MallcommApplication.getContext().getSharedPreferences("options", 0).edit();
        edit.putBoolean("badges", enabled);
        edit.apply();
    }
}
