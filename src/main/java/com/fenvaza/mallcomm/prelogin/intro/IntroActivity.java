/*
 * Entry screen shown before sign-in. It picks one of two layouts from a resource flag, sizes the
 * intro text and loads a background. It also binds the privacy and terms links and offers login
 * and guest entry. Login goes to the password screen when a remembered email exists, and to email
 * check otherwise. Guest entry is a chain of asynchronous calls: fetch the guest channel locals
 * for the stored centre, set up a guest for the first local, then log in with the returned data
 * and open the main screen; the progress shown on the guest click stays up until that chain ends.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import app.res.BaseActivity;

import app.images.ImageData;
import app.images.ImageRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

import app.api.ApiEndpoints;

import app.content.AppChannel;
import app.content.Local;

import app.centre.Centre;

import app.prelogin.PolicyAwareActivity;
import app.prelogin.PreloginManager;

import app.network.ApiResponse;

import app.response.LocalList;

public class IntroActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        TextView mainText = (TextView) findViewById(R.id.main_text);
        if (mainText != null)
        {
            // Make room for every line break in the intro text
            String text = mainText.getText().toString();
            // Counts newline characters by comparing the length with and without them; for example
            // "a\nb\nc" has 2, so setLines(3) is applied.
            int numLines = text.length() - text.replace("\n", "").length();
            if (numLines > 0)
            {
                mainText.setLines(numLines + 1);
            }
        }

        loadIntroBackground();

        PolicyAwareActivity.bindPolicyLink(
                this,
                (TextView) findViewById(R.id.policyPrivacyStatements),
                Policy.PolicyType.PrivacyPolicy,
                findViewById(R.id.alertScrollContainer)
        );

        PolicyAwareActivity.bindPolicyLink(
                this,
                (TextView) findViewById(R.id.termsAndConditions),
                Policy.PolicyType.TermsAndConditions,
                findViewById(R.id.alertScrollContainer)
        );

        findViewById(R.id.login).setOnClickListener(this::onLoginClick);

        TextView guestLoginBtn = (TextView) findViewById(R.id.guestLoginButton);
        // The guest button may be absent from the chosen layout or hidden, and then no listener is
        // attached.
        if (guestLoginBtn != null && guestLoginBtn.getVisibility() != View.GONE)
        {
            guestLoginBtn.setOnClickListener(this::onGuestClick);
        }
    }

    /**
     * Chooses between the standard and alternate intro layout from a boolean resource; it runs
     * before any findViewById call, since those lookups depend on the chosen layout.
     */
    private static int getLayoutId()
    {
        if (MallcommApplication.getBoolean(R.bool.altIntroLayout))
        {
            return R.layout.activity_intro_alt;
        }

        return R.layout.activity_intro;
    }

    private void loadIntroBackground()
    {
        // With the app theme disabled (value 1) or no custom intro background configured, the
        // default loading drawable is used and no request is made.
        if (MallcommApplication.getInteger(R.integer.disableAppTheme) == 1
                || !MallcommApplication.getBoolean(R.bool.customIntroBackground))
        {
            SplashActivity.loadBackground(this, null, R.drawable.bkg_loading);
            return;
        }

        // A cached request under this key is reused; only when none exists is the theme fetched by
        // app id, and the result arrives later in onIntroBackgroundLoaded.
        ImageRequest cachedRequest = ImageRequest.find("introBackground");
        if (cachedRequest != null)
        {
            SplashActivity.loadBackground(this, cachedRequest, R.drawable.bkg_loading);
        }
        else
        {
            ApiEndpoints.AppConfigEndpoints.getTheme(MallcommApplication.getInteger(R.integer.appId))
                    .enqueue(this::onIntroBackgroundLoaded);
        }
    }

    private void onIntroBackgroundLoaded(ApiResponse appTheme)
    {
        // On failure or empty data nothing is loaded from the theme response.
        if (appTheme.isSuccess() && appTheme.getData() != null)
        {
            SplashActivity.loadBackground(this, ((ImageData) appTheme.getData()).getRemoteImage(), R.drawable.bkg_loading);
        }
    }

    private void onLoginClick(View view)
    {
        PreloginManager manager = PreloginManager.create();
        // Password entry is offered directly only when remember-me is on and an email is stored.
        if (manager.isRememberMe() && manager.hasEmail())
        {
            LoginActivity.start(this);
        }
        else
        {
            CheckEmailActivity.start(this);
        }
    }

    private void onGuestClick(View view)
    {
        Centre centre = PreloginManager.create().getCentre();
        // Without a stored centre the click does nothing and no progress is shown.
        if (centre != null)
        {
            showProgress();
            ApiEndpoints.OrganisationEndpoints
                    .getAppChannelLocals(centre, AppChannel.ConsumersGuests)
                    .enqueue(response -> onConsumerResult(centre, response));
        }
    }

    private void onConsumerResult(Centre centre, ApiResponse result)
    {
        if (!result.isSuccess() || result.getData() == null)
        {
            result.showError(this);
        }
        else
        {
            LocalList data = (LocalList) result.getData();
            // Only the first local in the list is used; an empty list shows the AR007 message.
            if (data.locals.size() > 0)
            {
                Local local = (Local) data.locals.get(0);

                // A local with a non-positive id or disabled settings shows the AR006 message
                // instead of setting up a guest.
                if (local.getId() > 0 && local.settings.isEnabled())
                {
                    ApiEndpoints.ProfileEndpoints
                            .setupGuest(centre, local.getId())
                            .enqueue(this::onAutoLoginResult);
                    // Returns before dismissProgress because the progress stays up until
                    // onAutoLoginResult dismisses it.
                    return;
                }
                else
                {
                    AlertDialogs.showMessageAlert(this, "Error please contact support (code: AR006)");
                }
            }
            else
            {
                AlertDialogs.showMessageAlert(this, "Error please contact support (code: AR007)");
            }
        }

        dismissProgress();
    }

    private void onAutoLoginResult(ApiResponse result)
    {
        if (result.isSuccess() && result.getBody() != null)
        {
            MallHelper mallHelper = new MallHelper();
            // If the helper reports that the login failed, the user stays on this screen and only
            // the progress is dismissed.
            if(mallHelper.loginWithLocalId("", "", result.getDataJson()))
            {
                MainActivity.start(this);
            }
        }
        else
        {
            result.showError(this);
        }

        dismissProgress();
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, IntroActivity.class);
        // CLEAR_TOP finishes the activities above an existing intro instance in the task, so
        // returning here drops later screens; NO_ANIMATION suppresses the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
