/*
 * Shows a splash background and, two seconds after the activity starts, opens the main, intro or
 * slide-pager screen. onCreate picks the image source from resources: the bundled drawable, an
 * ImageRequest stored under "introBackground", or the theme API's result. Each source is applied
 * through loadBackground, which shows the drawable when no URL is set. A single Handler and
 * Runnable pair drives navigation: onStart schedules it and onStop cancels it.
 */
package com.fenvaza.mallcomm.prelogin.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiEndpoints;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.ScreenSlidePagerActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;

import app.images.ImageData;
import app.images.ImageRequest;

import app.network.ApiResponse;

public class SplashActivity extends AppCompatActivity {

    private final Handler navigationHandler = new Handler();
    /**
     * One shared instance, so removeCallbacks in onStart and onStop cancels exactly the runnable
     * that was posted.
     */
    private final Runnable navigationRunnable = this::navigateNext;

    //HANDLES THE SPLASH SCREEN, DISPLAYING A BACKGROUND FROM THE THEME API OR THE DEFAULT IMAGE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MallHelper.isLoggingEnabled()) Logger.log("language_code", MallcommApplication.getStringResource(R.string.id_pref_channel_id));
        // Must come before loadBackground, which finds splash_background_image with findViewById
        // and does nothing when the view is absent.
        setContentView(R.layout.activity_splash);

        try {
            if (MallcommApplication.getBoolResource(R.bool.theme_active) && MallcommApplication.getBoolResource(R.bool.theme_splash_enabled)) {
                // Splash mode 1 keeps the bundled drawable even with theming on; any other value
                // tries a stored request first, then the theme API.
                if (MallcommApplication.getIntResource(R.integer.splash_mode) == 1) {
                    loadBackground(this, null, R.drawable.bg_launch_screen);
                } else {
                    ImageRequest splashTask = ImageRequest.find("introBackground");
                    if (splashTask != null) {
                        //LOAD FROM STORED IMAGE REQUEST
                        loadBackground(this, splashTask, R.drawable.bg_launch_screen);
                    } else {
                        //NOTHING STORED, CALL THEME API
                        ApiEndpoints.AppConfigEndpoints.getTheme(MallcommApplication.getIntResource(R.integer.theme_id))
                                .then(this::applyBackgroundResult);
                    }
                }
            } else {
                loadBackground(this, null, R.drawable.bg_launch_screen);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * A failed call or empty data sets nothing, so the view keeps whatever the layout gave it; on
     * success the data must be an ImageData, since it is cast without a check.
     */
    private void applyBackgroundResult(ApiResponse apiResponse) {
        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
            ImageData imageData = (ImageData) apiResponse.getData();
            loadBackground(this, imageData.getRemoteImage(), R.drawable.bg_launch_screen);
        }
    }

    private void navigateNext() {
        if (MallcommApplication.isLoggedIn()) {
            MainActivity.start(this);
        } else if (MallcommApplication.getBoolResource(R.bool.theme_active)) {
            IntroActivity.start(this);
        } else {
            ScreenSlidePagerActivity.start(this);
        }

        // Finishing drops the splash from the back stack; the fade override has to follow the
        // start and finish calls to replace the default animation.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Removing first leaves at most one pending navigation when onStart runs again, and
        // restarts the 2000 ms wait from zero.
        navigationHandler.removeCallbacks(navigationRunnable);
        navigationHandler.postDelayed(navigationRunnable, 2000);
    }

    @Override
    public void onStop() {
        // Stops a hidden or closing splash from opening the next screen; onStart schedules it
        // again once the activity is visible.
        navigationHandler.removeCallbacks(navigationRunnable);
        super.onStop();
    }

    /**
     * Does nothing if the layout has no splash_background_image view. A request without a url is
     * not loaded; resId is shown instead.
     */
    public static void loadBackground(Activity activity, ImageRequest splashTask, int resId) {
        try {
            ImageView background = activity.findViewById(R.id.splash_background_image);
            if (background != null) {
                // A URL makes loading asynchronous: the view keeps its current image until the
                // loader calls setImageOrPlaceholder.
                if (splashTask != null && !splashTask.hasNoUrl()) {
                    splashTask.asLoader().then(response -> setImageOrPlaceholder(background, resId, response));
                } else {
                    background.setImageResource(resId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success the data is cast to Bitmap without a check, so the loader must deliver one.
     */
    private static void setImageOrPlaceholder(ImageView imageView, int resId, ApiResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            BitmapDrawable drawable = new BitmapDrawable((Bitmap) response.getData());
            imageView.setImageDrawable(drawable);
        } else {
            //IMAGE LOAD FAILED, SHOW PLACEHOLDER
            imageView.setImageResource(resId);
        }
    }
}
