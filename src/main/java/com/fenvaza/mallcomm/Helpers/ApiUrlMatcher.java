package com.fenvaza.mallcomm.Helpers;

import android.net.Uri;

/**
 * Tells whether a URL points at one of the app's own servers (API, SSO, payments, food ordering),
 * by comparing its host with theirs.
 */
public abstract class ApiUrlMatcher {

    public static boolean matches(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (MallHelper.EndpointType type : MallHelper.EndpointType.values()) {
            String baseUrl = type.getBaseUrl();
            if (baseUrl != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost())) {
                return true;
            }
        }
        return false;
    }
}
