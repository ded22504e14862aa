/*
 * Runs the sign-in screen. It fills the form from the saved session when remember-me is on, checks
 * the input, and starts a LoginTask while a progress view replaces the form. A busy guard made of
 * loginTask and ssoInProgress stops attempts from overlapping. resetLoginState, given to each task
 * as its finish listener, clears that guard and brings the form back. Account lookups on the typed
 * email show or hide views tagged "sso_gone" and "sso_visible", and drop any saved password when
 * the account is restricted. The same screen also wires registration, forgotten password, the
 * remember-me switch and the biometric button.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvaza.mallcomm.ForgottenPasswordActivity;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Registration.RegisterActivity;
import com.fenvaza.mallcomm.SearchCentreActivity;

import app.network.ApiResponse;

import access.AccessRestrictions;
import sso.ResponseChecks;
import sso.ResultCallback;

public class LoginActivityFragment extends Fragment {


    /**
     * Non-null from executeLogin until resetLoginState clears it, and isLoginBusy treats non-null
     * as an attempt in progress.
     */
    private LoginTask loginTask = null;
    /**
     * Saved password loaded from the session when remember-me is on. While it is non-null, the
     * password field shows only a mask and loginAction sends this value instead of the typed text.
     * It is cleared when the field gains focus or when the account lookup reports a restriction.
     */
    private String password = null;
    /**
     * Set by ssoAction and cleared by resetLoginState, or by ssoAction when the account check
     * returns false. While it is true, isLoginBusy blocks
     * new attempts.
     */
    private boolean ssoInProgress = false;
    private TextInputLayout emailLayout;
    private View rootView;
    private Handler handler;
    private EditText emailView;

    private TextInputLayout passwordLayout;
    private EditText passwordView;
    private View formView;
    private View progressView;
    private Typeface myTypeface;

    private Button ssoButton;
    private TextView ssoStatusText;
    private SwitchCompat rememberMeSwitch;


    /**
     * Returns the raw field text without trimming, so an empty field gives "".
     */
    private String getEmail(){
        return emailView.getText().toString();
    }

    /**
     * Calls the registration screen
     *
     * @param v : The Button that was clicked
     */
    private void registerAction(View v) {
        Intent intent;
        // Community builds open centre search instead of registration. Otherwise the "centreid"
        // extra is added only when the configured centre id is positive, so 0 sends no extra.
        if (getResources().getInteger(R.integer.isCommunityApp) == 1) {
            intent = new Intent(getActivity(), SearchCentreActivity.class);
        } else {
            intent = new Intent(getActivity(), RegisterActivity.class);
            if (getResources().getInteger(R.integer.centreID) > 0)
                intent.putExtra("centreid", getResources().getInteger(R.integer.centreID));
        }
        startActivity(intent);
    }

    /**
     * Calls the forgotten password screen
     *
     * @param v : The button that was clicked
     */
    private void goToForgottenPassword(View v) {
        Intent intent = new Intent(getActivity(), ForgottenPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Each view's visibility is set at once and set again when its alpha animation ends, so
        // the final state matches show whatever the animation does.
        int shortAnimTime = MallcommApplication.getIntValue(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                formView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshBiometricButton();
        // If an SSO attempt is still flagged when the screen returns, the form is restored after
        // 2000 ms. This runs through resetLoginState, which also clears the flag.
        if (ssoInProgress) {
            handler.postDelayed(this::resetLoginState, 2000);
        }
        // Runs on every resume, whether or not restrictions are enabled, so the SSO views follow
        // the current email.
        checkAccount(getEmail());
    }


    private void checkAccount(String email) {
        // The lookup completes asynchronously, and its response goes to onSsoCheckResult.
        AccessRestrictions.getInstance().lookupAccount(email).onComplete(this::onSsoCheckResult);
    }

    private void onSsoCheckResult(ApiResponse apiResponse) {
        // A restricted account wipes both the visible field and the saved password, so a later
        // loginAction cannot send a stored password for it.
        final boolean enforced = ResponseChecks.isRestricted(apiResponse);
        if (enforced) {
            passwordView.setText("");
            password = null;
        }
        forEachView(formView, v -> updateSsoVisibility(enforced, v));
    }

    /**
     * Views tagged "sso_gone" show only when not enforced, and views tagged "sso_visible" show
     * only when enforced. For example, with enforced true, the password row hides if it is tagged
     * "sso_gone". Views with any other tag are left untouched.
     */
    private static void updateSsoVisibility(boolean enforced, View v) {
        Object tag = v.getTag();
        if ("sso_gone".equals(tag)) {
            v.setVisibility(enforced ? View.GONE : View.VISIBLE);
        } else if ("sso_visible".equals(tag)) {
            v.setVisibility(enforced ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Attempt login
     *
     * @param v UI button that was clicked
     */
    private void loginAction(View v) {
        MallHelper.hideKeyboard(getActivity());
        // A running task or SSO attempt makes the tap do nothing, without clearing errors or
        // touching the form.
        if (isLoginBusy()) {
            return;
        }

        // Reset errors.
        emailLayout.setError(null);
        passwordLayout.setError(null);

        // Store values at the time of the login attempt.
        String email = getEmail();
        // This local shadows the field, so this.password below always means the saved password.
        String password = passwordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that an email address was entered.
        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.error_field_required));
            focusView = emailView;
            cancel = true;
        }

        // Check for a password, unless a saved one is used.
        if (this.password == null && TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.error_field_required));
            // Checks run in order, so when both fields are empty the password field wins the
            // focus.
            focusView = passwordView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The email is stored for biometric login before the server has answered, so a failed
            // login still records it.
            BiometricAuth.getInstance().rememberUser(email);
            // A saved password takes precedence over the typed text. For example, saved "abc" with
            // the mask shown sends "abc", not the asterisks.
            password = this.password != null ? this.password : password;
            // resetLoginState is the listener, so the form returns after any result or a
            // cancellation.
            executeLogin(new LoginTask(email, password, getActivity(), this::resetLoginState));
        }
    }


    private void ssoAction(View v) {
        MallHelper.hideKeyboard(getActivity());
        if (isLoginBusy()) {
            return;
        }
        // The flag is set before the access check so that a second tap during the check is
        // rejected by isLoginBusy.
        this.ssoInProgress = true;
        if (ssoStatusText != null) {
            ssoStatusText.setText("");
            ssoStatusText.setVisibility(View.GONE);
        }

        String email = getEmail();
        // Progress is shown only when checkAccountAllowed returns true. Otherwise ssoInProgress is
        // cleared at once; when true it stays set until resetLoginState runs.
        if (AccessRestrictions.getInstance()
                .checkAccountAllowed(getActivity(), email, new ResultCallback() {})) {
            showProgress(true);
        } else {
            this.ssoInProgress = false;
        }
    }

    /**
     * The task is stored before execute so that isLoginBusy sees it at once.
     */
    private void executeLogin(LoginTask loginTask) {
        showProgress(true);
        this.loginTask = loginTask;
        loginTask.execute();
    }

    /**
     * When the activity is gone or finishing, nothing is reset and both busy flags stay as they
     * were.
     */
    private void resetLoginState() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.loginTask = null;
        this.ssoInProgress = false;
        showProgress(false);
    }


    private boolean isLoginBusy() {
        return loginTask != null || ssoInProgress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // Set up the login form.
        handler = new Handler(Looper.getMainLooper());
        emailLayout = rootView.findViewById(R.id.email_pos);
        emailView = rootView.findViewById(R.id.email);

        passwordLayout = rootView.findViewById(R.id.password_pos);
        passwordView = rootView.findViewById(R.id.password);

        SessionStore session = SessionStore.getInstance();
        // The focus listener is installed only in the remember-me case, since only then can a mask
        // need clearing.
        if (session.isRememberMe()) {
            emailView.setText(session.getSavedEmail());
            password = session.getSavedPassword();
            if (password != null && password.length() > 0) {
                // This fixed mask is never sent: this.password takes precedence, and clearing
                // this.password always clears the field too.
                passwordView.setText("**************");
            }
            passwordView.setOnFocusChangeListener((view, b) -> onPasswordFocusChanged(view, b));
        }

        View loginAction = rootView.findViewById(R.id.login_button);
        loginAction.setOnClickListener(this::loginAction);
        // The custom typeface is applied to the two input layouts only, not to the login button.
        if (DeviceHelper.isCustomFontEnabled() == true) {
            myTypeface = DeviceHelper.loadTypeface(getContext(), "fonts/Gotham-Ultra.otf");
            emailLayout.setTypeface(myTypeface);
            passwordLayout.setTypeface(myTypeface);
        }
        DeviceHelper.applyStyle(loginAction);
        if (loginAction instanceof Button &&
                DeviceHelper.isButtonFontEnabled()) {
            ((Button) loginAction).setTypeface(DeviceHelper.loadTypeface(MallcommApplication
                    .getAppContext(), getString(R.string.font_button)));
        }

        // showProgress relies on these two views, so they must be found before any click can reach
        // loginAction.
        this.formView = rootView.findViewById(R.id.login_form);
        this.progressView = rootView.findViewById(R.id.login_progress);


        View registerLink = rootView.findViewById(R.id.register_info);
        registerLink.setOnClickListener(this::registerAction);

        View forgotLink = rootView.findViewById(R.id.forgotten_password_info);
        forgotLink.setOnClickListener(this::goToForgottenPassword);
        View rememberRow = rootView.findViewById(R.id.remember_me_msg);
        rememberRow.setOnClickListener(this::onRememberMeRowClicked);
        rootView.findViewById(R.id.biometric_log).setOnClickListener(this::onClick);

        this.rememberMeSwitch = rootView.findViewById(R.id.remember_me_check);
        rememberMeSwitch.setChecked(SessionStore.getInstance().isRememberMe());
        rememberMeSwitch.setOnCheckedChangeListener((button, b) -> onRememberMeChanged(button, b));
        ssoButton = rootView.findViewById(R.id.sso_button);
        ssoStatusText = rootView.findViewById(R.id.sso_status_text);
        // Only when restrictions are enabled does the SSO button get a handler and the email field
        // get a watcher. The saved email is checked at once, which may be null when nothing was
        // saved.
        if (AccessRestrictions.getInstance().isEnabled()) {
            if (this.ssoButton != null) {
                this.ssoButton.setOnClickListener(this::ssoAction);
            }
            checkAccount(session.getSavedEmail());
            emailView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Fires after every edit, so each keystroke triggers a separate account
                    // lookup.
                    checkAccount(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        return rootView;
    }

    /**
     * Push a view and all descendants through the visitor.
     *
     * @param root    View to start traversal from.
     * @param visitor Visitor to apply per view.
     */
    private void forEachView(View root, ViewVisitor visitor) {
        // Depth-first walk that visits children before their parent, and the root itself last. A
        // plain View is just visited.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)root;
            for (int i = 0; i < group.getChildCount(); ++i) {
                forEachView(group.getChildAt(i), visitor);
            }
        }
        visitor.visit(root);
    }

    /**
     * Callback to visit views.
     */
    private interface ViewVisitor {
        /**
         * Visit a single view.
         *
         * @param view View currently being visited.
         */
        void visit(View view);
    }


    /**
     * Saves the remember-me flag immediately on each toggle, including toggles made by tapping the
     * row.
     */
    private static void onRememberMeChanged(CompoundButton compoundButton, boolean b) {
        SessionStore.getInstance().setRememberMe(b);
    }


    /**
     * Reacts only to gaining focus, and only once. After the mask and saved password are cleared,
     * later focus changes find password null.
     */
    private void onPasswordFocusChanged(View view, boolean b) {
        if (!b) {
            return;
        }
        if (password != null) {
            // Clear dummy text password when focussed on.
            passwordView.setText("");
            password = null;
        }
    }


    /**
     * Ignores null and any view other than the biometric button. Unavailable biometrics make the
     * tap do nothing.
     */
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() != R.id.biometric_log) {
            return;
        }
        // biometric login button clicked
        if (BiometricAuth.isAvailable()) {
            BiometricAuth.authenticate(getActivity(), this::onAuthResult);
        }
    }

    /**
     * The response itself is not read here; only the button state is refreshed.
     */
    private void onAuthResult(ApiResponse apiResponse) {
        refreshBiometricButton();
    }


    /**
     * Toggling fires the switch listener, so the row click also updates the session flag.
     */
    private void onRememberMeRowClicked(View view) {
        rememberMeSwitch.toggle();
    }

    /**
     * When biometrics are unavailable, the button is left exactly as the layout defined it.
     */
    private void refreshBiometricButton() {
        if (BiometricAuth.isAvailable()) {
            Button biometricLogButton = rootView.findViewById(R.id.biometric_log);
            BiometricAuth.setupButton(biometricLogButton);
        }
    }
}
