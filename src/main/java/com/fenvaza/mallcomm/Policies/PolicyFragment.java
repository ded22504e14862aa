/*
 * Shows one policy's HTML in a WebView and can let the user accept it. onActivityCreated reads the
 * launching intent's extras. With a policy id it takes the HTML out of Policy.pendingPolicies;
 * otherwise it fetches the HTML with LoadPolicyTask. If no Policy results, the activity closes.
 * The action button calls acceptPolicy, which submits through AcceptPolicyTask or simply finishes,
 * depending on the setPolicyAccepted extra. Both tasks show a progress dialog while they run, and
 * on failure offer a retry or going back.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.PolicyResult;
import model.AccountIdList;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.Policy.PolicyType;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarView;

public class PolicyFragment extends Fragment {

    WebView webView;
    Policy policy = null;
    /**
     * Set from the "setPolicyAccepted" extra. It decides whether the action button submits an
     * acceptance or just closes the screen.
     */
    boolean policyAccepted = false;
    /**
     * Replaced by the "profileAccountIds" extra but kept non-null, because fetchPolicy passes it
     * on.
     */
    AccountIdList profileAccountIds = new AccountIdList();

    private void onActionClicked(View view) {
        acceptPolicy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_policy, container, false);

        // Setup WebView for loading Policy HTML
        webView = view.findViewById(R.id.webview);
        // Matches the utf-8 encoding given to both loadDataWithBaseURL calls.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returns WebViewHelper's answer; returning true tells the WebView that the app
                // handled the URL.
                return WebViewHelper.handleSpecialScheme(webView, url);
            }
        });

        return view;
    }

    public void acceptPolicy() {
        if (policyAccepted) {
            // Send the acceptance to the server before closing
            new AcceptPolicyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        else {
            // Nothing to submit, just close the screen
            finishWithResult();
        }
    }

    public void finishWithResult() {
        Activity activity = getActivity();
        if (activity != null) {
            // RESULT_FIRST_USER is set both after a submitted acceptance and when there was
            // nothing to submit.
            activity.setResult(Activity.RESULT_FIRST_USER);
            activity.finish();
        }
    }

    /**
     * Requires policy to be set and the activity layout to contain actionBarView1.
     */
    public String showPolicyTitle() {
        // The title is returned even when the fragment is detached and no views are updated.
        String policyTitle = policy.getType().getTitle();
        Activity activity = getActivity();
        if (activity != null) {
            ActionBarView actionBarView = activity.findViewById(R.id.actionBarView1);
            actionBarView.setTitleText(policyTitle);
            activity.setTitle(policyTitle);
        }
        return policyTitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Check if policy with html provided (via extra in calling intent)
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle != null) {
                    String snackbarText = intentBundle.getString("snackbarText", null);
                    final int requestCode = intentBundle.getInt("requestCode", 0);
                    // The type travels as a serializable enum. Without it no Policy is built and
                    // the activity finishes.
                    PolicyType policyType = (PolicyType) intentBundle.getSerializable("policyType");
                    int policyId = intentBundle.getInt("policyId", 0);
                    policyAccepted = intentBundle.getBoolean("setPolicyAccepted", false);
                    profileAccountIds = intentBundle.getParcelable("profileAccountIds");
                    if (profileAccountIds == null) {
                        profileAccountIds = new AccountIdList();
                    }

                    if (policyType != null) {
                        // A positive id means the caller stored the HTML in pendingPolicies under
                        // that id.
                        if (policyId > 0) {
                            // Attempt to recover policy HTML from 'pending policies'
                            synchronized (Policy.pendingPolicies) {
                                if (Policy.pendingPolicies.containsKey(policyId)) {
                                    policy = new Policy(policyType, policyId, (String) Policy.pendingPolicies.get(policyId));
                                    // The entry is used only once. A recreated fragment finds
                                    // nothing here, leaves policy null and finishes the activity.
                                    Policy.pendingPolicies.remove(policyId);
                                    showPolicyTitle();
                                    // A null base URL loads the HTML with no origin for relative
                                    // links.
                                    webView.loadDataWithBaseURL(null, policy.getHtml(), "text/html", "utf-8", null);

                                    // In this path the action bar appears only when requestCode is
                                    // positive. The snackbar text is optional.
                                    if (requestCode > 0) {
                                        ViewGroup actionLayout = activity.findViewById(R.id.actionLayout);
                                        TextView snackbarTextView = actionLayout.findViewById(R.id.snackbarTextView);
                                        final Button actionButton = actionLayout.findViewById(R.id.snackbarActionButton);
                                        if (snackbarText != null) {
                                            snackbarTextView.setText(snackbarText);
                                        }
                                        actionButton.setText(DeviceHelper.isTablet() ? R.string.action_text_tablet : R.string.action_text_phone);
                                        actionButton.setOnClickListener(v -> {
                                            onActionClicked(v);
                                        });
                                        actionLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        else {
                            // Fetch policy HTML from api
                            policy = new Policy(policyType);

                            // Set title
                            showPolicyTitle();

                            // The HTML is fetched off the main thread, and the WebView is filled
                            // in onPolicyFetched.
                            new LoadPolicyTask(snackbarText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        }
                    }
                }
            }

            // Reached with no policy when there are no extras, no policyType, or the pending entry
            // is missing.
            if (policy == null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A raw AsyncTask: doInBackground calls policy.fetchPolicy on a worker, and onPostExecute
     * updates the views on the main thread.
     */
    private class LoadPolicyTask extends AsyncTask {

        ProgressDialog progressDialog;
        String snackbarText;

        public LoadPolicyTask(String snackbarText) {
            this.snackbarText = snackbarText;
        }

        protected PolicyResult fetchPolicy(String... params) {
            return policy.fetchPolicy(getContext(), profileAccountIds);
        }

        private void onContinueClicked(View view) {
            acceptPolicy();
        }

        protected void onPolicyFetched(PolicyResult result) {
            Activity activity = getActivity();
            // The dialog is left alone once the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
            }

            if (result == PolicyResult.Success) {
                // Show policy html
                webView.loadDataWithBaseURL(null, policy.getHtml(), "text/html", "utf-8", null);

                // Unlike the pending path, the action bar depends only on snackbarText being
                // present, not on requestCode.
                if (snackbarText != null && activity != null) {
                    ViewGroup actionLayout = activity.findViewById(R.id.actionLayout);
                    TextView snackbarTextView = actionLayout.findViewById(R.id.snackbarTextView);
                    final Button actionButton = actionLayout.findViewById(R.id.snackbarActionButton);
                    snackbarTextView.setText(snackbarText);
                    actionButton.setText(DeviceHelper.isTablet() ? R.string.action_text_tablet : R.string.action_text_phone);
                    actionButton.setOnClickListener(v -> {
                        onContinueClicked(v);
                    });
                    actionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Confirm runs a fresh task with the same snackbar text. Cancel leaves the screen
                // through back navigation.
                AlertDialogs.showConfirmAlert(getActivity(), new AlertDialogs.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        new LoadPolicyTask(snackbarText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }

                    @Override
                    public void onCancel() {
                        getActivity().onBackPressed();
                    }
                });
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchPolicy((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPolicyFetched((PolicyResult) result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the fetch, so the dialog is showing during the whole
            // request.
            progressDialog = ProgressDialog.show(getContext(), getString(R.string.getPolicy_title), getString(R.string.getPolicy_message));
        }
    }

    /**
     * Submits the acceptance through policy.acceptPolicy on a worker, then finishes or offers a
     * retry.
     */
    private class AcceptPolicyTask extends AsyncTask {

        ProgressDialog progressDialog;

        protected PolicyResult submitPolicy(String... params) {
            return policy.acceptPolicy(getContext());
        }

        protected void onSubmitResult(PolicyResult result) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
            }

            if (result == PolicyResult.Success) {
                // After success the screen closes, and the MainActivity instance, if one exists,
                // registers its session listener.
                finishWithResult();
                MainActivity main = MainActivity.getInstance2();
                if (main != null) {
                    main.registerSessionListener();
                }
            } else {
                AlertDialogs.showConfirmAlert(getActivity(), new AlertDialogs.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // Each retry builds a new task, because an AsyncTask instance can run only
                        // once.
                        new PolicyFragment.AcceptPolicyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }

                    @Override
                    public void onCancel() {
                        getActivity().onBackPressed();
                    }
                });
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return submitPolicy((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSubmitResult((PolicyResult) result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog title is the policy's title, and its message reuses the getPolicy_title
            // string.
            progressDialog = ProgressDialog.show(getContext(), policy.getType().getTitle(), getString(R.string.getPolicy_title));
        }
    }
}
