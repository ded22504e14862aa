/*
 * Builds toasts by hand: make() creates a white-text TextView on a rounded GradientDrawable of the
 * given colour, sets it as the toast's view and returns the toast unshown, so callers call show()
 * themselves. The kind methods only choose the colour and the duration, while makeText alone
 * returns a stock toast from a string resource. The typeface is read from the Settings singleton
 * at the moment each toast is made.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts in a coloured box by kind (normal grey, info blue, success green, error red) with white
 * text in the typeface set through Settings.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shared look of the toasts; a typeface takes effect on apply().
     */
    public static final class Settings {
        private static final Settings instance = new Settings();
        /**
         * setTypeface only stages the typeface here; toasts keep the applied one until apply()
         * copies it over, and a toast already made keeps the typeface it was made with.
         */
        private Typeface pending = Typeface.DEFAULT;
        private Typeface typeface = Typeface.DEFAULT;

        public static Settings getInstance() {
            return instance;
        }

        public Settings setTypeface(Typeface typeface) {
            this.pending = typeface;
            return this;
        }

        public void apply() {
            typeface = pending;
        }
    }

    private static Toast make(Context context, CharSequence message, int duration, int colour) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTypeface(Settings.getInstance().typeface);
        // The padding is 12dp converted to pixels and truncated, for example 24px at density 2.0;
        // the vertical padding is half of that, 12px, and the corner radius reuses the full value.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(colour);
        background.setCornerRadius(padding);
        text.setBackground(background);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }

    public static Toast makeText(Context context, int message) {
        // This bypasses make(), so the toast has the system look rather than the coloured box or
        // the chosen typeface.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, Color.DKGRAY);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0x1E, 0x88, 0xE5));
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, Color.rgb(0xD3, 0x2F, 0x2F));
    }
}
