/*
 * Hosts the category policy screen and keeps a static registry of callbacks, keyed by request
 * code, that outlives any single activity instance. start stores the caller's callback and
 * launches the screen for a result. When the policy is accepted, dispatchResult runs the matching
 * callback once and drops it. onCreate sets up the back button and status bar colour, and pads the
 * app bar and accept panel for the system bars.
 */
package com.fenvaza.mallcomm.Policies;

import app.res.BaseActivity;

import app.content.Category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

public class CategoryPolicyActivity extends BaseActivity {

    /**
     * Shared by every instance and guarded by synchronizing on itself. A second start with the
     * same request code replaces the earlier callback.
     */
    private static final SparseArray<ResultCallback> resultCallbacks = new SparseArray<>();

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The app bar gets the top system-bar inset and the accept panel the bottom one; returning
     * CONSUMED stops the insets from being passed further down the view tree.
     */
    private static WindowInsetsCompat applyInsets(AppBarLayout appBar, View content, View root, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets sb = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        appBar.setPadding(0, sb.top, 0, 0);
        content.setPadding(0, 0, 0, sb.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    public static void dispatchResult(int requestCode, int resultCode) {
        try {
            // The callback runs while the lock is held and is removed only after it returns, so a
            // callback that throws stays registered and its exception is reported.
            synchronized (resultCallbacks) {
                ResultCallback cb = resultCallbacks.get(requestCode);
                if (null != cb) {
                    cb.onResult(requestCode, resultCode);
                    resultCallbacks.remove(requestCode);
                }
            }
        } catch ( Exception e ) {
            com.fenvaza.mallcomm.MallcommApplication.reportException(e);
        }
    }

    public static void start(Activity context, Category category, int requestCode, ResultCallback callback) {
        Intent intent = new Intent(context, CategoryPolicyActivity.class);
        intent.putExtra("requestCode", requestCode);
        // CategoryPolicyFragment reads these extras back from its activity's intent under the same
        // keys.
        intent.putExtra("title", category.name);
        intent.putExtra("snackbarText", MallcommApplication.getStringRes(R.string.dialog_policy_category_accept));
        intent.putExtra("categoryId", category.id);
        intent.putExtra("policyId", category.getPolicyId());

        synchronized (resultCallbacks) {
            // Registered before the launch, so the callback is already present by the time a
            // result can be dispatched.
            resultCallbacks.put(requestCode, callback);
        }

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493222);

        ActionBarView actionBarView = (ActionBarView) findViewById(R.id.actionBarView1);
        actionBarView.showLeftButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.action_back), R.drawable.back_arrow,
                v -> onBackClicked(v)));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.setBackgroundColor(actionBarView.getBackgroundColour());
        setLightStatusBar(actionBarView.getBackgroundColour());


        View mainLayout = findViewById(R.id.main_layout);
        View categoryPolicyAcceptLayout = findViewById(R.id.category_policy_accept_layout);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (root, insets) -> applyInsets(appBarLayout, categoryPolicyAcceptLayout, root, insets));
    }
}
