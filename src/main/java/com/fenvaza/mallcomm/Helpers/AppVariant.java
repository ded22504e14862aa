package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

/**
 * Which build of the app this is, by its app_id resource.
 */
public abstract class AppVariant {

    private static boolean isAppId(int appId) {
        return MallcommApplication.getIntegerRes(R.integer.app_id) == appId;
    }

    public static boolean isAppId16() {
        return isAppId(16);
    }

    public static boolean isAppId40() {
        return isAppId(40);
    }
}
