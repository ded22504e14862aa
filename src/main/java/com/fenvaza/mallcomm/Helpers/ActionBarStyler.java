/*
 * Installs the activity's toolbar as its support action bar, colours it from app colours, and
 * replaces the title with a logo drawable chosen by app flavour, activity type and layout.
 * styleActionBarDefault delegates to styleActionBar with the default layout, and styleActionBar
 * may call updateNavigation to set the home button. The back and menu icons are tinted once and
 * cached in static fields, which every activity styled afterwards shares.
 */
package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvaza.mallcomm.ForgottenPasswordActivity;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

public abstract class ActionBarStyler {

    /**
     * Built lazily by getBackIcon and reused on every later call, so the tint colour is read only
     * on first use; a colour change after that does not reach the cached drawable.
     */
    private static Drawable backIcon = null;
    private static Drawable menuIcon = null;

    public static void styleActionBarDefault(AppCompatActivity source, boolean showNavigationIcon) {
        styleActionBar(source, showNavigationIcon, R.layout.action_bar_default);
    }

    public static void styleActionBar(AppCompatActivity source, boolean showNavigationIcon, int actionBarLayout) {

        // If the current layout has no view with this id, no toolbar is installed, and the rest of
        // the method works on whatever support action bar the theme provides, which may be none.
        Toolbar toolbar = source.findViewById(R.id.toolbar);
        if (toolbar != null) {
            source.setSupportActionBar(toolbar);
            toolbar.setTitleTextColor( MallcommApplication.getAppColor(R.color.navigationBarTextColor) );
        }

        ActionBar actionBar = source.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable( MallcommApplication.getAppColor(R.color.navigationBarBackgroundColor) ));

            String imageName;
            // Example: in a mall app with layout action_bar_dashboard, the layout is not the
            // default, so "login_logo" is chosen; in a dashboard app with that same layout,
            // "dashboard_logo" is chosen.
            if (!DeviceHelper.isAuthApp()) {
                if (DeviceHelper.isMallApp()) {
                    imageName = (actionBarLayout != R.layout.action_bar_default) ? "login_logo" : "main_logo";
                } else if (DeviceHelper.isDashboardApp()) {
                    imageName = (actionBarLayout == R.layout.action_bar_dashboard) ? "dashboard_logo" : "login_logo";
                } else if (DeviceHelper.isMainApp() && (source instanceof MainActivity)) {
                    imageName = "main_logo";
                } else {
                    imageName = "login_logo";
                }
            } else {
                if ((source instanceof RegisterActivity) || (source instanceof LoginActivity) || (source instanceof ForgottenPasswordActivity)) {
                    imageName = "nav_bar_logo";
                } else {
                    imageName = "login_logo";
                }
            }

            if (showNavigationIcon) {
                // isBackNavigation is passed as true, so this path always shows the back arrow and
                // never the menu icon.
                updateNavigation(source, false, true);
            }

            // getIdentifier returns 0 when no drawable has this name; the bar then keeps its plain
            // title and no custom view is inflated.
            int imageRes = source.getResources().getIdentifier(imageName, "drawable", source.getPackageName());
            if (imageRes > 0) {
                actionBar.setTitle("");
                actionBar.setDisplayShowTitleEnabled(false);
                View actionBarView = source.getLayoutInflater().inflate(actionBarLayout, null);

                // The layout passed in must contain an ImageView with this id; otherwise ivLogo is
                // null and the next line throws.
                ImageView ivLogo = actionBarView.findViewById(R.id.iv_action_bar_logo);
                ivLogo.setImageResource(imageRes);

                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(actionBarView);
                if (toolbar != null) {
                    // Sets the start inset to zero so the custom logo view sits at the start edge,
                    // and keeps the existing end inset.
                    toolbar.setContentInsetsRelative(0, toolbar.getContentInsetEnd());
                }
            }
        }
    }

    private static Drawable getBackIcon() {
        if (backIcon == null) {
            backIcon = tintedDrawable(R.drawable.ic_arrow_back_24dp_white, R.color.navigationButtonTitleColor);
        }

        return backIcon;
    }

    /**
     * Tinting is skipped when the configured colour is exactly white; any other colour is painted
     * over the icon's opaque pixels with SRC_ATOP, which keeps the icon's shape.
     */
    private static Drawable tintedDrawable(int drawableResId, int colorResId) {
        Drawable drawable = MallcommApplication.getContext().getResources().getDrawable(drawableResId);
        if (MallcommApplication.getAppColor(colorResId) != Color.WHITE) {
            drawable.setColorFilter(MallcommApplication.getAppColor(colorResId), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    private static Drawable getMenuIcon() {
        if (menuIcon == null) {
            menuIcon = tintedDrawable(R.drawable.ic_menu_24dp_white, R.color.navigationButtonTitleColor);
        }

        return menuIcon;
    }

    /**
     * isBackNavigation takes priority over visible: when it is true the back icon is shown
     * whatever visible is; visible alone gives the menu icon; when both are false the home button
     * is hidden.
     */
    private static void updateNavigation(AppCompatActivity source, boolean visible, boolean isBackNavigation) {
        ActionBar actionBar = source.getSupportActionBar();
        if (actionBar != null) {
            if (visible || isBackNavigation) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                if (isBackNavigation) {
                    actionBar.setHomeAsUpIndicator(getBackIcon());
                } else {
                    actionBar.setHomeAsUpIndicator(getMenuIcon());
                }
            } else {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

}
