package com.fenvaza.mallcomm.Helpers;

import android.net.Uri;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

/**
 * Build settings read from the app's resources: which brand this build is, whether it is a test
 * build, and the label of the environment (server) the app talks to.
 */
public abstract class AppConfig {

    public static boolean isPrimaryBrand() {
        return MallcommApplication.getBooleanRes(R.bool.brand_primary);
    }

    public static boolean isSecondaryBrand() {
        return MallcommApplication.getBooleanRes(R.bool.brand_secondary);
    }

    public static boolean isThirdBrand() {
        return MallcommApplication.getBooleanRes(R.bool.brand_third);
    }

    public static boolean isTestBuild() {
        return MallcommApplication.getBooleanRes(R.bool.test_build);
    }

    public static boolean hideEnvironment() {
        return MallcommApplication.getBooleanRes(R.bool.hide_environment);
    }

    /**
     * The host name of the API server in use, or "" when it has none.
     */
    public static String getEnvironmentLabel() {
        String host = Uri.parse(MallHelper.EndpointType.API.getBaseUrl()).getHost();
        return host != null ? host : "";
    }
}
