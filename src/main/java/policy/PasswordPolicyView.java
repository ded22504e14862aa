/*
 * Wires two registration fields together when built. A validator on the confirm field compares it
 * with the password. Five requirement rows are inflated into the activity's fields container, and
 * an observer on the password value reruns the shared PasswordStrength analysis on each change,
 * ticking or clearing each row. Without a ViewGroup container neither the rows nor the observer
 * are set up, so only the confirm check applies.
 */
package policy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.PasswordUtils;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.ToggleImageView;

/**
 * Ties the new-password and confirm fields of the registration wizard together: the confirm
 * field is valid only when it repeats the password, and each password rule (lowercase, uppercase,
 * digit, symbol, length) gets a row under the form's fields that is ticked while the typed
 * password meets it.
 */
public class PasswordPolicyView
{
    /**
     * One analyzer is reused for every update; analyze must run before its has-queries are read.
     */
    private final PasswordUtils.PasswordStrength rules = new PasswordUtils.PasswordStrength();
    private ToggleImageView lowercaseRow;
    private ToggleImageView uppercaseRow;
    private ToggleImageView digitRow;
    private ToggleImageView symbolRow;
    private ToggleImageView lengthRow;

    public PasswordPolicyView(Activity activity, Field passwordField, Field confirmField)
    {
        // Reads the password when validation runs, so an empty confirm value never passes, and
        // "Abc1!" is valid only while the password field holds exactly "Abc1!".
        confirmField.setValidator(text -> text != null && text.length() > 0 && text.equals(passwordField.getStringValue()));

        View container = activity.findViewById(R.id.fields_container);
        if (container instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) container;
            LayoutInflater inflater = LayoutInflater.from(activity);
            lowercaseRow = addRow(inflater, group, activity.getString(R.string.reg_password_lowercase));
            uppercaseRow = addRow(inflater, group, activity.getString(R.string.reg_password_uppercase));
            digitRow = addRow(inflater, group, activity.getString(R.string.reg_password_digit));
            symbolRow = addRow(inflater, group, activity.getString(R.string.reg_password_symbol));
            lengthRow = addRow(inflater, group, activity.getString(R.string.reg_password_length));
            // A null value is analysed as an empty string. observeForever is not tied to a
            // lifecycle, so the observer stays registered until it is removed.
            passwordField.getValueData().observeForever(value -> update(value != null ? value.toString() : ""));
        }
    }

    private static ToggleImageView addRow(LayoutInflater inflater, ViewGroup group, String label)
    {
        // Inflated without attaching so the group's layout params apply, then added explicitly;
        // rows appear after the existing children, in the order addRow is called.
        View row = inflater.inflate(R.layout.requirement_row, group, false);
        ((TextView) row.findViewById(R.id.label)).setText(label);
        group.addView(row);
        return (ToggleImageView) row.findViewById(R.id.toggle);
    }

    private void update(String password)
    {
        rules.analyze(password);
        lowercaseRow.setTogged(rules.hasLowercase());
        uppercaseRow.setTogged(rules.hasUppercase());
        digitRow.setTogged(rules.hasDigit());
        symbolRow.setTogged(rules.hasSpecial());
        lengthRow.setTogged(rules.hasValidLength());
    }
}
