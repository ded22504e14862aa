/*
 * Lets the user search for a centre by name and then opens registration for the chosen centre.
 * Pressing go disables the query field, shows a progress dialog and runs CentreSearchTask on the
 * thread pool. The task's result rebuilds the list with one button per centre, storing each
 * CentreEntry in its button's tag, and a tap reads the entry back, sets the biometric region from
 * its country code and starts RegisterActivity. A country button, when region prompts are enabled,
 * toggles the region and is then restyled.
 */
package com.fenvaza.mallcomm;

import app.res.ActionBarBaseActivity;
import app.prelogin.PolicyAwareActivity;
import app.text.SpanUtils;

import app.network.ApiResponse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Registration.RegisterActivity;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCentreActivity extends ActionBarBaseActivity {

    /**
     * One search result; countryCode stays null when the response has no country_code.
     */
    public static class CentreEntry {
        public int id;
        public String name;
        public String countryCode;
    }
    private class CentreSearchTask extends AsyncTask<String, Object, JSONObject> {
        String query = "";

        private CentreSearchTask() {}

        /**
         * Returns null when the request fails, which makes showSearchResults show an alert.
         */
        protected JSONObject doInBackground(String... search) {
            JSONObject result = new JSONObject();
            try {
                query = search[0];
                // The search text is appended as given, with no encoding step in this code.
                String query = "search=" + this.query;
                String url = new MallHelper(SearchCentreActivity.this).buildDefaultUrl("centres/search/", query);
                Logger.log("SEARCH_CENTERS", url);
                result = JsonUtils.fetchJsonObject(url);
            } catch (UnknownHostException e) {
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
            return result;
        }

        protected void onPostExecute(JSONObject results) {
            showSearchResults(results);
        }

        protected void showSearchResults(JSONObject results) {
            // Dismisses the dialog and re-enables the field that searchCentreGo disabled, before
            // any parsing, so both recover even when parsing fails.
            progressDialog.dismiss();
            ((EditText) findViewById(R.id.edittext_centrequery)).setEnabled(true);
            if (results != null) {
                try {
                    JSONArray centres = results.getJSONArray("results");
                    LinearLayout centrelist = (LinearLayout) findViewById(R.id.register_centrelist);
                    // Earlier results are removed only after the results array has been read
                    // successfully.
                    centrelist.removeAllViews();

                    if (DeviceHelper.isAppId1() && DeveloperMode.getInstance().isEnabled()) {
                        // A fixed entry with id 1 is added at the top only in developer mode on
                        // app id 1, with the region set to UK and a query that
                        // SpanUtils.containsIgnoreCase matches against the test-centre phrase.
                        if (BiometricAuth.getInstance().getCurrentCountry() == BiometricAuth.Region.UK && SpanUtils.containsIgnoreCase("Test Centre", query)) {
                            CentreEntry entry = new CentreEntry();
                            entry.id = 1;
                            entry.name = "# Test centre #";
                            entry.countryCode = BiometricAuth.Region.UK.getCode();
                            createCentreButton(centrelist, entry);
                        }
                    }

                    for (int i = 0; i < centres.length(); i++) {
                        JSONObject object = centres.getJSONObject(i);

                        final CentreEntry entry = new CentreEntry();
                        entry.id = object.getInt("id");
                        entry.name = object.getString("name");

                        if (object.has("country_code"))
                            entry.countryCode = object.getString("country_code");

                        createCentreButton(centrelist, entry);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AlertDialogs.showAlert(SearchCentreActivity.this);
                }
            } else {
                AlertDialogs.showAlert(SearchCentreActivity.this);
            }
        }
    }

    private ProgressDialog progressDialog;
    /**
     * Stays 0 unless the launching intent carries a positive register_mode; it is passed unchanged
     * to RegisterActivity.start.
     */
    public int registerMode = 0;

    private Button createCentreButton(LinearLayout layout, SearchCentreActivity.CentreEntry entry) {
        // Inflated with attachToRoot false and then added, so the layout parameters from the XML
        // apply inside the list.
        Button button = (Button) getLayoutInflater().inflate(R.layout.inflate_centre_button, layout, false);
        layout.addView(button);
        button.setOnClickListener(this::centreSelected);
        button.setText(entry.name);
        button.setTag(entry);
        return button;
    }

    private void onActionResult(ApiResponse result) {
        updateButtonTheme();
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Mode 1 opens this search screen with register_mode 2. Otherwise it goes straight to
     * registration in mode 2, with default_mall_id when that is positive and 0 when it is not.
     */
    public static void start(Activity activity) { startRegistrationFlow(activity); }

    public static void startRegistrationFlow(Activity activity) {
        if (activity.getResources().getInteger(R.integer.register_mode) == 1) {
            Intent intent = new Intent(activity, SearchCentreActivity.class);
            intent.putExtra("register_mode", 2);
            activity.startActivity(intent);
        } else {
            int centreId = activity.getResources().getInteger(R.integer.default_mall_id);
            RegisterActivity.start(activity, 2, centreId > 0 ? centreId : 0);
        }
    }

    public void updateButtonTheme() {
        // Restyles the country button only when region prompts are on and the view really is a
        // Button.
        if (BiometricAuth.isRegionPromptEnabled()) {
            View btn = findViewById(R.id.register_country_button);
            if (btn instanceof Button) {
                Button button = (Button) btn;
                button.setTextColor(Color.WHITE);
                BiometricAuth.updateRegionButton(button);
            }
        }
    }

    public void centreSelected(View v) {
        // The tag was set in createCentreButton, so every centre button carries its CentreEntry.
        SearchCentreActivity.CentreEntry entry = (SearchCentreActivity.CentreEntry) v.getTag();
        try {
            BiometricAuth.getInstance().setCountryFromCode(entry.countryCode);
            RegisterActivity.start(this, this.registerMode, entry.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        if (view != null && view.getId() == R.id.register_country_button && BiometricAuth.isRegionPromptEnabled()) {
            // After the region toggles, onActionResult refreshes the country button's look.
            BiometricAuth.toggleCountry(this, this::onActionResult);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarView actionBarView = getActionBarView(true);
        actionBarView.showLeftButton(new ActionBarButton.ActionBarButtonItem(getString(R.string.back), R.drawable.ic_navigate_left_white, this::goBack));
        actionBarView.showLogoDrawable(R.drawable.toolbar_title, getString(R.string.app_name));

        addContentView(getLayoutInflater().inflate(R.layout.inflate_searchcentre, (ViewGroup) findViewById(R.id.ActionBarBaseActivity_frame), false));

        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("register_mode", 0) > 0) {
            // Only a positive extra replaces the default of 0.
            this.registerMode = getIntent().getExtras().getInt("register_mode", 0);
        }

        TextView title = (TextView) findViewById(R.id.search_centre_title);
        TextView message = (TextView) findViewById(R.id.search_centre_message);
        Button goButton = (Button) findViewById(R.id.search_go_button);
        goButton.setOnClickListener(this::searchCentreGo);

        title.setTypeface(DeviceHelper.loadTypeface(this, getString(R.string.font_json_header_uri)));
        message.setTypeface(DeviceHelper.loadTypeface(this, getString(R.string.font_json_body_uri)));
        goButton.setTypeface(DeviceHelper.loadTypeface(this, getString(R.string.font_json_button_uri)));
        DeviceHelper.applyBoldTypeface((EditText) findViewById(R.id.edittext_centrequery));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_policy, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.actionbar_button_text), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        // Closes a dialog still open from an unfinished search, so it is not left attached to a
        // destroyed window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This item id returns to the previous screen; the policy item opens the external policy
        // link.
        if (id == 16908332) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_policy) {
            PolicyAwareActivity.openExternalLink(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void onResume() {
        super.onResume();
        // Restyles the country button on each return, picking up region changes made elsewhere.
        updateButtonTheme();
    }

    public void searchCentreGo(View view) {
        EditText editText = (EditText) findViewById(R.id.edittext_centrequery);
        editText.setEnabled(false);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        this.progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.dialog_msg_searching_centres));
        // The query is read here on the UI thread and handed to the task as its only argument.
        new SearchCentreActivity.CentreSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editText.getText().toString());
    }
}
