/*
 * onCreate builds the screen in code. It sets up the action bar, adds a container carrying the
 * fragment id, and puts the log-in fragment in it.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.res.ActionBarBaseActivity;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

/**
 * The log-in screen of the slide-pager start: an action bar with a back button above the
 * LoginActivityFragment, which does the log-in itself.
 */
public class LoginActivity extends ActionBarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarView actionBar = getActionBarView(true);
        actionBar.setLeftButton(new ActionBarButton.ActionBarButtonItem(
                getString(R.string.text_back),
                R.drawable.img_back_arrow,
                view -> onBackPressed()));
        actionBar.setTitle(getString(R.string.login));

        FrameLayout container = new FrameLayout(this);
        // The replace transaction finds the container by this id, as does the fragment restored
        // after recreation.
        container.setId(R.id.fragment);
        addContentView(container);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new LoginActivityFragment())
                    .commit();
        }
    }
}
