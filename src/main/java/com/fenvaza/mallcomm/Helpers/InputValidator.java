package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.util.Patterns;

import com.fenvaza.mallcomm.R;

/**
 * Checks typed text for the prelogin forms and dialogs. Each check takes the field text and fits
 * a field validator as a method reference.
 */
public abstract class InputValidator
{
    /**
     * A value that must be given, such as a choice from a list.
     */
    public static boolean validate(String text)
    {
        return isNotBlank(text);
    }

    public static boolean isOptional(String text)
    {
        return true;
    }

    public static boolean isNotBlank(String text)
    {
        return text != null && text.trim().length() > 0;
    }

    /**
     * A checkbox field's text is "1" while it is checked.
     */
    public static boolean isChecked(String text)
    {
        return "1".equals(text);
    }

    public static boolean isEmail(String text)
    {
        return isValidEmail(text);
    }

    public static boolean isValidEmail(String text)
    {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /**
     * False for text the server cannot store: characters outside the basic multilingual plane,
     * such as emoji.
     */
    public static boolean isValid(String text)
    {
        if (text == null)
        {
            return false;
        }
        for (int i = 0; i < text.length(); i++)
        {
            if (Character.isSurrogate(text.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the user the email address entered is not valid.
     */
    public static void notifyInvalid(Context context)
    {
        AlertDialogs.newAlertBuilder(context, R.string.forgotten_warning, R.string.form_error_email, true)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
