package com.fenvaza.mallcomm.Registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

import app.centre.Centre;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;

/**
 * Start of registration from the older entry points (slide pager, centre search, log-in screen,
 * pending-registration alert). The centre the caller had in mind (extra centreid) becomes the
 * wizard's centre in PreloginManager (its policies are the ones linked here). A new user (register_mode 0)
 * is asked the e-mail first, where the wizard asks it; the signed-in account (register_mode 1 or 2)
 * goes on with its own profile, as the wizard's "register another" entry does.
 */
public class RegisterActivity extends CheckEmailActivity {

    public static void start(Context context, int registerMode, int centreId) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("register_mode", registerMode);
        intent.putExtra("centreid", centreId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreloginManager manager = PreloginManager.create();
        int centreId = getIntent().getIntExtra("centreid", 0);
        if (centreId > 0) {
            manager.setCentre(new Centre(centreId, "", ""));
        }
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("register_mode", 0) > 0) {
            RegistrationRouter.selectCentre(this, AppState.getInstance().profile);
        }
    }
}
