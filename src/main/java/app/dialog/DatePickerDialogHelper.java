/*
 * Shows a date picker inside an alert dialog whose title, starting date and actions come from a
 * DatePickerCallback. showDatePickerDialog inflates the layout and reads the title and date from
 * the callback. It forwards every date change and the positive-button press back to the callback.
 * Once the dialog is shown, it clicks the first text view whose text equals the picker's year, and
 * findTextViewByText finds that view with a depth-first search of the inflated view tree.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;

import java.util.Calendar;

public abstract class DatePickerDialogHelper {
    /**
     * Searches depth-first, in child order, and returns the first TextView whose text equals the
     * given string exactly, or null. A ViewGroup is never matched itself; only its descendants are
     * checked.
     */
    private static TextView findTextViewByText(View view, String text) {
        if (view instanceof ViewGroup) {
            // If the view is a ViewGroup, search within its children
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                TextView result = findTextViewByText(child, text);
                if (result != null) {
                    return result;
                }
            }
        } else if (view instanceof TextView) {
            // If the view is a TextView, check its text
            TextView textView = (TextView) view;
            // The comparison calls equals on the view's CharSequence, so whether a view matches
            // depends on that object's equals with a String.
            if (textView.getText().equals(text)) {
                return textView;
            }
        }

        return null;
    }

    public static void showDatePickerDialog(
            Context context, DatePickerCallback callback) {
        View popupView =
                LayoutInflater.from(context)
                        .inflate(R.layout.dialog_datepicker_layout, null);

        DatePicker datePicker = popupView.findViewById(R.id.datePicker);
        TextView titleView = popupView.findViewById(R.id.title);

        // The title must not be null, because length() is called on it; an empty title hides the
        // title view rather than leaving a blank line.
        CharSequence title = callback.getTitle();

        if (title.length() > 0) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        Calendar date = callback.getDate();

        // Calendar.MONTH is zero-based, and DatePicker.init expects the same, so no adjustment is
        // needed. The listener passes the picker's zero-based month to the callback unchanged.
        datePicker.init(
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(
                            DatePicker picker, int year, int month, int day) {
                        // Passes the outer picker reference, which is the same instance that fired
                        // the event.
                        callback.onDateChanged(datePicker, year, month, day);
                    }
                });

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popupView)
                .setPositiveButton(R.string.date_desc,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The dialog is not dismissed here; closing it on confirm is left
                                // to the callback.
                                callback.onConfirm(dialog);
                            }
                        })

                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // cancel() fires any cancel listener before the dialog closes.
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        })
                .create();

        dialog.show();

        // Click the view that shows the current year
        View yearView =
                findTextViewByText(popupView, Integer.toString(datePicker.getYear()));

        // The text searched for is the decimal form of getYear(). If no view matches, nothing is
        // clicked. This runs after show() so the click acts on the picker in the displayed dialog.
        if (yearView != null) {
            yearView.performClick();
        }
    }

    public interface DatePickerCallback {
        CharSequence getTitle();

        Calendar getDate();

        void onConfirm(DialogInterface dialog);

        /**
         * i, j and k are the year, the zero-based month and the day of month, forwarded unchanged
         * from the picker listener.
         */
        void onDateChanged(DatePicker datePicker, int i, int j, int k);
    }
}
