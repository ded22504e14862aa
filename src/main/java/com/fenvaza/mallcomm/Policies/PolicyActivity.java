/*
 * Opens the policy screen in several modes and controls what the back button does there. The
 * static launchers differ in the extras they set. A read-only view passes just the type. Status
 * and profile launches also pass the policy id and store its HTML in Policy.pendingPolicies.
 * Accept launches set setPolicyAccepted and an optional back action. promptPolicy first shows the
 * policy text in a dialog and opens the screen only when the user accepts, or at once when there
 * is no text. onCreate reads the back action back from the intent, and onBackPressed applies it.
 */
package com.fenvaza.mallcomm.Policies;

import app.res.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import model.AccountIdList;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

public class PolicyActivity extends BaseActivity {
    /**
     * Default keeps normal back behaviour, Disable ignores back, and Logout sends the user to
     * LogoutActivity instead of leaving the screen.
     */
    public enum BackAction {
        Default,
        Disable,
        Logout
    };

    /**
     * Null unless the intent carried an OnBackPress extra; null behaves like Default.
     */
    BackAction backAction;

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private static WindowInsetsCompat applyInsets(AppBarLayout appBar, View content, View root, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets sb = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        appBar.setPadding(0, sb.top, 0, 0);
        content.setPadding(0, 0, 0, sb.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The overload is chosen by argument type: a bare type opens read-only, and a Policy object
     * opens with its id and HTML.
     */
    public static void start(Context context, Policy.PolicyType type) { launchReadOnly(context, type); }
    public static void start(Context context, Policy policy) { launchWithStatus(context, policy); }

    public static void launchReadOnly(Context context, Policy.PolicyType type) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("policyType", type);
        intent.putExtra("setPolicyAccepted", false);
        context.startActivity(intent);
    }

    public static void launchWithStatus(Context context, Policy policy) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("policyType", policy.getType());
        intent.putExtra("policyId", policy.getId());
        intent.putExtra("setPolicyAccepted", false);
        // The HTML is put into the shared map under the policy id, with the map's lock held,
        // before the activity is started.
        synchronized(Policy.pendingPolicies) {
            Policy.pendingPolicies.put(policy.getId(), policy.getHtml());
        }
        context.startActivity(intent);
    }

    public static void promptPolicy(final MainActivity context, int requestCode, final Policy.PolicyType policyType)
    {
        PolicyActivity.BackAction action;
        // An enabled policy cannot be backed out of: the screen blocks back and the dialog gets no
        // neutral button.
        if (Policy.isPolicyEnabled(policyType))
        {
            action = com.fenvaza.mallcomm.Policies.PolicyActivity.BackAction.Disable;
        } else {
            action = com.fenvaza.mallcomm.Policies.PolicyActivity.BackAction.Default;
        }

        String message = Policy.getPolicyHtml(policyType);
        // Empty policy text skips the dialog and opens the accept screen straight away, with the
        // same back action and request code.
        if (!message.isEmpty())
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            String title = DeviceHelper.isAppId32() ? MallcommApplication.getStringRes(R.string.dialog_title_accept_tc) : policyType.getTitle();
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(android.text.Html.fromHtml(message, android.text.Html.FROM_HTML_MODE_COMPACT));
            // Not cancelable, so the dialog closes only through one of its buttons.
            alertDialogBuilder.setCancelable(false);

            // Copied into a final local so the anonymous listener can capture it.
            final PolicyActivity.BackAction backAction = action;

            alertDialogBuilder.setPositiveButton(R.string.dialog_policy_accept, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startAcceptForResult(context, policyType, backAction, requestCode);
                }
            });

            if (action != PolicyActivity.BackAction.Disable)
            {
                alertDialogBuilder.setNeutralButton(R.string.login_activity_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.registerSessionListener();
                    }
                });
            }

            // Recorded as declined when the dialog is shown, before the user picks a button.
            Policy.markDeclined(policyType);

            alertDialogBuilder.show();
        } else {
            startAcceptForResult(context, policyType, action, requestCode);
        }
    }

    public static void startForProfiles(Activity context, AccountIdList accountIdList, Policy policy, String snackbarText, int requestCode) {

        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("snackbarText", snackbarText);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("policyType", policy.getType());
        intent.putExtra("policyId", policy.getId());
        intent.putExtra("setPolicyAccepted", false);
        intent.putExtra("profileAccountIds", accountIdList);

        synchronized(Policy.pendingPolicies) {
            Policy.pendingPolicies.put(policy.getId(), policy.getHtml());
        }

        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Started with a request code so the caller gets a result back. The back action travels as the
     * enum's name, which onCreate turns back into the enum with valueOf.
     */
    public static void startAcceptForResult(Activity context, Policy.PolicyType type, PolicyActivity.BackAction action, int requestCode) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("snackbarText", MallcommApplication.getStringRes(R.string.dialog_policy_category_accept));
        intent.putExtra("policyType", type);
        intent.putExtra("setPolicyAccepted", true);
        if (action != null) {
            intent.putExtra("OnBackPress", action.toString());
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as startAcceptForResult, but started without a request code, so no result goes
     * back to the caller.
     */
    public static void startAccept(Context context, Policy.PolicyType type, PolicyActivity.BackAction action) {
        Intent intent = new Intent(context, PolicyActivity.class);
        intent.putExtra("snackbarText", MallcommApplication.getStringRes(R.string.dialog_policy_category_accept));
        intent.putExtra("policyType", type);
        intent.putExtra("setPolicyAccepted", true);
        if (action != null) {
            intent.putExtra("OnBackPress", action.toString());
        }
        context.startActivity(intent);
    }

    /**
     * Logout and Disable both return without calling super, so the activity stays open; only
     * Default or no action reaches normal back handling. The toolbar's back button also goes
     * through this method.
     */
    @Override
    public void onBackPressed() {
        if(backAction != null){
            switch (backAction) {
                case Logout:
                    Logger.debug("PolicyActivity", "onBackPress, Logout");
                    LogoutActivity.launch(this);
                    return;
                case Disable:
                    return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_policy);

        ActionBarView actionBarView = (ActionBarView) findViewById(R.id.actionBarView1);
        actionBarView.showLeftButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.action_back), R.drawable.back_arrow,
                v -> onBackClicked(v)));

        // The title shown is the activity's own title.
        actionBarView.showTitleText(getTitle());

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.setBackgroundColor(actionBarView.getBackgroundColour());
        setLightStatusBar(actionBarView.getBackgroundColour());


        View mainLayout = findViewById(R.id.main_layout);
        View categoryPolicyAcceptLayout = findViewById(R.id.category_policy_accept_layout);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (root, insets) -> applyInsets(appBarLayout, categoryPolicyAcceptLayout, root, insets));

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = bundle.getString("OnBackPress");
                if (action != null && !action.isEmpty())
                {
                    // valueOf needs the exact constant name. The launchers here write
                    // action.toString(), which for this enum is that name; any other string would
                    // throw IllegalArgumentException.
                    backAction = BackAction.valueOf(action);
                }
            }
        }
    }
}
