package com.fenvaza.mallcomm.Registration;

import android.content.Context;
import android.content.Intent;

import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;

/**
 * Start of registration from the older entry points (slide pager, centre search, log-in screen,
 * pending-registration alert): the registration wizard's centre step, opened with the register
 * mode and the centre the caller had in mind as extras.
 */
public class RegisterActivity extends RegistrationCentreActivity {

    public static void start(Context context, int registerMode, int centreId) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("register_mode", registerMode);
        intent.putExtra("centreid", centreId);
        context.startActivity(intent);
    }
}
