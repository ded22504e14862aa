/*
 * Holds static helpers for ordering forms plus an abstract base for form view models. One helper
 * keeps the local and postcode fields at equal width. Two pairs of click handlers route taps on a
 * TextInputLayout or its EditText to FormState.detach (primary) or attach (secondary). Two
 * validators check the text on every change, and the postcode one also inserts the dash.
 * Subclasses supply the status, error, loading and enabled data and the load, reset and submit
 * steps, and are built without a context.
 */
package app.ordering.viewmodel;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import model.FieldValidator;
import app.validation.Validators;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public abstract class FormUtils extends BaseViewModel {
    // Keeps the two fields at the same width; the listener is stored as a tag so it is only added once
    public static void linkFieldWidths(ViewGroup vg, FormUtils parent) {
        // Returns without change when either field is absent from the group, so layouts lacking
        // one of them are left untouched.
        View localEditText = vg.findViewById(R.id.local);
        View postcodeEditText = vg.findViewById(R.id.postcode);

        if (localEditText != null && postcodeEditText != null) {
            // The marker sits on the postcode view under key R.id.local; any non-listener value
            // under that key counts as not yet installed.
            Object o = postcodeEditText.getTag(R.id.local);
            if (!(o instanceof View.OnLayoutChangeListener)) {
                // The listener ignores its coordinates and is attached only to the postcode view,
                // so only that view's layout passes trigger a width sync.
                View.OnLayoutChangeListener listener = (changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    FormUtils.syncWidths(localEditText, postcodeEditText, changedView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                };
                postcodeEditText.addOnLayoutChangeListener(listener);
                postcodeEditText.setTag(R.id.local, listener);
            }
        }
    }

    /**
     * Widens whichever field is narrower. If local measures 200 and postcode measures 240, local
     * becomes 240. Measured widths are compared, so a wrap_content or match_parent field is only
     * replaced when it is actually narrower. When neither test holds nothing is requested, which
     * ends the relayout cycle.
     */
    private static void syncWidths(View editText, View editText1, View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        if (editText.getWidth() < editText1.getWidth()) {
            editText.getLayoutParams().width = editText1.getWidth();
            editText.requestLayout();
        } else if (editText1.getWidth() < editText.getWidth()) {
            editText1.getLayoutParams().width = editText.getWidth();
            editText1.requestLayout();
        }
    }

    /**
     * Receives attach from the secondary handlers and detach from the primary ones, always with
     * the EditText inside the clicked layout.
     */
    public abstract static class FormState {
        abstract void attach(EditText etView);

        abstract void detach(EditText editText1);
    }

    public abstract MutableLiveData getStatus();

    public abstract MutableLiveData getError();

    public abstract MutableLiveData getLoading();

    public abstract MutableLiveData getEnabled();

    public abstract void load();

    public abstract void reset();

    public abstract void submit();

    /**
     * Passes a null context, so getAppId returns null and inherited calls such as getApp or
     * refresh would throw NullPointerException.
     */
    protected FormUtils() {
        super(null);

    }

    private static void notifyLayoutPrimary(FormState state, EditText etView, View view) {
        state.detach(etView);
    }

    private static void notifyEditTextPrimary(FormState state, EditText etView, View view) {
        state.detach(etView);
    }

    public static void onLayoutPrimaryClick(FormState state, EditText etView, View view) {

        notifyLayoutPrimary(state, etView, view);
    }

    private static void notifyLayoutSecondary(FormState state, EditText etView, View view) {
        state.attach(etView);
    }

    private static void notifyEditTextSecondary(FormState state, EditText etView, View view) {
        state.attach(etView);
    }

    public static void onEditTextSecondaryClick(FormState state, EditText etView, View view) {
        notifyEditTextSecondary(state, etView, view);
    }

    public static void onLayoutSecondaryClick(FormState state, EditText etView, View view) {

        notifyLayoutSecondary(state, etView, view);
    }

    public static void onEditTextPrimaryClick(FormState state, EditText etView, View view) {
        notifyEditTextPrimary(state, etView, view);
    }

    /**
     * Each call replaces the click listeners on both views, so only the handler set attached last
     * stays active; a layout without an EditText gets nothing.
     */
    public static void applyLayoutState(TextInputLayout layout, FormState state) {
        EditText etView;
        if ((etView = layout.getEditText()) != null) {
            layout.setOnClickListener(new LayoutPrimaryClickListener(state, etView));
            etView.setOnClickListener(new EditTextPrimaryClickListener(state, etView));
        }
    }

    public static void applyStateLayoutState(TextInputLayout layout, FormState state) {
        EditText etView;
        if ((etView = layout.getEditText()) != null) {
            layout.setOnClickListener(new LayoutSecondaryClickListener(state, etView));
            etView.setOnClickListener(new EditTextSecondaryClickListener(state, etView));
        }
    }

    /**
     * Empty or null text puts the shared form_error string on the layout and returns false; any
     * other text clears the error.
     */
    private static boolean validateNotEmpty(TextInputLayout layout, String text) {
        if (text == null || text.length() == 0) {
            layout.setError(MallcommApplication.getStringRes(R.string.form_error));
            return false;
        } else {
            layout.setError(null);
            return true;
        }
    }

    public static void setError(TextInputLayout textView, String message) {
        EditText layout;
        if ((layout = textView.getEditText()) != null) {
            // The validator is stored as the EditText's plain tag, replacing any earlier tag
            // value, and is also run on every text change.
            FieldValidator callback = (value) -> FormUtils.validateNotEmpty(textView, value);
            layout.setTag(callback);
            layout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    callback.validate(charSequence != null ? charSequence.toString() : null);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }
    public static void attachPostcodeMask(TextInputLayout textView, String message) {
        EditText layout;
        if ((layout = textView.getEditText()) != null) {
            FieldValidator callback = (new FieldValidator() {
                // Built once when the validator is created and reused for every check.
                FieldValidator pattern = Validators.pattern(new String[]{"99-999"});

                @Override
                public boolean validate(String text) {
                    // Checks run in order, empty text first and then the pattern; only text that
                    // passes both clears the error.
                    if (text == null || text.length() == 0) {
                        textView.setError("Please enter your postcode");
                        return false;
                    } else if (!this.pattern.validate(text)) {
                        textView.setError("Please enter a valid postcode (XX-XXX)");
                        return false;
                    } else {
                        textView.setError(null);
                        return true;
                    }
                }
            });

            FieldValidator validator = callback;
            layout.setTag(callback);
            layout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                    validator.validate(sequence != null ? sequence.toString() : null);
                }

                // Inserts the dash after the first two characters and moves the cursor to the end
                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    if (!text.contains("-") && text.length() > 2) {
                        // Typing 123 becomes 12-3. The new text contains a dash, so the nested
                        // callback that setText triggers leaves it alone and the recursion ends.
                        // Text that already has a dash anywhere is never reformatted.
                        layout.setText(text.substring(0, 2) + "-" + text.substring(2));
                        Selection.setSelection(layout.getText(), layout.getText().length());
                    }
                }
            });
        }
    }
}
