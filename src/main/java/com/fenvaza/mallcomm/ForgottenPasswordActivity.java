/*
 * Screen for requesting a password reset by email. onCreate builds the action bar with a back
 * button and help icon and inflates the form. resetPasswordGo reads the same email field and
 * checks it with InputValidator: a valid address sends a reset request built by MallHelper and
 * shows a completion alert, while an invalid one shows a warning alert. The options menu offers
 * the policy link, and the home item behaves like the back button.
 */
package com.fenvaza.mallcomm;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ActionBarBaseActivity;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import tasks.AnalyticsTask;

import app.prelogin.PolicyAwareActivity;

public class ForgottenPasswordActivity extends ActionBarBaseActivity {

    /**
     * Lets the action-bar button's click callback, which receives the clicked view, trigger normal
     * back navigation; the view is ignored.
     */
    private void goBack(View view){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarView actionBarView = getActionBarView(true);

        actionBarView.addButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.back_button), R.drawable.back_arrow_black_drawable, v -> goBack(v)));
        actionBarView.addIcon(R.drawable.help_button_drawable, getString(R.string.loginFone_help_prompt));
        LayoutInflater inflater = this.getLayoutInflater();
        // wrapper_layout only supplies layout params because attachToRoot is false, and the form
        // is then added beside the existing content through addContentView.
        addContentView(inflater.inflate(R.layout.activity_forgotten, (ViewGroup) findViewById(R.id.wrapper_layout), false));

        TextView tv1 = (TextView) findViewById(R.id.instructions_line_1);
        TextView tv2 = (TextView) findViewById(R.id.instructions_line_2);
        TextView v1forgottenError = (TextView)findViewById(R.id.forgotten_description);
        EditText editText = (EditText) findViewById(R.id.emailInput);

        // resetPasswordGo later looks this field up again by the same id rather than keeping a
        // reference.
        DeviceHelper.setupEditText(editText);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.policy_menu, menu);
        for (int i = 0; i < menu.size(); ++i) {
            Drawable dr = menu.getItem(i).getIcon();
            if (dr != null) {
                // mutate gives this drawable its own state, so the colour filter does not tint
                // other users of the same icon resource.
                dr.mutate();
                dr.setColorFilter(getResources().getColor(R.color.app_icon_button_inverse_color), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (itemId == R.id.menu_policy) {
            PolicyAwareActivity.openExternalLink(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void resetPasswordGo(View v) {
        EditText reset = (EditText) findViewById(R.id.emailInput);
        // The completion alert is shown straight after the task starts, without waiting for the
        // request's result.
        if (InputValidator.isValidEmail(reset.getText().toString())) {
            MallHelper mh = new MallHelper(this);
            String url = mh.buildDefaultUrl("profiles/reset_password", "email=" + reset.getText().toString());
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new AnalyticsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            AlertDialogs.createFinishAlert(this, R.string.forgottenComplete_heading, R.string.forgottenComplete_message, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE).show();
        } else {
            AlertDialogs.createFinishAlert(this, R.string.forgotten_warning, R.string.forgotten_warning_detail, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE).show();
        }
    }

}
