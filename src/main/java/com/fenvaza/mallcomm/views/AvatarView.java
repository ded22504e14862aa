/*
 * An avatar image that shows initials on a coloured background until a photo loads, and that can
 * fetch fresh avatar data through AvatarRefreshTask. setAvatarData builds the AvatarDrawable from
 * an AvatarSource, setImage loads a photo through PicassoHelper, and startRefresh runs the task
 * while a spinning drawable plays. The refreshing and loadingAnimating flags keep a refresh or a
 * spinner from starting twice; refreshing stays set until clearRefreshFlag is called.
 */
package com.fenvaza.mallcomm.views;

import app.menu.AvatarSource;
import tasks.AvatarRefreshTask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.Helpers.Logger;

public class AvatarView extends de.hdodenhof.circleimageview.CircleImageView {

    AvatarDrawable avatarDrawable;
    boolean refreshing = false;
    boolean loadingAnimating = false;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setAvatar(AvatarView view, AvatarSource avatarSource) {
        if (view != null && avatarSource != null) {
            view.setAvatarData(avatarSource);
        }
    }

    public void init() {
        Logger.debug("AvatarView", "init");
    }

    public void clear() {
        stopLoadingAnimation();
        Logger.debug("AvatarView", "clearImage");
        // Shows the initials drawable again, which is still null before setAvatarData has run.
        setImageDrawable(avatarDrawable);
    }

    public void clearRefreshFlag() {
        refreshing = false;
    }

    public void refresh() {
        startRefresh(true);
    }

    public void startRefresh(boolean animateWhileWaiting) {
        // Only one refresh runs at a time: later calls are ignored until clearRefreshFlag resets
        // the flag.
        if (!refreshing) {
            refreshing = true;
            if (animateWhileWaiting) {
                showLoadingAnimation();
            }
            Logger.debug("AvatarView", "runRefreshTask");
            AvatarRefreshTask.run(this);
        }
    }

    public void showLoadingAnimation() {
        if (!loadingAnimating) {
            loadingAnimating = true;
            Logger.debug("AvatarView", "showLoadingAnimation");
            setImageDrawable(getResources().getDrawable(2131165306));
            // Spins the loading drawable about its centre, one turn every 500 ms at constant
            // speed, until stopLoadingAnimation clears it.
            Animation a = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setInterpolator(new LinearInterpolator());
            a.setDuration(500);
            a.setRepeatCount(Animation.INFINITE);
            setAnimation(a);
        }
    }

    public void stopLoadingAnimation() {
        Logger.debug("AvatarView", "stopLoadingAnimation");
        loadingAnimating = false;
        setAnimation(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Logger.debug("AvatarView", "onDraw");

        // With no avatar data yet, drawing starts a refresh; the refreshing flag keeps later
        // frames from starting another.
        if (avatarDrawable == null) {
            Logger.debug("AvatarView", "mAvatarDrawable==null");
            refresh();
        }

        super.onDraw(canvas);
    }

    public void setAvatarData(AvatarSource avatarSource) {
        Logger.debug("AvatarView", "setAvatarData");
        stopLoadingAnimation();
        avatarDrawable =
                new AvatarDrawable(
                        avatarSource.getAvatarText(),
                        avatarSource.getAvatarColor(),
                        avatarSource.getAvatarTextColor());

        setImageDrawable(avatarDrawable);
    }

    public void setImage(Uri imageUri) {
        stopLoadingAnimation();
        Logger.debug("AvatarView", "setImage " + imageUri.toString());

        PicassoHelper.getInstance().loadUri(imageUri).setPlaceholder(avatarDrawable).into(this);
    }

    /**
     * An inner, non-static class, so getLayoutParams in the size methods refers to the enclosing
     * AvatarView, and the drawable reports the view's layout width and height as its intrinsic
     * size.
     */
    public class AvatarDrawable extends Drawable {
        private final String initials;
        private int backgroundColour;
        private final Paint paint;

        public AvatarDrawable(String initials, int backgroundColour, int textColour) {
            super();
            this.backgroundColour = backgroundColour;
            this.initials = initials;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColour);
            paint.setTextAlign(Paint.Align.CENTER);
            // This is only a starting size; draw resizes the text to fit the canvas.
            paint.setTextSize(48);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {

            // Fill with the background colour
            canvas.drawColor(backgroundColour);

            // The initials are 60% of the canvas height; for example, a 100 px canvas gives 60 px
            // text.
            int targetTextSize = (int) (0.6f * canvas.getHeight());
            int textSize = (int) paint.getTextSize();
            if (textSize != targetTextSize) {
                paint.setTextSize(targetTextSize);
            }

            int xPos = canvas.getWidth() / 2;
            // ascent is negative, so subtracting half the sum of descent and ascent moves the
            // baseline down; with height 100, ascent -45 and descent 12, the baseline lands at 50
            // + 16.5, truncated to 66.
            int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
            // returns the baseline as (y) to vertically
            // center the text baseline.

            canvas.drawText(initials, xPos, yPos, paint);
        }

        @Override
        public int getIntrinsicHeight() {
            return getLayoutParams().height;
        }

        @Override
        public int getIntrinsicWidth() {
            return getLayoutParams().width;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go to the paint, so they affect only the initials; the
            // background fill in draw does not use the paint.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
