/*
 * Activity form of the register prompt: it shows the same layout as RegisterPromptFragment through
 * that class's layout chooser. The register button leads to email check and the back button to the
 * normal back handling.
 */
package com.fenvaza.mallcomm.prelogin.intro;

import app.res.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

import app.prelogin.PreloginManager;

public class RegisterPromptActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(RegisterPromptFragment.getLayoutId());

        // The view with id login serves as the register button in this layout.
        findViewById(R.id.login).setOnClickListener(this::onRegisterClick);

        ((TextView) findViewById(R.id.back)).setOnClickListener(this::onBackClick);
    }

    private void onRegisterClick(View view)
    {
        PreloginManager.create();
        CheckEmailActivity.start(this);
    }

    private void onBackClick(View view)
    {
        onBackPressed();
    }
}
