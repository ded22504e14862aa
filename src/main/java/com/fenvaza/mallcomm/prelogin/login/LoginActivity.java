/*
 * Password step of sign-in: it shows email and password fields, a remember-me switch, a close
 * button and a forgot-password link, and submits the credentials for authentication. A stored
 * password is shown masked and cleared on the first focus of the password field, so the user
 * either reuses it unseen or types a new one. After a successful authentication a LoginTask
 * completes the login, and an unauthenticated profile is handed to the registration router. Only
 * one LoginTask runs at a time, tracked through loginTask.
 */
package com.fenvaza.mallcomm.prelogin.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;

import java.util.Arrays;
import java.util.List;

import app.api.ApiEndpoints;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

import forms.FieldValue;

import app.network.ApiResponse;

import app.response.ProfileResponse;

public class LoginActivity extends PolicyAwareActivity
{
    Field emailField = PreloginFieldFactory.emailField();
    Field passwordField = PreloginFieldFactory.passwordField();

    /**
     * Non-null from the start of a LoginTask until onLoginTaskDone, which blocks new attempts
     * meanwhile.
     */
    private LoginTask loginTask;
    /**
     * True while the field shows the masked placeholder for a stored password; it becomes false
     * once the user focuses the field, or is false from the start when no password is stored.
     */
    boolean firstPasswordFocus = true;

    @Override
    protected int getLoadingStyle()
    {
        return R.drawable.bkg_login;
    }

    @Override
    protected List<Field> getFieldList()
    {
        return Arrays.asList(emailField, passwordField);
    }

    @Override
    protected int getBindingLayoutId()
    {
        if (MallcommApplication.getBoolean(R.bool.altLoginLayout))
        {
            return R.layout.activity_login_alt;
        }

        return R.layout.activity_login;
    }

    private void onPasswordFocusChanged(View view, boolean has)
    {
        if (has && firstPasswordFocus)
        {
            // On first focus the stored password is removed from the manager, the field text and
            // the session, so the placeholder text is never submitted.
            PreloginManager.getInstance().applyFieldValue(passwordField, FieldValue.empty());
            passwordField.getValueData().setValue("");
            SessionStore.getInstance().setPassword(null);
            firstPasswordFocus = false;
        }
    }

    @Override
    protected void onCreate(Bundle inState)
    {
        super.onCreate(inState);

        firstPasswordFocus = PreloginManager.getInstance().isFieldSet(passwordField);
        if (firstPasswordFocus)
        {
            // Mask the stored password until the field gets focus
            passwordField.getValueData().setValue("**************");
            // The focus listener that clears the placeholder is installed only when a stored
            // password exists.
            passwordField.getEnabledData().setValue((View.OnFocusChangeListener) this::onPasswordFocusChanged);
        }

        setupActionBar(null);

        SwitchCompat rememberMe = findViewById(R.id.rememberMe);
        rememberMe.setChecked(PreloginManager.getInstance().isRememberMe());
        rememberMe.setOnCheckedChangeListener(LoginActivity::onRememberMeChanged);

        findViewById(R.id.toggle_show_password).setOnClickListener(v -> togglePasswordVisibility(rememberMe, v));

        findViewById(R.id.done).setOnClickListener(this::onCloseClick);

        findViewById(R.id.forgotPassword).setOnClickListener(this::onForgotPasswordClick);
    }

    private static void togglePasswordVisibility(SwitchCompat rememberMe, View v)
    {
        rememberMe.toggle();
    }

    private void onCloseClick(View view)
    {
        // Closing drops this screen, applies the email field's default and continues registration
        // from the current prelogin state.
        finish();
        PreloginManager.getInstance().applyFieldDefault(emailField);
        RegistrationRouter.continueRegistration(this);
    }

    private void onForgotPasswordClick(View view)
    {
        PreloginManager.getInstance().applyFieldDefault(emailField);
        PasswordResetActivity.launch(this);
    }

    private static void onRememberMeChanged(CompoundButton compoundButton, boolean checked)
    {
        PreloginManager.getInstance().setRememberMe(checked);
        // Unchecking clears the session's remember-me at once; checking only updates the manager
        // until isActionAllowed copies the value to the session.
        if (!checked)
        {
            SessionStore.getInstance().setRememberMe(false);
        }
    }

    private void onLoginResult(PreloginManager preloginManager, ApiResponse result)
    {
        if (!result.isSuccess() || result.getData() == null)
        {
            // Wrong credentials get an OK alert whose button retries through attemptLogin; other
            // failures show the response's own error.
            if (result.isAuthError())
            {
                onInvalidLogin();
            }
            else
            {
                result.showError(this);
            }
            dismissProgress();
        }
        else
        {
            ProfileResponse loginResult = (ProfileResponse) result.getData();
            if (loginResult.isAuthenticated())
            {
                // Progress stays up while the task runs and is dismissed in onLoginTaskDone.
                loginTask = new LoginTask(preloginManager.getFieldText(emailField),
                        preloginManager.getFieldText(passwordField),
                        this, this::onLoginTaskDone);
                loginTask.execute((Void) null);
            }
            else
            {
                // The entered password is copied into the profile before routing, so the
                // registration flow receives it.
                loginResult.profile.password = preloginManager.getFieldText(passwordField);
                RegistrationRouter.onAuthResult(this, loginResult);
                dismissProgress();
            }
        }
    }

    private void onLoginTaskDone()
    {
        loginTask = null;
        dismissProgress();
    }

    @Override
    public boolean isActionAllowed()
    {
        PreloginManager manager = PreloginManager.getInstance();
        // While the placeholder still shows, the field value is the mask text, so it is not copied
        // and the manager keeps the stored password.
        if (!firstPasswordFocus)
        {
            manager.applyFieldValue(passwordField, passwordField.getValue());
        }
        manager.applyFieldDefault(emailField);
        // Persists the current remember-me choice before the attempt.
        SessionStore.getInstance().setRememberMe(manager.isRememberMe());

        attemptLogin();
        return true;
    }

    private void attemptLogin()
    {
        MallHelper.hideKeyboard(this);

        // Taps are ignored while a LoginTask is running.
        if (loginTask != null)
        {
            return;
        }

        Field failedField = null;

        PreloginManager manager = PreloginManager.getInstance();
        if (!manager.isFieldSet(emailField))
        {
            failedField = emailField;
        }
        // Password is checked after email, so when both are blank the password field is the one
        // attached.
        if (!manager.isFieldSet(passwordField))
        {
            failedField = passwordField;
        }

        if (failedField != null)
        {
            failedField.onAttach(this);
            return;
        }

        showProgress();
        ApiEndpoints.ProfileEndpoints
                .authenticate(manager.getFieldText(emailField), manager.getFieldText(passwordField))
                .enqueue(response -> onLoginResult(manager, response));
    }

    private void onRetryClick(DialogInterface di, int which)
    {
        attemptLogin();
    }

    private void onInvalidLogin()
    {
        AlertDialogs.showOkAlert(this, this::onRetryClick);
    }

    public static void start(Context context)
    {
        // No intent flags are set, so each call pushes a new login screen.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
