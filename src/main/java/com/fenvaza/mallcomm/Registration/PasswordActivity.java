/*
 * Screen where a new password is typed twice and checked against five rules: lowercase, uppercase,
 * digit, symbol and length. Each keystroke in the first field runs rules.analyze.
 * refreshRequirements then pushes every check through updateRequirement, which keeps strengthLevel
 * as the count of satisfied rules, ticks or unticks the matching row, and drives the strength
 * bar's fill and colour. A separate indicator compares the two fields. The requirement list shows
 * while the first field has focus and collapses once all five rules hold, and registerGo returns
 * the password only when strengthLevel is 5 and both fields match.
 */
package com.fenvaza.mallcomm.Registration;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.PasswordUtils;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.res.ActionBarBaseActivity;
import app.prelogin.PolicyAwareActivity;

/**
 * Provide user with UI to enter in a new password
 */
public class PasswordActivity extends ActionBarBaseActivity {

    /**
     * One row per rule; each row's checked flag and strengthLevel change together, so the count
     * always equals the number of checked rows.
     */
    RequirementRow  lowercaseRow;
    RequirementRow  uppercaseRow;
    RequirementRow  digitRow;
    RequirementRow  symbolRow;
    RequirementRow  lengthRow;

    /**
     * Colour the bar's drawable currently uses. It starts at 0, which no colour from
     * updateStrengthBar equals (even Color.BLACK has full alpha), so the first call always
     * installs a drawable.
     */
    int barColor;
    RelativeLayout rootLayout;
    LinearLayout requirementsContainer;
    View matchIndicator;
    ProgressBar strengthBar;
    TextInputEditText passwordInput;
    TextInputEditText confirmInput;
    /**
     * Latest text of the first field, null until the user types; refreshRequirements treats null
     * as failing the length rule.
     */
    String password;
    /**
     * Created in onCreate on the UI thread, so the delayed row-hiding tasks run there too.
     */
    Handler handler;
    PasswordUtils.PasswordStrength rules = new PasswordUtils.PasswordStrength();
    /**
     * Number of satisfied rules, from 0 to 5; the bar's maximum is set to 5, so this is also its
     * progress.
     */
    int strengthLevel = 0;
    Typeface typeface;

    private void onBackClicked(View v) {
        onBackPressed();
    }

    // start() : Start the activity using this method; the result carries the entered password.
    public static void start(@NonNull Activity activity, int requestCode) {
        // The request code is also put in the extras; the password comes back under the Password
        // extra with RESULT_OK.
        Intent openPage = new Intent(activity, PasswordActivity.class);
        openPage.putExtra("requestCode", requestCode);
        activity.startActivityForResult(openPage, requestCode);
    }

    public void hideRequirements() {
        // Skips when the list is already hidden. Otherwise it collapses the list with an animated
        // change and re-anchors the button bar below the confirm field so no gap is left.
        if (requirementsContainer.getVisibility() != View.GONE) {
            rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            requirementsContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.navButtonBar).getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.layoutConfirmPassword);
            rootLayout.requestLayout();
        }
    }

    public void updateStrengthBar() {
        int newColor;
        // Maps the count of satisfied rules to a colour: 3 gives 0xFEC935 and 5 gives 0x71BC60,
        // while 0 and any value outside 1 to 5 give black.
        switch (strengthLevel) {
            case 1:
            case 2:
                newColor = Color.rgb(0x9f, 0x03, 0x32);
                break;
            case 3:
                newColor = Color.rgb(0xfe, 0xc9, 0x35);
                break;
            case 4:
                newColor = Color.rgb(0x2c, 0x93, 0xe9);
                break;
            case 5:
                newColor = Color.rgb(0x71, 0xbc, 0x60);
                break;
            default:
                newColor = Color.BLACK;
                break;
        }

        // A new ClipDrawable is built only when the colour changes, so typing that keeps the same
        // level does not replace the drawable; clipping from the start edge makes the fill grow
        // with the progress.
        if (barColor != newColor) {
            ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(newColor), Gravity.START, ClipDrawable
                    .HORIZONTAL);
            strengthBar.setProgressDrawable(progressDrawable);
            barColor = newColor;
        }
    }

    public void updateMatchIndicator() {
        String password2 = confirmInput.getText().toString();
        // An empty confirm field shows the neutral backdrop colour rather than a mismatch;
        // otherwise an exact match shows green and any difference shows red.
        if (password2.length() == 0) {
            matchIndicator.setBackgroundColor(getResources().getColor(R.color.viewBackdropColor));
        } else if (password2.equals(passwordInput.getText().toString())) {
            matchIndicator.setBackgroundColor(Color.rgb(0x71, 0xbc, 0x60));
        } else {
            matchIndicator.setBackgroundColor(Color.rgb(0x9f, 0x03, 0x32));
        }
    }

    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    public void showRequirements() {
        // Only show while some requirements are still unmet:
        if (strengthLevel < 5) {
            rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            requirementsContainer.setVisibility(View.VISIBLE);

            // While the list shows, the button bar is anchored below it, the reverse of what
            // hideRequirements does.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.navButtonBar).getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.linearLayout);
            rootLayout.requestLayout();
        }
    }

    /**
     * Callers pass the negation of each check, so a true second argument means the rule fails for
     * the current text. Work happens only on a change of state. A ticked row that now fails is
     * unticked, the count drops and the list reappears. A row that newly passes is ticked, the
     * count rises, and the row is hidden after 1000 ms. Example: typing a into an empty field
     * ticks only the lowercase row, moving strengthLevel from 0 to 1.
     */
    public void updateRequirement(RequirementRow row, boolean met) {
        if (met) {
            if (row.checked) {
                // This requirement was satisfied, but no longer is:
                row.toggle.setTogged(false);
                strengthLevel--;
                row.checked = false;
                // Make requirements show again (in case it was hidden before):
                row.layout.setVisibility(View.VISIBLE);
                if (requirementsContainer.getVisibility() != View.VISIBLE) {
                    showRequirements();
                }
            }
        } else {
            if (!row.checked) {
                // This requirement has just become satisfied:
                row.toggle.setTogged(true);
                strengthLevel++;
                row.checked = true;
                final ViewGroup layout = row.layout;
                final RequirementRow tickedRow = row;
                // Remove the requirement one second after it was ticked, if it still holds then:
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (tickedRow.checked) {
                            layout.setVisibility(View.GONE);
                        }

                        // The whole list collapses only if all five rules hold when the task runs;
                        // if a rule was lost in the meantime, the list stays open.
                        if (strengthLevel == 5) {
                            hideRequirements();
                        }
                    }
                }, 1000);
            }
        }
    }

    public void refreshRequirements() {
        // Each row gets the check whose text it shows: digitRow carries the uppercase label and
        // gets hasUppercase, and uppercaseRow carries the digit label and gets hasDigit. These run
        // after onTextChanged has passed the text to rules.analyze.
        updateRequirement(lowercaseRow, !rules.hasLowercase());
        updateRequirement(digitRow, !rules.hasUppercase());
        updateRequirement(symbolRow, !rules.hasSpecial());
        updateRequirement(uppercaseRow, !rules.hasDigit());

        if (password != null) {
            Logger.debug("TEXT", "lenght: " + password.length());
            updateRequirement(lengthRow, !rules.hasValidLength());
        } else {
            // With no text yet, the length rule is reported as failing.
            updateRequirement(lengthRow, true);
        }
        Logger.debug("TEXT", "progress: " + strengthLevel);
        // The colour is updated before the progress, so the new fill is drawn in the matching
        // colour.
        updateStrengthBar();
        strengthBar.setProgress(strengthLevel);
    }

    /**
     * Views for one rule, inflated without a parent and added to requirementsContainer by
     * onCreate; checked records whether the rule currently counts toward strengthLevel.
     */
    class RequirementRow {
        RelativeLayout  layout;
        ToggleImageView toggle;
        TextView        label;
        boolean checked = false;

        public RequirementRow(String _label) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // If no inflater is returned, the view fields stay null.
            if (inflater != null) {
                layout = (RelativeLayout) inflater.inflate(R.layout.requirement_row, null);
                toggle = (ToggleImageView) layout.findViewById(R.id.toggle);
                label = (TextView) layout.findViewById(R.id.label);
                label.setText(_label);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarView actionBar = getActionBarView(true);

        actionBar.showLeftButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.back), R.drawable.qr_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        }));

        actionBar.showLogoDrawable(R.drawable.logo, getString(R.string.description_home_button));

        // Set the content of the activity into the layout from the super-class:
        ViewGroup contents = findViewById(R.id.activityContents);
        LayoutInflater inflater = getLayoutInflater();
        // The page layout uses activityContents only for its layout parameters and is then added
        // through addContentView.
        View viewToLoad = inflater.inflate(R.layout.activity_password, contents, false);
        addContentView(viewToLoad);

        handler = new Handler();

        strengthBar = findViewById(R.id.strengthMeter);
        // Use a custom progress drawable so the indicator can turn red, yellow, green, etc, and
        // hide the progress bar's background
        updateStrengthBar();
        strengthBar.setIndeterminate(false);
        // A maximum of 5 makes each satisfied rule fill a fifth of the bar.
        strengthBar.setMax(5);

        matchIndicator = findViewById(R.id.viewMatch);

        requirementsContainer = findViewById(R.id.linearLayout);

        // Rows are appended in this order, which is their order on screen; refreshRequirements
        // decides which check drives each one.
        digitRow = new RequirementRow(getString(R.string.reg_password_uppercase));
        lowercaseRow = new RequirementRow(getString(R.string.reg_password_lowercase));
        symbolRow = new RequirementRow(getString(R.string.reg_password_symbol));
        uppercaseRow = new RequirementRow(getString(R.string.reg_password_digit));
        lengthRow = new RequirementRow(getString(R.string.reg_password_length));

        requirementsContainer.addView(digitRow.layout);
        requirementsContainer.addView(lowercaseRow.layout);
        requirementsContainer.addView(symbolRow.layout);
        requirementsContainer.addView(uppercaseRow.layout);
        requirementsContainer.addView(lengthRow.layout);

        passwordInput = findViewById(R.id.edittext_password);
        confirmInput = findViewById(R.id.edittext_confirm_password);

        // The custom font is applied only when DeviceHelper.isAppId26 returns true.
        if (DeviceHelper.isAppId26()) {
            typeface = DeviceHelper.loadTypeface(this, "fonts/Interstate-Light.otf");
            passwordInput.setTypeface(typeface);
            confirmInput.setTypeface(typeface);
        }

        rootLayout = findViewById(R.id.layoutPassword);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Order matters: the text is analysed and stored before refreshRequirements reads
                // the checks and the length, and the match indicator is refreshed because the
                // first field also changed.
                rules.analyze(text);
                password = text;
                refreshRequirements();
                updateMatchIndicator();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Reveal tips about password requirements when the user is typing in this field:
                    showRequirements();
                } else {
                    hideRequirements();
                }
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the match indicator depends on this field; the rules are checked on the
                // first field alone.
                updateMatchIndicator();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();

            if (drawable != null) {
                // mutate gives this item its own drawable state, so the colour filter does not
                // tint other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.actionbar_icon_button), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes back without setting a result, so the caller sees
                // RESULT_CANCELED.
                super.onBackPressed();
                return true;
            case R.id.action_privacy_policy:
                PolicyAwareActivity.openExternalLink(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void registerGo(View v) {
        // Both checks must pass: a strengthLevel of 5 shows every rule holds, and then both fields
        // must be equal. A strength failure is reported before any mismatch.
        if (strengthLevel == 5) {
            AppCompatEditText password1 = findViewById(R.id.edittext_password);
            AppCompatEditText password2 = findViewById(R.id.edittext_confirm_password);
            if (password1.getText().toString().equals(password2.getText().toString())) {
                Intent returnData = new Intent();
                returnData.putExtra("Password", password1.getText().toString());
                setResult(RESULT_OK, returnData);
                finish();
            } else {
                showErrorDialog(getString(R.string.reg_fail_match));
            }
        } else {
            showErrorDialog(getString(R.string.reg_fail_strength));
        }
    }
}
