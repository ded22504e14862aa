/*
 * Shows the pre-login intro as a swipeable pager and routes the user to login, registration or the
 * about screen. Each page is a ScreenSlideFragment built for its position. In the lead-in layout
 * an overlay view fades in as the user nears the configured start index and receives the touches
 * from that page. On some builds, reaching certain pages shows a one-time dialog, and a flag in
 * the screenslidersPrefs preferences stops each dialog from appearing again.
 */
package com.fenvaza.mallcomm;

import app.res.ScreenSlideFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.Helpers.ActionBarStyler;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

public class ScreenSlidePagerActivity extends AppCompatActivity {
    /**
     * Read when the class first loads, so it relies on MallcommApplication.getInstance() already
     * being set, which holds once the Application exists.
     */
    private static final int PAGE_COUNT = MallcommApplication.getIntegerRes(R.integer.screenslider_numberofscreens);
    private PagerAdapter pagerAdapter;
    private View overlayView;
    private View secondaryOverlayView;
    /**
     * Loaded lazily on the first showIntroDialog call; disableDialog writes through it afterwards.
     */
    private SharedPreferences sharedPreferences;
    private View skipButtonView;
    private ViewPager viewPager;

    /**
     * Leaves every page untouched; it is installed as the pager's page transformer.
     */
    public class NoOpPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    /**
     * Supplies a new fragment for each of PAGE_COUNT positions, passing the position in its
     * arguments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return ScreenSlidePagerActivity.PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            ScreenSlideFragment fragment = new ScreenSlideFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            // Only the page at the pre-login start index forwards its touches to the overlay, and
            // only when the layout has one.
            if (overlayView != null && position == getResources().getInteger(R.integer.screenslider_pre_login_start_index)) {
                fragment.setTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        overlayView.dispatchTouchEvent(event);
                        // Returning true consumes the event, so the fragment's own views never see
                        // it.
                        return true;
                    }
                });
            }
            return fragment;
        }
    }

    private void disableDialog(String key, DialogInterface dialog, int which) {
        // commit() writes synchronously, so the dialog stays suppressed even if the process ends
        // right after.
        this.sharedPreferences.edit().putBoolean(key, false).commit();
        dialog.dismiss();
    }

    public static void start(Context context) { launch(context); }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScreenSlidePagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void goToLogin(View view) {
        if (this.overlayView != null) {
            // With an overlay the login controls are part of the pager, so this jumps straight to
            // page 2 with no animation instead of opening LoginActivity.
            this.viewPager.setCurrentItem(2, false);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void goToRegister(View view) {
        // register_mode 1 goes through the centre search. Any other mode opens registration
        // directly and passes default_mall_id as centreid when it is positive.
        Intent intent = getResources().getInteger(R.integer.register_mode) == 1 ? new Intent(this, SearchCentreActivity.class) : new Intent(this, RegisterActivity.class);
        if (getResources().getInteger(R.integer.register_mode) != 1 && getResources().getInteger(R.integer.default_mall_id) > 0) {
            intent.putExtra("centreid", getResources().getInteger(R.integer.default_mall_id));
        }
        startActivity(intent);
    }

    public void onBackPressed() {
        // Back moves one page left; the activity is left only from page 0.
        if (this.viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int transitionPage;
        // The lead-in layout is the one expected to contain the overlay views; the plain layout
        // may leave overlayView null, which disables every overlay branch.
        if (MallcommApplication.getBooleanRes(R.bool.enable_leadin_animation)) {
            setContentView(R.layout.activity_screen_slide_leadin);
        } else {
            setContentView(R.layout.activity_screen_slide);
        }
        ActionBarStyler.styleActionBarDefault(this, false);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        this.viewPager.setPageTransformer(true, new NoOpPageTransformer());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.overlayView = findViewById(R.id.overlay);
        if (this.overlayView != null) {
            this.secondaryOverlayView = findViewById(R.id.overlay_below);
            this.skipButtonView = findViewById(R.id.skip_tut);
            if (this.skipButtonView != null) {
                this.skipButtonView.setVisibility(View.VISIBLE);
                this.skipButtonView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The skip button jumps back to page 0 with no animation.
                        ScreenSlidePagerActivity.this.viewPager.setCurrentItem(0, false);
                    }
                });
            }
        }
        transitionPage = getResources().getInteger(R.integer.screenslider_pre_login_start_index);
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Fades the overlay in with the swipe. Pages before transitionPage - 1 show it at
            // alpha 0, pages from transitionPage on show it at alpha 1, and on the page just
            // before transitionPage the alpha follows the scroll offset. Example: with a start
            // index of 3, scrolling halfway from page 2 to page 3 sets alpha 0.5.
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                if (ScreenSlidePagerActivity.this.overlayView != null) {
                    if (position >= transitionPage) {
                        ScreenSlidePagerActivity.this.overlayView.setAlpha(1.0f);
                        if (ScreenSlidePagerActivity.this.secondaryOverlayView != null) {
                            ScreenSlidePagerActivity.this.secondaryOverlayView.setAlpha(1.0f);
                            return;
                        }
                        return;
                    } else if (position == transitionPage - 1) {
                        ScreenSlidePagerActivity.this.overlayView.setAlpha(v);
                        if (ScreenSlidePagerActivity.this.secondaryOverlayView != null) {
                            ScreenSlidePagerActivity.this.secondaryOverlayView.setAlpha(v);
                            return;
                        }
                        return;
                    } else {
                        ScreenSlidePagerActivity.this.overlayView.setAlpha(0.0f);
                        if (ScreenSlidePagerActivity.this.secondaryOverlayView != null) {
                            ScreenSlidePagerActivity.this.secondaryOverlayView.setAlpha(0.0f);
                            return;
                        }
                        return;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Intro dialogs appear only when DeviceHelper.isAppId29() is true, and only on
                // pages 0 and 2, each keyed by its own preference.
                if (DeviceHelper.isAppId29()) {
                    if (position == 0) {
                        ScreenSlidePagerActivity.this.showIntroDialog("showScreen1Dialog", R.string.screen_01_message);
                    } else if (position == 2) {
                        ScreenSlidePagerActivity.this.showIntroDialog("showScreen3Dialog", R.string.screen_03_message);
                    }
                }
            }
        };
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // Posted to the pager's queue so the page-0 dialog check runs after layout, without
        // waiting for the user to select a page.
        this.viewPager.post(new Runnable() {
            public void run() {
                pageChangeListener.onPageSelected(0);
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() keeps the tint from spreading to other users of the same drawable
                // resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.AboutActivity_tint), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * A key that has never been stored defaults to true, so each dialog shows until its Ok button
     * sets the key to false.
     */
    public void showIntroDialog(String key, int textResourceId) {
        if (this.sharedPreferences == null) {
            this.sharedPreferences = MallcommApplication.getInstance().getSharedPreferences("screenslidersPrefs", MODE_PRIVATE);
        }
        if (this.sharedPreferences.getBoolean(key, true)) {
            AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
            alert1.setTitle(getString(R.string.app_name));
            alert1.setMessage(getString(textResourceId));
            alert1.setPositiveButton("Ok", (dialog, which) -> disableDialog(key, dialog, which));
            alert1.show();
        }
    }
}
