/*
 * Builds a header layout for an activity and keeps its toolbar, background image and content
 * frames clear of the system bars. attach turns off decor fitting, inflates the layout and listens
 * for window insets on secondFrame. Each inset change is stored and reapplied as padding on the
 * toolbar and content frames, and as margins on the background image. The hide flags and insets
 * are kept in fields, so calls made before the layout or insets exist take effect on the next
 * inset pass, and detach drops the activity and layout so the guarded setters then do nothing.
 */
package app.res;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.binding.HeaderBarBinding;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.util.Objects;

public class ActionBarDelegate {
    private AppCompatActivity activity;
    private ActionBarView actionBarView;
    private HeaderBarBinding binding;
    /**
     * Last system-bar insets seen; zero until the first inset callback arrives.
     */
    private Insets insets = Insets.of(0, 0, 0, 0);
    private boolean statusBarHidden = false;
    /**
     * By default the background image gets a top margin of the status bar height and no bottom
     * margin.
     */
    private boolean navBarHidden = true;

    private void applyInsets() {
        if (!isAttached()) {
            return;
        }
        Objects.requireNonNull(this.binding);
        View view = binding.thirdFrame;
        // Pushes the toolbar frame below the status bar while keeping its other padding.
        view.setPadding(view.getPaddingLeft(), this.insets.top, this.binding.thirdFrame.getPaddingRight(), this.binding.thirdFrame.getPaddingBottom());
        View view2 = this.binding.frameContainer;
        // Keeps content above the navigation bar by padding only the bottom of the container.
        view2.setPadding(view2.getPaddingLeft(), this.binding.frameContainer.getPaddingTop(), this.binding.frameContainer.getPaddingRight(), this.insets.bottom);
        // Refreshes the image margins, which depend on the same insets.
        setBarMargins(this.statusBarHidden, this.navBarHidden);
    }

    public static void setLightStatusBar(AppCompatActivity activity, int backgroundColour) {
        if (Build.VERSION.SDK_INT >= 23) {
            // perceived brightness of the colour decides between light and dark bar icons
            double luminance = (Color.red(backgroundColour) * 0.299d) + (Color.green(backgroundColour) * 0.587d) + (Color.blue(backgroundColour) * 0.114d);
            // For example, white gives 255/255 = 1.0, so a light status bar appearance is
            // requested; pure red gives 0.299, below 0.5, so it is not.
            setLightStatusBarMode(activity, Boolean.valueOf(luminance / 255.0d > 0.5d));
        }
    }

    private WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets) {
        this.insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        applyInsets();
        // Consuming the insets stops secondFrame's children from receiving them again, since the
        // padding is already applied here.
        return WindowInsetsCompat.CONSUMED;
    }

    public static void setLightStatusBarMode(AppCompatActivity activity, Boolean isLight) {
        // A null value leaves the window unchanged; otherwise the navigation bar is set to light
        // appearance whatever the colour.
        if (isLight != null) {
            Window window = activity.getWindow();
            Objects.requireNonNull(window);
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(isLight.booleanValue());
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    public boolean isAttached() {
        return (this.activity == null || this.binding == null) ? false : true;
    }

    public ActionBarView getOrCreateActionBarView(boolean showHomeWidget) {
        if (this.actionBarView == null) {
            // Created once; later calls ignore showHomeWidget and return the same view. Needs
            // attach to have run, because both activity and binding are dereferenced.
            this.actionBarView = new ActionBarView(this.activity, showHomeWidget);
            this.actionBarView.setId(R.id.action_bar_toolbar);
            AppCompatActivity currentActivity = this.activity;
            Objects.requireNonNull(currentActivity);
            int dimensionPixelSize = currentActivity.getResources().getDimensionPixelSize(R.dimen.margin_half);
            HeaderBarBinding headerBarBinding = this.binding;
            Objects.requireNonNull(headerBarBinding);
            headerBarBinding.thirdFrame.setElevation(dimensionPixelSize);
            // Moves the toolbar's colour onto thirdFrame and clears the view's own background, so
            // the frame paints the colour behind the toolbar and the status bar area.
            setBackgroundColour(this.actionBarView.getBackgroundColour());
            this.actionBarView.setBackground(null);
            int dimensionPixelSize2 = this.activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
            // Added at the standard action bar height to thirdFrame, whose top padding already
            // holds the status bar inset.
            this.binding.thirdFrame.addView(this.actionBarView, new FrameLayout.LayoutParams(-1, dimensionPixelSize2));
        }
        return this.actionBarView;
    }

    public void addContent(View view) {
        Objects.requireNonNull(this.binding);
        // Requires attach, otherwise requireNonNull throws.
        this.binding.firstFrame.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    public void applyBackgroundColour(int backgroundColour) {
        if (!isAttached()) {
            return;
        }
        setLightStatusBar(this.activity, backgroundColour);
    }

    public void attach(AppCompatActivity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        // Lets the layout draw under the system bars; the inset listener below then adds the
        // padding needed.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        HeaderBarBinding inflate = HeaderBarBinding.inflate(activity.getLayoutInflater());
        this.binding = inflate;
        activity.setContentView(inflate.getRoot());
        // Only secondFrame's listener receives insets, so all inset handling goes through
        // onApplyInsets.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.secondFrame, (view, windowInsets) -> onApplyInsets(view, windowInsets));
    }

    public void detach() {
        this.activity = null;
        this.binding = null;
    }

    public void setBackgroundResource(int drawable) {
        if (!isAttached()) {
            return;
        }
        Objects.requireNonNull(this.binding);
        this.binding.imageView.setBackgroundResource(drawable);
    }

    public void setBarMargins(boolean statusBarHidden, boolean navBarHidden) {
        // The flags are stored before the attach check, so a call made while detached is applied
        // by the next inset pass.
        this.statusBarHidden = statusBarHidden;
        this.navBarHidden = navBarHidden;
        if (!isAttached()) {
            return;
        }
        ActionBarView actionBarView = this.actionBarView;
        if (actionBarView != null && actionBarView.getBackgroundColour() == 0) {
            // A toolbar colour of 0 forces the top margin off, overriding the caller. For example,
            // insets of top 63 and bottom 126 with (false, false) give margins 0,63,0,126, but
            // 0,0,0,126 when the toolbar colour is 0.
            this.statusBarHidden = true;
        }
        Objects.requireNonNull(this.binding);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.binding.imageView.getLayoutParams();
        layoutParams.setMargins(0, this.statusBarHidden ? 0 : this.insets.top, 0, this.navBarHidden ? 0 : this.insets.bottom);
        this.binding.imageView.setLayoutParams(layoutParams);
    }

    public void setBackgroundAndMargins(boolean statusBarHidden, boolean navBarHidden, int backgroundDrawableId) {
        if (!isAttached()) {
            return;
        }
        Objects.requireNonNull(this.binding);
        this.binding.imageView.setBackgroundResource(backgroundDrawableId);
        // Sets the image first and then the margins, so both change in one call; does nothing when
        // detached.
        setBarMargins(statusBarHidden, navBarHidden);
    }

    public void setBackgroundColour(int colour) {
        // Only the binding is needed here; the status bar icon update below is skipped unless the
        // delegate is fully attached.
        if (this.binding == null) {
            return;
        }
        if (colour == 0) {
            // Colour 0 drops the image's top margin and keeps the current navigation flag.
            setBarMargins(true, this.navBarHidden);
        }
        this.binding.thirdFrame.setBackgroundColor(colour);
        applyBackgroundColour(colour);
    }
}
