/*
 * Base screen for the pre-login flow. It binds a list of fields from a view model into a
 * data-bound layout, fills them with values saved in the PreloginManager singleton, and offers
 * saveFields to push defaults back. onCreate either shows the inflated layout directly or wraps it
 * in an ActionBarDelegate. It then wires the privacy and terms links, an About button, and primary
 * and secondary buttons whose clicks pass through a two-second throttle. When no privacy policy
 * HTML is available, the privacy link falls back to an external URL that is fetched once and
 * cached in a static field shared by every instance.
 */
package app.prelogin;

import app.api.ApiEndpoints;
import app.menu.JsonSettings;
import app.res.ActionBarDelegate;
import app.res.BaseActivity;
import app.network.ApiResponse;
import app.util.ToastUtils;
import app.prelogin.PreloginViewModel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.ForgottenPasswordActivity;
import com.fenvaza.mallcomm.Helpers.ActionBarStyler;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.util.Collections;
import java.util.List;

public abstract class PolicyAwareActivity extends app.res.BaseActivity {

    /**
     * Holds the field list as LiveData; its value stays null until onCreate stores getFieldList(),
     * which is why currentFields guards against null.
     */
    private final PreloginViewModel fieldsViewModel = new PreloginViewModel();

    /**
     * Set only in onCreate, and only when the layout is wrapped; while it is null, setupActionBar
     * also matches the status bar, and onDestroy detaches it only when it is set.
     */
    private ActionBarDelegate progressOverlay;

    /**
     * Assigned by onCreateOptionsMenu; setupActionBar builds its own menu only while this is still
     * null.
     */
    private MenuHelper menuHelper;

    protected abstract int getLoadingStyle();

    /**
    * Time of the last accepted action, used to ignore repeated taps within two seconds.
    */
    long lastActionTime = 0;

    /**
     * Returns an empty list before onCreate has stored one, so callers can loop without a null
     * check.
     */
    public List currentFields() {
        List list = fieldsViewModel.fields().getValue();
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Copies each field's stored value from the manager into the field; onCreate calls this last,
     * after the list is set and bound.
     */
    public void fillFields() {
        final PreloginManager preloginManager = PreloginManager.getInstance();
        List<Field> fields = currentFields();
        for (Field field : fields) {
            field.setValue(preloginManager.getFieldValue(field));
        }
    }

    protected abstract List getFieldList();

    protected abstract int getBindingLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the desired layout and bind to the view model
        final ViewDataBinding vdBinding = DataBindingUtil.inflate(getLayoutInflater(), getBindingLayoutId(), null, false);
        // This is the same id that setupActionBar looks up as an ActionBarView.
        final boolean hasActionBar = vdBinding.getRoot().findViewById(2131296384) != null;
        final boolean isProgressEnabled = vdBinding.getRoot().findViewById(2131297224) != null;

        // The layout is shown as-is when it contains the second view, or when it contains the
        // first view and no delegate exists yet; otherwise it is wrapped in a delegate that
        // supplies an action bar view and a background chosen by getLoadingStyle().
        if (isProgressEnabled || (progressOverlay == null && hasActionBar)) {
            setContentView(vdBinding.getRoot());
        }
        else {
            if (progressOverlay == null) {
                progressOverlay = new ActionBarDelegate();
            }

            progressOverlay.attach(this);
            progressOverlay.getOrCreateActionBarView(true);
            progressOverlay.setBackgroundAndMargins(false, true, getLoadingStyle());

            progressOverlay.addContent(vdBinding.getRoot());
        }

        // The list must be in place before binding so the bound views see the fields; if
        // getFieldList() returns null, currentFields returns an empty list.
        fieldsViewModel.fields().setValue(getFieldList());

        // Binding with this lifecycle owner lets LiveData changes update the views, and
        // executePendingBindings applies the bindings now instead of on the next frame.
        vdBinding.setLifecycleOwner(this);
        vdBinding.setVariable(8, fieldsViewModel);
        vdBinding.executePendingBindings();

        // Both policy links share this container, and whichever link is shown makes it visible.
        final View policyRoot = findViewById(2131296970);

        bindPolicyLink(this, (TextView) findViewById(2131296972),
                Policy.PolicyType.PrivacyPolicy, policyRoot);
        bindPolicyLink(this, (TextView) findViewById(2131296979),
                Policy.PolicyType.TermsAndConditions, policyRoot);

        // Each of these three buttons is optional, so a view that is not in the layout simply gets
        // no listener.
        View aboutButton = findViewById(2131296959);
        if (aboutButton != null) {
            aboutButton.setOnClickListener(this::openAbout);
        }

        View primaryUI = findViewById(2131296960);
        if (primaryUI != null) {
            primaryUI.setOnClickListener(this::onPrimaryClick);
        }

        View secondaryUI = findViewById(2131296976);
        if(secondaryUI != null) {
            secondaryUI.setOnClickListener(this::onSecondaryClick);
        }

        fillFields();
    }

    private void openAbout(View v) {
        BaseActivity context = this;
        Intent aboutIntent = new Intent(context, (Class<?>) AboutActivity.class);
        startActivity(aboutIntent);
    }

    private void onPrimaryClick(View v) {
        guardActionClick(this::isActionAllowed);
    }

    private void onSecondaryClick(View v) {
        guardActionClick(this::isDismissed);
    }

    /**
     * Callback run by guardActionClick; its return value says whether the action was accepted.
     */
    interface ThrottledAction {
        boolean perform();
    }

    /**
     * The timestamp moves only when the action reports success, so a rejected action does not
     * block the next tap. For example, after an action accepted at 10000 ms, a tap at 11500 is not
     * above 12000 and shows the toast, while a tap at 12001 runs the action. A tap at exactly
     * 12000 is also refused because the comparison is strict.
     */
    private void guardActionClick(ThrottledAction action) {
        // Only perform if more than 2 seconds have passed since the last accepted action.
        long currentTime = System.currentTimeMillis();
        if (currentTime > (lastActionTime + 2000)) {
            boolean isValid = action.perform();
            if (isValid) {
                lastActionTime = currentTime;
            }
        }
        else {
            ToastUtils.makeText(this, 2131886783).show();
        }
    }

    /**
     * Filter predicate passed to MenuHelper.applyFilter in setupActionBar; it accepts every
     * action.
     */
    private static boolean acceptMenuAction(MenuHelper.MenuAction action) {
        return true;
    }

    /**
     * Hides the link when the policy is missing or has no HTML, and for the privacy type tries the
     * external privacy URL instead; otherwise it shows both the link and its container.
     */
    private static void applyPolicyVisibility(TextView view, View root, Policy.PolicyType type, BaseActivity context, Policy policy) {
        if (policy == null || !policy.hasHtml()) {
            view.setVisibility(View.GONE);

            if (type == Policy.PolicyType.PrivacyPolicy) {
                showPrivacyLink(context, root);
            }
        }
        else {
            view.setVisibility(View.VISIBLE);

            if (root != null) {
                root.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void openPolicy(BaseActivity context, Policy policy) {
        if (policy != null) {
            PolicyActivity.start(context, policy);
        }
    }

    /**
     * Runs on each tap: the policy is loaded again, and PolicyActivity opens only if the callback
     * delivers a non-null policy.
     */
    private static void requestPolicy(Policy.PolicyType type, BaseActivity context, View view)
    {
        PreloginManager manager = PreloginManager.getInstance();
        manager.loadPolicy(type, policy -> openPolicy(context, (Policy) policy));
    }

    /**
     * The primary button's result; only true records a time for the throttle.
     */
    public abstract boolean isActionAllowed();

    /**
     * Secondary-button action; this default returns false, so secondary taps never update the
     * throttle timestamp.
     */
    public boolean isDismissed() {return false;}

    public boolean hasPrivacyUrl() { return privacyPolicyUrl != null && !privacyPolicyUrl.isEmpty(); }


    /**
     * Passes every current field to the manager's applyFieldDefault and returns the singleton so
     * the caller can keep using it.
     */
    public PreloginManager saveFields() {

        PreloginManager manager = PreloginManager.getInstance();
        List<Field> fields = currentFields();
        for(Field field : fields) {
            manager.applyFieldDefault(field);
        }

        return manager;
    }

    /**
     * Shared by all instances and kept for the life of the process. Null means no successful fetch
     * yet, so showPrivacyLink requests it again; an empty value is kept but never bound.
     */
    static String privacyPolicyUrl;

    /**
     * A failed or empty response stores nothing, which leaves the URL null so a later
     * showPrivacyLink retries the request.
     */
    private static void onPrivacyUrlLoaded(BaseActivity activity, TextView view, View root, ApiResponse<JsonSettings> response)
    {
        if (response.isSuccess() && response.getData() != null) {
            privacyPolicyUrl = ((JsonSettings) response.getData()).getString("privacy_policy_external_url");
            bindPrivacyLink(activity, view, root);
        }
    }


    /**
     * Reads the static URL at click time rather than capturing it when the link is bound.
     */
    private static void openWebView(BaseActivity activity, String text, View view) {
        WebViewActivity.startWithUrlAndTitle(activity, privacyPolicyUrl, text);
    }

    /**
     * Binds only a non-empty URL; the label is two string resources joined with a space, and a tap
     * opens the URL in WebViewActivity.
     */
    private static void bindPrivacyLink(BaseActivity activity, TextView view, View root) {
        if (privacyPolicyUrl != null && !privacyPolicyUrl.isEmpty()) {
            String title = MallcommApplication.getStringById(2131886284) + " " + MallcommApplication.getStringById(2131886881);

            view.setText(title);
            view.setOnClickListener(v -> openWebView(activity, title, v));
            view.setVisibility(View.VISIBLE);

            if (root != null) {
                root.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when the activity has no privacy TextView; otherwise it requests the URL
     * through the whitelabel settings endpoint on first use, or binds the cached value directly.
     */
    public static void showPrivacyLink(BaseActivity activity, View root) {
        TextView privacy = (TextView) activity.findViewById(2131296971);

        if (privacy != null) {
            if (privacyPolicyUrl == null) {
                ApiEndpoints.AppConfigEndpoints.getWhitelabel("privacy_policy_external_url").enqueue(response -> onPrivacyUrlLoaded(activity, privacy, root, response));
            }
            else {
                bindPrivacyLink(activity, privacy, root);
            }
        }
    }

    /**
     * Opens one string resource as a URL for the five listed screens and a different one for every
     * other activity, using ACTION_VIEW.
     */
    public static void openExternalLink(Activity activity) {
        String link = !(activity instanceof AboutActivity)
                && !(activity instanceof CheckEmailActivity)
                && !(activity instanceof LoginActivity)
                && !(activity instanceof PasswordResetActivity)
                && !(activity instanceof ForgottenPasswordActivity)
                ? MallcommApplication.getStringById(2131887006)
                : MallcommApplication.getStringById(2131887005);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        activity.startActivity(intent);
    }

    /**
     * Loading the policy decides the link's visibility, and each tap loads it again; a null view
     * skips both.
     */
    public static void bindPolicyLink(BaseActivity context, TextView view,
                                      Policy.PolicyType type, View root) {
        if (view != null) {
            PreloginManager manager = PreloginManager.getInstance();
            manager.loadPolicy(type, policy -> applyPolicyVisibility(view, root, type, context, (Policy) policy));
            view.setOnClickListener(v -> requestPolicy(type, context, v));
        }
    }


    public void setupActionBar(String titleText) {
        // Setup ActionBar ----------------------------------------------------------------------

        ActionBarView actionBarView = findViewById(2131296384);

        // not having an action bar is okay, it is optional
        if (actionBarView == null) {
            // When there is no action bar view, default action bar styling is applied only on
            // tablets.
            if (DeviceHelper.isTablet()) {
                ActionBarStyler.styleActionBarDefault(this, true);
            }
        }
        else {
            // The status bar is matched to the action bar colour only when the layout was not
            // wrapped in a delegate.
            if (progressOverlay == null) {
                int bgColour = actionBarView.getBackgroundColour();
                setLightStatusBar(bgColour);
            }

            // An AppBarLayout parent is given the same background as the action bar.
            ViewParent appBarParent = actionBarView.getParent();
            if (appBarParent instanceof com.google.android.material.appbar.AppBarLayout) {
                ((com.google.android.material.appbar.AppBarLayout) appBarParent).setBackgroundColor(actionBarView.getBackgroundColour());
            }

            actionBarView.setButton(new ActionBarButton.ActionBarButtonItem(getString(2131886110), 2131165637, v -> onBackClick(v)));

            // A null or empty title shows back navigation with a string resource in place of a
            // title.
            if (titleText == null || titleText.isEmpty()) {
                actionBarView.setBackNavigation(2131165837, getString(2131886161));
            }
            else {
                actionBarView.setTitle(titleText);
            }

            // Provide defaults menu actions
            if (menuHelper == null) {
                // onCreateOptionsMenu assigns menuHelper as a side effect, so it must run on this
                // throwaway PopupMenu before menuHelper is used on the next line.
                PopupMenu icons = new PopupMenu(this, null);
                onCreateOptionsMenu(icons.getMenu());
                menuHelper.applyFilter(PolicyAwareActivity::acceptMenuAction, MenuHelper.MenuAction.Information);
                actionBarView.showActions2(this, menuHelper.getMenu());
            }
        }
    }


    private void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * Creates a new menuHelper for each menu it inflates; CheckEmailActivity gets a different menu
     * resource from the other screens.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (this instanceof CheckEmailActivity) {
            getMenuInflater().inflate(2131623939, menu);
        }
        else {
            getMenuInflater().inflate(2131623938, menu);
        }

        menuHelper = new MenuHelper(menu);

        for(int i = 0; i < menu.size(); i++ ) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the colour filter does not
                // tint other users of the same icon.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(2131035041),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressOverlay != null) {
            progressOverlay.detach();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();

        // The home item goes straight to super.onBackPressed; the other two ids open About, as the
        // About button does, or the external link chosen by openExternalLink.
        if (selectedId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        else if (selectedId == 2131296396) {
            BaseActivity context = this;
            Intent aboutIntent = new Intent(context, (Class<?>) AboutActivity.class);
            startActivity(aboutIntent);
            return true;
        }
        else if (selectedId == 2131296394) {
            openExternalLink(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
