/*
 * Binds a Field model to an editable text view and sets the input type and extra behaviour for
 * each field type. setField always calls reset first, which removes the text watcher, the pending
 * phone sync and the observers registered for the previous field. It then copies the value text in
 * and branches on FieldType. A phone field wires a sibling country code picker, which becomes the
 * field's value source. A password field wires a sibling visibility toggle, and a checkbox field
 * keeps a sibling CheckBox in step through LiveData. Selection and date fields consume touches and
 * open their dialog when the finger lifts. performClick tries the selection dialog, then the
 * checkbox confirmation, then the date picker, before falling back to the default click.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import app.dialog.SearchableListDialog;

import app.profile.MyProfileFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ToggleImageView;

import checkbox.CheckboxField;
import forms.FieldValue;

import app.text.SpanUtils;

public final class FieldViewTextInput extends FieldView
{
    /**
     * The bound model. It is null after reset, and the helpers and callbacks read it through this
     * field.
     */
    private Field field;
    /**
     * Registered with observeForever, which has no lifecycle to end it, so it is kept here for
     * reset or a new observeValue call to remove.
     */
    private Observer fieldObserver;
    /**
     * The one watcher added by replaceTextWatcher, tracked so that reset or a replacement watcher
     * can remove it.
     */
    private TextWatcher textWatcher;
    private Observer checkedObserver;
    /**
     * The debounced sync posted by the phone text watcher, kept so that reset can cancel a post
     * that is still pending.
     */
    private Runnable phoneSync;
    public FieldViewTextInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Selection and date values come from dialogs, so onTouchEvent handles touches on these fields
     * itself instead of allowing editing.
     */
    private boolean isPickerField()
    {
        Field field = getField();
        return (field instanceof SelectionField || field instanceof DateField);
    }

    public static void bindField(FieldViewTextInput view, Field field)
    {
        view.setField(field);
    }

    /**
     * Finds the CheckBox among the parent's children. Does nothing unless the parent is a
     * ViewGroup and the field is a CheckboxField.
     */
    private void bindCheckbox()
    {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) parent;
            CheckBox checkView = group.findViewById(R.id.checkbox);
            Field field = getField();
            if (field instanceof CheckboxField)
            {
                CheckboxField checkboxField = (CheckboxField) field;
                // The observer copies checkedData into the CheckBox, and the setChecked call below
                // sets the current state straight away from isChecked.
                checkedObserver = v -> checkView.setChecked((Boolean) v);
                checkboxField.getCheckedData().observeForever(checkedObserver);
                checkView.setChecked(checkboxField.isChecked());
                // A click on the row or on this text view toggles the field directly.
                group.setOnClickListener(v -> onRowClick(checkboxField, v));
                setOnClickListener(v -> onCheckClick(checkboxField, v));
                //wrap text to a 2nd line
                setSingleLine(false);
                setHorizontallyScrolling(false);
                setText(checkboxField.getLabel());
            }
        }
    }


    /**
     * The masking transformation is applied even when there is no parent ViewGroup. When there is
     * one, the toggle's state is synced through bindPasswordToggle.
     */
    private void bindPassword()
    {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) parent;
            ToggleImageView toggleImageView = group.findViewById(R.id.password_toggle);
            FieldView.bindPasswordToggle(field, toggleImageView);
            // Each click flips the toggle and switches between plain and masked text.
            toggleImageView.setOnClickListener(v -> onPasswordToggle(toggleImageView, v));
        }
        setTransformationMethod(new PasswordTransformationMethod());

    }

    /**
     * Acts only when a sibling CountryCodePicker with id ccp exists. From then on the picker owns
     * the phone number.
     */
    private void bindPhone()
    {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) parent;
            CountryCodePicker codePickerView = group.findViewById(R.id.ccp);
            if (codePickerView != null)
            {

                // Clears the text that setField copied in before the picker takes this view as its
                // number input. The value observer below then pushes the model's number into the
                // picker.
                this.setText("");
                ToggleImageView clearView = group.findViewById(R.id.clear_button);
                clearView.setVisibility(SpanUtils.isNotBlankSequence(getText()) ? View.VISIBLE : View.INVISIBLE);
                codePickerView.registerCarrierNumberEditText(this);
                codePickerView.setPhoneNumberValidityChangeListener(MyProfileFragment.phoneValidityListener(clearView));
                // Carries values from the model to the picker. A non-empty value that differs from
                // the picker's full number is applied with setFullNumber. An empty or null value
                // leaves the picker alone, and the equality check stops the picker's own number
                // being fed back to it.
                observeValue(number -> setPickerNumber(codePickerView,(String) number));
                if (field != null)
                {
                    // Carries values from the picker to the model when read: getValue asks the
                    // picker for its full number and uses "" when that call throws.
                    field.setValueSource(() -> getPickerNumberOrEmpty(codePickerView));
                }
                // Carries values from the picker to the model when pushed: the Runnable writes the
                // picker's full number into valueData.
                Runnable run = () -> syncPhoneValue(codePickerView);
                phoneSync = run;

                replaceTextWatcher(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        //debounce syncing the number into the field value
                        removeCallbacks(run);
                        // Each edit cancels the pending sync and posts it again, so the value is
                        // written only once 250 ms pass without an edit. The clear button is
                        // visible while any text remains.
                        postDelayed(run,250);
                        clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
            }


        }
    }

    /**
     * Returns true for any CheckboxField, either after showing a Yes/No/Cancel dialog or after
     * toggling it directly. Returns false for other fields so that performClick moves on to the
     * next handler.
     */
    private boolean showConfirmDialog()
    {

        if (getField() instanceof CheckboxField)
        {
            CheckboxField field = (CheckboxField) getField();
            if (field.requiresConfirmation())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setMessage(field.getLabel());

                builder.setPositiveButton(MallcommApplication.getResString(R.string.yes), (dialog, which) -> confirmYes(field, dialog, which));
                builder.setNegativeButton(MallcommApplication.getResString(R.string.no), (dialog, which) -> confirmNo(field, dialog, which));
                //no listener: the button just dismisses the dialog
                builder.setNeutralButton(MallcommApplication.getResString(R.string.cancel), null);
                // The message view can only be found after show. LinkMovementMethod makes links in
                // the label clickable, and a failure here is logged rather than thrown.
                Dialog dialog = builder.show();
                try
                {
                    TextView tv = dialog.findViewById(android.R.id.message);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
                catch (Exception ex)
                {
                    MallcommApplication.logException(ex);
                }
            }
            else
            {
                field.toggle();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns whether the field is a DateField. If it is, the field opens its picker using this
     * view's context.
     */
    private boolean openDatePicker()
    {
        if (getField() instanceof DateField)
        {
            ((DateField) getField()).openDatePicker(this);
            return true;
        }
        return false;
    }
    /**
     * A single option is selected at once, with no dialog. Otherwise each option becomes a list
     * item whose id is its index, so onItemChosen maps back to it with selectIndex(item.getId()).
     */
    private boolean openSelectDialog()
    {
        if (getField() instanceof SelectionField)
        {
            SelectionField field = (SelectionField) getField();
            FieldValue[] fieldOptions = field.getOptions();
            if (fieldOptions.length == 1)
            {
                field.selectIndex(0);
            }
            else
            {
                SearchableListDialog.DialogListItem[] options = new SearchableListDialog.DialogListItem[fieldOptions.length];
                for (int i = 0; i < fieldOptions.length; i++)
                {
                    options[i] = new SearchableListDialog.DialogListItem(i, fieldOptions[i].text);
                }

                SearchableListDialog.show(getContext(), new SearchableListDialog.SearchableListCallback()
                {
                    @Override
                    public void onItemChosen(DialogInterface dialog, SearchableListDialog.DialogListItem item)
                    {
                        field.selectIndex(item.getId());
                        dialog.dismiss();
                    }

                    @Override
                    public SearchableListDialog.DialogListItem[] getItems()
                    {
                        return options;
                    }

                    @Override
                    public CharSequence getTitle()
                    {
                        return MallcommApplication.getBoolean(R.bool.is_dynamic_label) ? field.getLabel() : field.getHint();
                    }
                },field.isRequired());
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps at most one watcher from this class attached to the view.
     */
    private void replaceTextWatcher(TextWatcher watcher)
    {
        if (textWatcher != null)
        {
            removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        addTextChangedListener(watcher);
    }


    /**
     * Turns any exception thrown by the picker into null.
     */
    private static String getFullNumber(CountryCodePicker ccp){
        try{
            return  ccp.getFullNumberWithPlus();
        }catch (Exception e){
            return null;
        }
    }

    private static void onRowClick(CheckboxField f, View view)
    {
        f.toggle();
    }

    private static void onCheckClick(CheckboxField f, View view)
    {
        f.toggle();
    }

    private void onPasswordToggle(ToggleImageView toggleImageView, View view)
    {
        toggleImageView.setTogged(!toggleImageView.getTogged());
        if (toggleImageView.getTogged())
        {
            setTransformationMethod(null);
        }
        else
        {
            setTransformationMethod(new PasswordTransformationMethod());
        }
        FieldView.bindPasswordToggle(field, toggleImageView);
    }

    /**
     * Writes only when a field is bound, the number is non-null and it differs from the stored
     * value. This stops observers, including the phone observer, from firing on a value that has
     * not changed.
     */
    private void setDataValue(String newField)
    {
        if (field != null && newField != null)
        {
            String current = (String) field.getValueData().getValue();
            if (!newField.equals(current))
            {
                field.getValueData().setValue(newField);
            }
        }
    }

    private static void setPickerNumber(CountryCodePicker picker, String number)
    {
        String f = getFullNumber(picker);
        if (number != null)
        {
            if (number.length() > 0 && !number.equals(f))
            {
                picker.setFullNumber(number);
            }
        }
    }

    /**
     * Used as the ValueSource, which must not return null, so null becomes "".
     */
    private static String getPickerNumberOrEmpty(final CountryCodePicker codePickerView)
    {
        String n = getFullNumber(codePickerView);
        return n == null ? "" : n;
    }

    /**
     * A null number from the picker is ignored by setDataValue, so the stored value stays as it
     * was.
     */
    private void syncPhoneValue(final CountryCodePicker codePickerView)
    {
        String n = getFullNumber(codePickerView);
        setDataValue(n);
    }


    /**
     * Yes checks the box. No (below) unchecks it, and Cancel leaves it unchanged.
     */
    private static void confirmYes(CheckboxField f, DialogInterface dialogInterface, int i)
    {

        f.setChecked(true);
    }

    private static void confirmNo(CheckboxField f, DialogInterface dialogInterface, int i)
    {
        f.setChecked(false);
    }

    /**
     * Only acts when bound. It passes the previous observer to removeObserver before storing and registering
     * the new one, so reset can pass it to removeObserver later.
     */
    private void observeValue(Observer observer)
    {
        if(field != null){
            if(fieldObserver != null){
                field.getValueData().removeObserver(fieldObserver);
            }
            fieldObserver = observer;
            field.getValueData().observeForever(fieldObserver);
        }

    }
    public static void setFocusListener(FieldViewTextInput editText, OnFocusChangeListener listener){
        editText.setOnFocusChangeListener(listener);
    }
    public Field getField()
    {
        return field;
    }

    /**
     * Detaches everything tied to the previous field, because observeForever observers would
     * otherwise keep updating this view. It then clears the input type, masking, text and click
     * listener.
     */
    public void reset(){
        if (textWatcher != null)
        {
            removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
        if (phoneSync != null)
        {
            removeCallbacks(phoneSync);
            phoneSync = null;
        }
        if(field != null){
            if(fieldObserver != null){
                field.getValueData().removeObserver(fieldObserver);
                fieldObserver = null;
            }
            // checkedObserver is set to null even when the field was not a checkbox.
            if (checkedObserver != null && field instanceof CheckboxField)
            {
                ((CheckboxField) field).getCheckedData().removeObserver(checkedObserver);
            }
            checkedObserver = null;
            field = null;
        }
        // TYPE_NULL keeps the view non-editable until setField chooses a type. Checkbox fields and
        // types not listed in setField keep it.
        setInputType(InputType.TYPE_NULL);
        setTransformationMethod(null);
        setText("");
        setOnClickListener(null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        //picker fields open their dialog on touch instead of being edited
        if(isPickerField()){
            // DOWN and CANCEL only change the pressed state. UP clears focus and opens the
            // selection dialog, or the date picker if that fails. Returning true consumes the
            // whole gesture.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    this.setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    clearFocus();
                    this.setPressed(false);
                    if(!openSelectDialog()){
                        openDatePicker();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    this.setPressed(false);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick()
    {
        // The order matters: selection, then checkbox confirmation, then date. Only when none of
        // them applies does the default click, including any click listener, run.
        if (openSelectDialog())
        {
            return true;
        }
        else if (showConfirmDialog())
        {
            return true;
        }
        else if (openDatePicker())
        {
            return true;
        }
        return super.performClick();
    }

    public void setField(Field field)
    {
        // reset runs before the null check, so setField(null) simply unbinds the view.
        reset();
        if(field != null){

            this.field = field;
            // The text is copied before the type-specific binding. bindPhone clears it again and
            // lets the picker fill it in.
            setText(field.getValue().text);
            switch (field.getType())
            {
                case Phone:
                {
                    setInputType(InputType.TYPE_CLASS_PHONE);
                    bindPhone();
                    break;
                }
                case Password:
                {
                    // The text is masked by bindPassword's transformation method, not by this
                    // input type.
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    bindPassword();
                    break;
                }
                case Email:
                {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                }
                case Postcode:
                {
                    setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                }
                // No input type is set, so the view keeps TYPE_NULL from reset and shows the label
                // as its text.
                case Checkbox:

                {
                    bindCheckbox();
                    break;
                }

                case Text:
                {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                }
                default:
                {
                    break;
                }
            }
        }


    }
}
