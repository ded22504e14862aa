/*
 * Shows a category policy in a WebView and lets the user accept it. onActivityCreated reads the
 * request code, ids, title and panel text from the host activity's intent, then calls
 * loadCategoryPolicy, which shows a progress dialog while PolicyLoader fetches the policy. A
 * loaded policy is stored and rendered, and the accept panel is revealed. Accepting submits the
 * stored policy and, on success, reports through CategoryPolicyActivity.dispatchResult and closes
 * the activity. A failed load or submit offers a retry dialog whose cancel also closes the
 * activity.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import api.PolicyResult;

import com.fenvaza.mallcomm.DataBaseWithORM.CachedPolicy;
import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarView;

public class CategoryPolicyFragment extends Fragment
{
    WebView webView;

    int requestCode;
    int categoryId;
    int policyId;
    /**
     * Set only by showPolicy, which is also the only place the accept button gets its listener, so
     * a button press submits the policy that was rendered.
     */
    CachedPolicy policy;
    String snackbarText = "";

    /**
     * Retry handler for a failed load: confirming reloads with the same ids, and cancelling closes
     * the host activity if the fragment is still attached.
     */
    class CategoryLoadRetry implements AlertDialogs.ConfirmCallback {
        @Override
        public void onConfirm() {
            loadCategoryPolicy();
        }

        @Override
        public void onCancel() {
            Activity activity = getActivity();
            if(null != activity) {
                activity.finish();
            }
        }
    }

    private void loadCategoryPolicy() {
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), getString(R.string.loading_title), getString(R.string.loading_msg));
        // The dialog is passed into the callback so the one shown here is the one dismissed when
        // the load finishes; a null entity means the load failed.
        PolicyLoader.loadPolicy(categoryId, policyId, policyEntity -> onCategoryLoaded(progressDialog, policyEntity));
    }

    private void onCategoryLoaded(ProgressDialog progressDialog, CachedPolicy entity) {
        progressDialog.dismiss();
        if(null != entity) {
            showPolicy(entity);
        } else {
            FragmentActivity activity = getActivity();
            if(null != activity) {
                AlertDialogs.showConfirmAlert(activity, new CategoryLoadRetry());
            }
        }
    }

    private void onAcceptClicked(View v) {
        acceptPolicy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_category_policy, container, false);

        webView = (WebView) fragmentView.findViewById(R.id.web_view);
        return fragmentView;
    }

    /**
     * Same retry pattern as CategoryLoadRetry, except that confirming resubmits the stored policy.
     */
    class PolicyAcceptRetry implements AlertDialogs.ConfirmCallback {
        @Override
        public void onConfirm() {
            acceptPolicy();
        }

        @Override
        public void onCancel() {
            Activity activity = getActivity();
            if(null != activity) {
                activity.finish();
            }
        }
    }

    public void acceptPolicy() {
        ProgressDialog progressDialog  = ProgressDialog.show(getContext(), getString(R.string.loading_title), getString(R.string.loading_msg));
        // On success the result is dispatched and the activity finished before the dialog is
        // dismissed; any other PolicyResult keeps the screen open and offers a retry.
        PolicyLoader.submitPolicy(policy, (policyEntity, result) -> {
            if (result == PolicyResult.Success) {
                finishWithResult(Activity.RESULT_OK);
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                FragmentActivity activity = getActivity();
                if(null != activity) {
                    PolicyAcceptRetry retry = new PolicyAcceptRetry();
                    AlertDialogs.showConfirmAlert(activity, retry);
                }
            }
        });
    }


    public void showPolicy(CachedPolicy policy) {
        Activity activity = getActivity();

        // If the fragment is detached, nothing is stored or shown and the previous policy value
        // stays.
        if(null != activity) {
            this.policy = policy;
            webView.loadDataWithBaseURL(null, policy.htmlPolicy, "text/html", "UTF-8", null);

            // show 'accept policy'-panel
            ViewGroup acceptContainer = (ViewGroup)activity.findViewById(2131296950);
            TextView acceptText = (TextView)acceptContainer.findViewById(R.id.snackbarText);
            Button acceptButton = (Button)acceptContainer.findViewById(R.id.policy_accept_button);
            acceptText.setText(snackbarText);
            acceptButton.setText(DeviceHelper.isAppId32() ? R.string.button_txt_accept_tc_32 : R.string.button_txt_accept_tc_17);
            acceptButton.setOnClickListener(v -> {
                onAcceptClicked(v);
            });
            acceptContainer.setVisibility(View.VISIBLE);
        }
    }

    public void finishWithResult(int resultCode) {
        Activity activity = getActivity();
        if(null != activity) {
            // The static callback runs first and the activity result is set after it, so the
            // registered callback and the caller's onActivityResult both receive the same code.
            CategoryPolicyActivity.dispatchResult(requestCode, resultCode);
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if(null != activity) {
            Intent intent = activity.getIntent();
            if(null != intent) {
                Bundle bundle = intent.getExtras();
                if(null != bundle) {
                    String title = bundle.getString("title", "");
                    ActionBarView actionBarView = (ActionBarView) activity.findViewById(R.id.actionBarView1);
                    actionBarView.showTitleText(title);
                    activity.setTitle(title);

                    // Missing extras fall back to 0 for the request code and the ids, and the load
                    // still runs with those values.
                    requestCode = bundle.getInt("requestCode", 0);
                    snackbarText = bundle.getString("snackbarText", null);
                    categoryId = bundle.getInt("categoryId", 0);
                    policyId = bundle.getInt("policyId", 0);

                    loadCategoryPolicy();
                    return;
                }
            }
            // Reached when the intent or its extras are missing; without them there is nothing to
            // load.
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
