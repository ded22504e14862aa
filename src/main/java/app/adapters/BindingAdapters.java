package app.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The app's binding adapters: the text adapters of the data-binding library (setText only when the
 * text changed, setTextWatcher), the text read back for two-way bindings, a drawable resource id
 * as an icon (0 clears it), and a progress bar's status as its secondary progress.
 */
public class BindingAdapters extends TextViewBindingAdapter {

    public static String getText(TextView view) {
        return getTextString(view);
    }

    public static String readText(TextView view) {
        return getTextString(view);
    }

    public static String getEditTextString(TextView view) {
        return getTextString(view);
    }

    public static String getTextValue(TextView view) {
        return getTextString(view);
    }

    public static void setTextValue(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setIcon(ImageView view, int icon) {
        if (icon == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(icon);
        }
    }

    public static void setStatus(ProgressBar view, int status) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), status);
    }
}
