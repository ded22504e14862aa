package com.fenvaza.mallcomm.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.fragments.BaseFragment;

import com.fenvaza.mallcomm.MainActivity;

import java.net.URISyntaxException;

/**
 * Takes links that point into this app. A web page's link to one of the app's own screens is
 * opened inside the app instead of being handed to another app; started with a link itself, the
 * activity passes it on to the main screen.
 */
public class LinksHandlerActivity extends Activity {

    /**
     * True when url is an intent link that one of this app's screens answers; that screen is then
     * started (from the fragment's activity when there is one).
     */
    public static boolean handleLink(String url, Context context, BaseFragment host) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        if (!context.getPackageName().equals(intent.getPackage())) {
            return false;
        }
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            return false;
        }
        Activity activity = host != null ? host.getActivity() : null;
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(this, MainActivity.class);
        main.setData(getIntent().getData());
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
        finish();
    }
}
