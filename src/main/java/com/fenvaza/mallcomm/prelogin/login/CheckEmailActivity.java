/*
 * First sign-in step: it collects a single email field, validates it and asks the server whether
 * an account exists for that email. A valid submission saves the fields into the prelogin manager,
 * passes the email to biometric auth and enqueues the check. The callback then opens the password
 * screen for a known email or continues registration for a new one. Light themes get the default
 * action bar styling, a heavy bold font on the email input and black policy link text.
 */
package com.fenvaza.mallcomm.prelogin.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.ActionBarStyler;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;

import java.util.Collections;
import java.util.List;

import app.api.ApiEndpoints;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

import app.network.ApiResponse;

import app.response.EmailCheckResponse;

public class CheckEmailActivity extends PolicyAwareActivity
{
    /**
     * Created with the activity and shared by getFieldList and isActionAllowed, so the field that
     * is validated is the one listed for the base class.
     */
    Field emailField = PreloginFieldFactory.emailField();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (DeviceHelper.isLightTheme()) {

            ActionBarStyler.styleActionBarDefault(this, true);

            Typeface face = DeviceHelper.getTypeface(this, getString(R.string.font_heavy));
            FieldView emailInput = (FieldView) findViewById(R.id.emailAddress);
            emailInput.setTypeface(face, Typeface.BOLD);

            TextView termsAndConditions = (TextView) findViewById(R.id.termsAndConditions);
            TextView policyPrivacy = (TextView) findViewById(R.id.policyPrivacyStatements);

            termsAndConditions.setTextColor(Color.BLACK);
            policyPrivacy.setTextColor(Color.BLACK);
        }
        else {
            setupActionBar(null);
        }
    }

    @Override
    protected int getLoadingStyle()
    {
        return R.drawable.bkg_check_email;
    }

    @Override
    protected List<Field> getFieldList()
    {
        Field field = emailField;

        // The returned list is immutable and holds exactly this one field.
        return Collections.singletonList(field);
    }

    @Override
    protected int getBindingLayoutId()
    {
        if (MallcommApplication.getBoolean(R.bool.altCheckEmailLayout))
        {
            return R.layout.activity_check_email_alt;
        }

        return R.layout.activity_check_email;
    }

    private void onEmailCheckResult(ApiResponse response)
    {
        // Progress is dismissed before the result is checked, so it closes on both the error path
        // and the success path.
        dismissProgress();
        if (!response.isSuccess() || response.getData() == null)
        {
            response.showError(this);
            return;
        }

        EmailCheckResponse result = (EmailCheckResponse) response.getData();
        // When the email has an account the user goes to password login; otherwise registration
        // resumes.
        if (result.exists)
        {
            LoginActivity.start(this);
        }
        else
        {
            RegistrationRouter.continueRegistration(this);
        }
    }

    @Override
    public boolean isActionAllowed()
    {
        // An invalid email stops here: the user is notified, the field is attached again, false is
        // returned and no request is sent.
        if (!emailField.isValid())
        {
            InputValidator.notifyInvalid(this);
            emailField.onAttach(this);
            return false;
        }

        showProgress();

        // saveFields returns the manager holding the saved values, and the email is read back from
        // that manager for both uses.
        PreloginManager manager = saveFields();
        BiometricAuth.getInstance().setEmail(manager.getFieldText(emailField));
        ApiEndpoints.ProfileEndpoints.checkEmail(manager.getFieldText(emailField))
                .enqueue(this::onEmailCheckResult);
        // A true result only means the request was sent; the outcome arrives in
        // onEmailCheckResult.
        return true;
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, CheckEmailActivity.class);
        context.startActivity(intent);
    }

}
