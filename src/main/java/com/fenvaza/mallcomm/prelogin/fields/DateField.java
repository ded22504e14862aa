/*
 * Backs a date form field whose text is a date string in the default locale's date format.
 * openDatePicker parses the current text with that format and falls back to the current time when
 * the text is empty or does not parse. It then shows a date picker built from one Calendar that
 * the callback reads and updates. Confirming formats that Calendar with the same DateFormat and
 * stores the result as the field value, so a stored value can be parsed again the next time the
 * picker opens.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import app.dialog.DatePickerDialogHelper;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import forms.FieldType;
import model.FieldValidator;
import forms.FieldValue;

public class DateField extends Field
{
    /**
     * Used both for parsing in openDatePicker and for formatting in onConfirm, which keeps the
     * stored text readable by the next parse.
     */
    private DateFormat dateFormat;
    DateField(String key, String label, String hint, FieldValidator validator, String value)
    {
        super(FieldType.Date, key, label, hint, validator,value);
        dateFormat = DateFormat.getDateInstance();
    }

    /**
     * Makes onAttach skip showing the soft keyboard, because the value comes from a picker rather
     * than from typing.
     */
    @Override
    public boolean shouldFocusOnAttach(){
        return false;
    }

    void openDatePicker(View v)
    {
        final DateField field = this;
        String dateStr = getStringValue();
        Date initialDate;
        if (dateStr.length() > 0)
        {
            try
            {
                initialDate = dateFormat.parse(dateStr);
            }
            catch (Exception e)
            {
                initialDate = null;
            }
        }
        else
        {
            initialDate = null;
        }
        // Both empty text and a failed parse arrive here, so in either case the picker opens on
        // the current date and time.
        if(initialDate == null){
            initialDate = Calendar.getInstance().getTime();
        }
        // The callback hands out this one Calendar through getDate, changes it in onDateChanged
        // and formats it in onConfirm. If the user confirms without changing anything, the parsed
        // date is kept.
        final Calendar calendar = new GregorianCalendar();
        calendar.setTime(initialDate);
        DatePickerDialogHelper.showDatePickerDialog(v.getContext(), new DatePickerDialogHelper.DatePickerCallback()
        {
            @Override
            public Calendar getDate()
            {
                return calendar;
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface)
            {
                setValue(new FieldValue(getDateFormat(field).format(calendar.getTime())));
                dialogInterface.dismiss();
            }

            @Override
            public CharSequence getTitle()
            {
                // The is_dynamic_label resource decides the title: the label when it is true,
                // otherwise the hint.
                return MallcommApplication.getBoolean(R.bool.is_dynamic_label) ? getLabel() : getHint();
            }


            @Override
            public void onDateChanged(DatePicker picker, int i, int i1, int i2)
            {
                // Passes i, i1 and i2 to Calendar.set as year, month and day of month, and leaves
                // the time of day untouched.
                calendar.set(i, i1, i2);
            }

        });
    }

    /**
     * Gives the anonymous callback access to this field's formatter, using the enclosing instance
     * that was captured as field.
     */
    static DateFormat getDateFormat(DateField field){
        return field.dateFormat;
    }
}
