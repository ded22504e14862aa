package com.fenvaza.mallcomm.badging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import app.menu.BadgeSettings;
import app.menu.BadgeType;
import app.menu.MenuAction;

import badges.BadgeCounts;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;

/**
 * A frame that draws a badge over the top-end corner of what it holds: a count, capped at the
 * badge settings' maximum, or a plain dot. A count of zero or less shows nothing.
 */
public class BadgeFrame extends FrameLayout {

    /**
     * Told each time the badge is shown or hidden; state is 1 while it shows, value is its count.
     */
    public interface BadgeCallback {
        void onBadgeChanged(BadgeFrame frame, int state, int value);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private BadgeType type = BadgeType.NUMBER;
    private int maxNumber = 99;
    private int count;
    private boolean visible;
    private int size;
    private BadgeCallback callback;

    public BadgeFrame(Context context) {
        this(context, null);
    }

    public BadgeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1.5f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        setTextSizeDp(11.0f);
        applyTheme();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // Style

    /**
     * Takes the app's badge colours again, as after a theme change.
     */
    public void applyTheme() {
        fillPaint.setColor(DeviceHelper.getBadgeBackgroundColour());
        borderPaint.setColor(DeviceHelper.getBadgeBorderColour());
        textPaint.setColor(DeviceHelper.getBadgeTextColour());
        invalidate();
    }

    public void setBackgroundColour(int colour) {
        fillPaint.setColor(colour);
        invalidate();
    }

    public void setBorderColour(int colour) {
        borderPaint.setColor(colour);
        invalidate();
    }

    public void setTextColour(int colour) {
        textPaint.setColor(colour);
        invalidate();
    }

    public void setTextSizeDp(float sizeDp) {
        textPaint.setTextSize(dp(sizeDp));
        invalidate();
    }

    /**
     * The size of what the badge sits on; the badge takes a third of it. Zero leaves the badge
     * sized by its text.
     */
    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setCallback(BadgeCallback callback) {
        this.callback = callback;
    }

    public void configure(BadgeSettings settings, BadgeType type) {
        this.type = type;
        this.maxNumber = settings.maxNumber;
        fillPaint.setColor(settings.backgroundColour);
        textPaint.setColor(settings.textColour);
        invalidate();
    }

    /**
     * Takes the style of the settings: their type, maximum and colours.
     */
    public void setBadge(BadgeSettings settings) {
        configure(settings, settings.type);
    }

    public void applyBadge(BadgeSettings settings) {
        setBadge(settings);
    }

    // Value

    public void setBadgeCount(int count) {
        this.count = count;
        notifyChanged();
        invalidate();
    }

    /**
     * Shows the count for an entry of a menu; the action only says which entry it is.
     */
    public void setBadge(int count, MenuAction action) {
        setBadgeCount(count);
        if (count > 0) {
            showBadge();
        } else {
            hideBadge();
        }
    }

    /**
     * Shows the badge count stored for the category within the given badge source.
     */
    public void bindBadge(Object source, int categoryId) {
        setBadge(BadgeCounts.getInstance().getCountInSource(source, categoryId), null);
    }

    public void setValue(Object source, Integer categoryId) {
        setBadgeCount(BadgeCounts.getInstance().getCountInSource(source, categoryId));
    }

    public void showBadge() {
        visible = true;
        notifyChanged();
        invalidate();
    }

    public void hideBadge() {
        visible = false;
        notifyChanged();
        invalidate();
    }

    public void show() {
        showBadge();
    }

    public void hide() {
        hideBadge();
    }

    private boolean isShowing() {
        return visible && count > 0 && type != BadgeType.NONE;
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onBadgeChanged(this, isShowing() ? 1 : 0, isShowing() ? count : 0);
        }
    }

    // Drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isShowing()) {
            return;
        }
        String text = count > maxNumber ? maxNumber + "+" : String.valueOf(count);
        float radius;
        if (type == BadgeType.DOT) {
            radius = size > 0 ? size / 8f : dp(5);
        } else {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            radius = Math.max(textBounds.height(), textBounds.width()) / 2f + dp(4);
            if (size > 0) {
                radius = Math.max(radius, size / 6f);
            }
        }
        float cx = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? radius + 1 : getWidth() - radius - 1;
        float cy = radius + 1;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
        if (type != BadgeType.DOT) {
            canvas.drawText(text, cx, cy + textBounds.height() / 2f, textPaint);
        }
    }
}
