/*
 * Lets a developer choose which server base URLs the app uses for four services: API, plugins,
 * payments and food ordering. For each service, onCreate builds a built-in default set picked by
 * the BiometricAuth region. It merges that set with the user-added set saved in BiometricAuth
 * preferences and shows the merged, sorted set in a RecyclerView through a RecentUsersAdapter.
 * Tapping an entry stores it in DeveloperMode and marks it selected. Long-pressing removes a
 * user-added entry and rewrites the saved set, and the add dialogs append new API or plugin URLs.
 * Selecting an API URL sets devModeChanged, which makes back navigation reset the session and
 * finish.
 */
package com.fenvaza.mallcomm.LoginActivity;

import app.ui.binding.MainScreenBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.SessionCleaner;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import java.util.Objects;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import app.res.ActionBarBaseActivity;
import app.text.SpanUtils;

public class DevModeActivity extends ActionBarBaseActivity{

    /**
     * Bound as the action bar's left button, so it goes through the onBackPressed override below.
     */
    private void navigateBack(View v) {
        this.onBackPressed();
    }

    /**
     * One adapter per list; each adapter shows, and is kept in step with, the matching merged set
     * below.
     */
    RecentUsersAdapter apiAdapter;
    RecentUsersAdapter pluginAdapter;
    RecentUsersAdapter paymentAdapter;
    RecentUsersAdapter foodAdapter;
    /**
     * Merged sets of defaults plus saved entries, shown by the adapters. These whole sets are what
     * get written back to preferences on add or remove, so the saved sets also hold the defaults.
     */
    Set<String> apiUrls;
    Set<String> pluginUrls;
    Set<String> paymentUrls;
    Set<String> foodOrderingUrls;

    /**
     * Built-in entries for the current region. Kept separately so long-press removal can refuse
     * them.
     */
    Set<String> defaultApiUrls;
    Set<String> defaultPluginUrls;
    Set<String> defaultPaymentUrls;
    Set<String> defaultFoodOrderingUrls;

    /**
     * Set only by choosing an API entry. Plugin, payment and food choices leave it alone, so they
     * never trigger the session reset on back.
     */
    boolean devModeChanged = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = MainScreenBinding.inflate(getLayoutInflater());
        ActionBarView actionBar = getActionBarView(false);
        actionBar.setLeftButton(new ActionBarButton.ActionBarButtonItem(
                getString(R.string.text_back),
                R.drawable.img_back_arrow,
                this::navigateBack));

        actionBar.setTitle(R.drawable.img_mallcomm_logo_white, getString(R.string.about_title));

        // The binding root must be added before the findViewById calls for the four lists below,
        // or those lookups find nothing.
        addContentView(binding.getRoot());

        // The region is read once and decides all four default sets.
        BiometricAuth.Region region = BiometricAuth.getInstance().getRegion();

        /*
         * List of API entries
         */

        defaultApiUrls = new TreeSet<>(SpanUtils.naturalOrder);
        // Each set is ordered, and duplicates removed, by the SpanUtils.naturalOrder comparator.
        // For US there are three defaults. Otherwise there is one resource URL, two fixed hosts,
        // ten numbered dev hosts (1 to 10), five numbered staging hosts (1 to 5) and six more
        // fixed hosts: 24 entries if all are distinct.
        if(region == BiometricAuth.Region.US){
            defaultApiUrls.add(MallcommApplication.getAppString(R.string.api_mall_prod));
            defaultApiUrls.add("https://staging-api.platform-us.example/app/v4.1");
            defaultApiUrls.add("https://release-api.platform-us.example/app/v4.1");
        }else {
            defaultApiUrls.add(MallcommApplication.getAppString(R.string.api_mall_dev));
            defaultApiUrls.add("https://dev-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://staging-api.platform-uk.example/app/v4.1");

            for (int i = 1; i <= 10; i++) {
                defaultApiUrls.add("https://dev" + i + "-api.platform-uk.example/app/v4.1");
            }

            for (int i = 1; i <= 5; i++) {
                defaultApiUrls.add("https://staging" + i + "-api.platform-app-uk.example/app/v4.1");
            }

            defaultApiUrls.add("https://release-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://alpha-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://bravo-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://charlie-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://delta-api.platform-uk.example/app/v4.1");
            defaultApiUrls.add("https://echo-api.platform-uk.example/app/v4.1");
        }

        // A missing key yields the empty set. requireNonNull turns a null result into an immediate
        // exception. The returned set is only copied from, never changed.
        Set<String> temp = BiometricAuth.getPreferences().getStringSet("DEV_MODE_API_SET", Collections.emptySet());
        Set<String> apiSet = Objects.requireNonNull(temp);
        // Defaults go in first, then saved entries. An entry the comparator treats as equal to a
        // default collapses into one row.
        apiUrls = new TreeSet<>(SpanUtils.naturalOrder);
        apiUrls.addAll(defaultApiUrls);
        apiUrls.addAll(apiSet);

        RecyclerView apiList= findViewById(R.id.activity_dev_mode_api_list);

        apiAdapter = new RecentUsersAdapter(this, apiUrls);
        apiAdapter.setSelectedUser(DeveloperMode.getInstance().getCurrentApi());
        apiAdapter.setListener(new RecentUsersAdapter.UserActionListener() {
            @Override
            public void onUserLongClicked(String user, int position) {
                // Default entries cannot be removed, so a long press on them does nothing.
                if(!defaultApiUrls.contains(user)) {
                    apiAdapter.removeUser(user, position);
                    apiAdapter.notifyDataSetChanged();
                    apiUrls.remove(user);
                    // Writes the whole remaining merged set under the API key, replacing the
                    // stored one.
                    BiometricAuth.getPreferences().edit().remove("DEV_MODE_API_SET").putStringSet("DEV_MODE_API_SET", apiUrls).apply();
                }
            }

            @Override
            public void onUserClicked(String user) {
                // The choice takes effect in DeveloperMode at once; this is the only list that
                // sets devModeChanged.
                DeveloperMode.getInstance().setCurrentApi(user);
                apiAdapter.setSelectedUser(user);
                devModeChanged = true;
            }
        });
        apiList.setAdapter(apiAdapter);
        apiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));



        /*
         * List of Plugin entries
         */


        defaultPluginUrls = new TreeSet<>(SpanUtils.naturalOrder);

        // For US there are three defaults. Otherwise there are three resource URLs, six fixed
        // hosts, ten numbered dev hosts and five numbered staging hosts: 24 if all are distinct.
        if(region == BiometricAuth.Region.US){
            defaultPluginUrls.add(MallcommApplication.getAppString(R.string.plugin_url_prod));
            defaultPluginUrls.add("https://staging-plugins.platform-us.example");
            defaultPluginUrls.add("https://release-plugins.platform-us.example");
        }else {

            defaultPluginUrls.add(MallcommApplication.getAppString(R.string.plugin_url_dev));
            defaultPluginUrls.add(MallcommApplication.getAppString(R.string.plugin_url_dev_plus));
            defaultPluginUrls.add(MallcommApplication.getAppString(R.string.plugin_url_staging));
            defaultPluginUrls.add("https://release-plugins.platform-uk.example");
            defaultPluginUrls.add("https://alpha-plugins.platform-uk.example");
            defaultPluginUrls.add("https://bravo-plugins.platform-uk.example");
            defaultPluginUrls.add("https://charlie-plugins.platform-uk.example");
            defaultPluginUrls.add("https://delta-plugins.platform-uk.example");
            defaultPluginUrls.add("https://echo-plugins.platform-uk.example");

            for (int i = 1; i <= 10; i++) {
                defaultPluginUrls.add("https://dev" + i + "-plugins.platform-uk.example");
            }

            for (int i = 1; i <= 5; i++) {
                defaultPluginUrls.add("https://staging" + i + "-plugins.platform-app-uk.example");
            }
        }

        // Same load-and-merge pattern as the API list, under the plugin key.
        temp = BiometricAuth.getPreferences().getStringSet("DEV_MODE_PLUGIN_SET", Collections.emptySet());

        Set<String> pluginSet = Objects.requireNonNull(temp);
        pluginUrls = new TreeSet<>(SpanUtils.naturalOrder);
        pluginUrls.addAll(defaultPluginUrls);
        pluginUrls.addAll(pluginSet);

        RecyclerView pluginList= findViewById(R.id.activity_dev_mode_plugin_list);
        pluginAdapter = new RecentUsersAdapter(this, pluginUrls);
        pluginAdapter.setSelectedUser(DeveloperMode.getInstance().getCurrentPlugins());
        pluginAdapter.setListener(new RecentUsersAdapter.UserActionListener() {
            @Override
            public void onUserLongClicked(String user, int position) {
                if(!defaultPluginUrls.contains(user)) {
                    pluginAdapter.removeUser(user, position);
                    pluginAdapter.notifyDataSetChanged();
                    pluginUrls.remove(user);
                    BiometricAuth.getPreferences().edit().remove("DEV_MODE_PLUGIN_SET").putStringSet("DEV_MODE_PLUGIN_SET", pluginUrls).apply();
                }
            }

            @Override
            public void onUserClicked(String user) {
                // Unlike the API list, this does not set devModeChanged, so back navigation stays
                // normal.
                DeveloperMode.getInstance().setCurrentPlugins(user);
                pluginAdapter.setSelectedUser(user);
            }
        });
        pluginList.setAdapter(pluginAdapter);
        pluginList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));



        /*
         * List of Payment entries
         */

        defaultPaymentUrls = new TreeSet<>(SpanUtils.naturalOrder);
        // Payments and food get one US default and two otherwise. addApiUrl and addPluginUrl are
        // the only add paths here, so these two lists change only through saved sets and
        // long-press removal.
        if(region == BiometricAuth.Region.US){
            defaultPaymentUrls.add(MallcommApplication.getAppString(R.string.pay_url_prod));
        }else{
            defaultPaymentUrls.add(MallcommApplication.getAppString(R.string.pay_url_dev));
            defaultPaymentUrls.add("https://delta-pay.platform-uk.example/api");
        }

        temp = BiometricAuth.getPreferences().getStringSet("DEV_MODE_PAYMENTS_SET", Collections.emptySet());

        Set<String> paymentSet = Objects.requireNonNull(temp);
        paymentUrls = new TreeSet<>(SpanUtils.naturalOrder);
        paymentUrls.addAll(defaultPaymentUrls);
        paymentUrls.addAll(paymentSet);
        RecyclerView paymentList= findViewById(R.id.activity_dev_mode_payment_list);
        paymentAdapter = new RecentUsersAdapter(this, paymentUrls);
        paymentAdapter.setSelectedUser(DeveloperMode.getInstance().getCurrentPayments());
        paymentAdapter.setListener(new RecentUsersAdapter.UserActionListener() {
            @Override
            public void onUserLongClicked(String user, int position) {
                if(!defaultPaymentUrls.contains(user)){
                    paymentAdapter.removeUser(user, position);
                    paymentAdapter.notifyDataSetChanged();
                    paymentUrls.remove(user);
                    BiometricAuth.getPreferences().edit().remove("DEV_MODE_PAYMENTS_SET").putStringSet("DEV_MODE_PAYMENTS_SET", paymentUrls).apply();
                }
            }

            @Override
            public void onUserClicked(String user) {
                DeveloperMode.getInstance().setCurrentPayments(user);
                paymentAdapter.setSelectedUser(user);
            }
        });

        paymentList.setAdapter(paymentAdapter);
        paymentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        /*
         * List of Food entries
         */

        defaultFoodOrderingUrls = new TreeSet<>(SpanUtils.naturalOrder);
        // Same structure as payments, under the food-ordering key.
        if(region == BiometricAuth.Region.US){
            defaultFoodOrderingUrls.add(MallcommApplication.getAppString(R.string.food_url_prod));
        }else {
            defaultFoodOrderingUrls.add(MallcommApplication.getAppString(R.string.food_url_dev));
            defaultFoodOrderingUrls.add("https://echo-food.platform-uk.example/api");
        }

        temp = BiometricAuth.getPreferences().getStringSet("DEV_MODE_FOOD_ORDERING_SET", Collections.emptySet() );
        Set<String> foodSet = Objects.requireNonNull(temp);
        foodOrderingUrls = new TreeSet<>(SpanUtils.naturalOrder);
        foodOrderingUrls.addAll(defaultFoodOrderingUrls);
        foodOrderingUrls.addAll(foodSet);
        RecyclerView foodList= findViewById(R.id.activity_dev_mode_food_list);
        foodAdapter = new RecentUsersAdapter(this, foodOrderingUrls);
        foodAdapter.setSelectedUser(DeveloperMode.getInstance().getCurrentFoodOrdering());
        foodAdapter.setListener(new RecentUsersAdapter.UserActionListener() {
            @Override
            public void onUserLongClicked(String user, int position) {
                if(!defaultFoodOrderingUrls.contains(user)) {
                    foodAdapter.removeUser(user, position);
                    foodAdapter.notifyDataSetChanged();
                    foodOrderingUrls.remove(user);
                    BiometricAuth.getPreferences().edit().remove("DEV_MODE_FOOD_ORDERING_SET").putStringSet("DEV_MODE_FOOD_ORDERING_SET", foodOrderingUrls).apply();
                }
            }

            @Override
            public void onUserClicked(String user) {
                DeveloperMode.getInstance().setCurrentFoodOrdering(user);
                foodAdapter.setSelectedUser(user);
            }
        });

        foodList.setAdapter(foodAdapter);
        foodList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }


    /**
     * Input that DeveloperMode.isValidUrl rejects is treated as a short name. String.replace puts
     * it in place of every "$" in the api_base_url template, so "dev3" with a one-"$" template
     * yields that template with "dev3" in the slot. The result is added to the adapter and the
     * merged set, and the whole set is saved.
     */
    public void addApiUrl(String url){
        if(!DeveloperMode.isValidUrl(url)){

            url = MallcommApplication.getAppString(R.string.api_base_url).replace("$", url);
        }
        apiAdapter.addUser(url);
        apiUrls.add(url);
        BiometricAuth.getPreferences().edit().putStringSet("DEV_MODE_API_SET", apiUrls).apply();
    }

    public void addPluginUrl(String url){

        if(!DeveloperMode.isValidUrl(url)){
            url = "https://" + url + (BiometricAuth.getInstance().getRegion() == BiometricAuth.Region.US ? ".platform-us.example" : ".platform-uk.example");
        }
        pluginAdapter.addUser(url);
        pluginUrls.add(url);
        BiometricAuth.getPreferences().edit().putStringSet("DEV_MODE_PLUGIN_SET", pluginUrls).apply();
    }


    /**
     * The layout id is passed on to saveUrl, where the API layout adds to the API list and any
     * other layout adds to the plugin list. Each layout must contain the layout_new_url_edit_text
     * field.
     */
    public void showUrlDialog(int layout){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dev_mode_url_enter);

        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        View view = inflater.inflate(layout, null);

        builder.setView(view);

        // The positive button needs a listener to be created. Its click handling is replaced after
        // show(), so this one never runs, and the dialog stays open until saveUrl closes it.
        builder.setPositiveButton(R.string.text_ok, DevModeActivity::ignoreDialog);
        builder.setNeutralButton(R.string.app_cancel, DevModeActivity::dismissDialog);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the button only once the dialog is shown, so this must follow show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> saveUrl(view, layout, alertDialog, v));
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Whatever text the field holds, empty included, is passed to the add method before the dialog
     * closes.
     */
    private void saveUrl(View view, int layout, AlertDialog dialog, View v){
        EditText input = view.findViewById(R.id.layout_new_url_edit_text);
        String url = input.getText().toString();
        if(layout == R.layout.layout_new_api_url) {
            addApiUrl(url);
        }else{
            addPluginUrl(url);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the base class directly, so the home button skips the session reset in the
                // onBackPressed override below.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed(){
        // After an API change, SessionCleaner resets the session and this activity finishes
        // without the default back handling.
        if(devModeChanged){
            SessionCleaner.resetSession();
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Only the two add buttons are handled; any other id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activity_dev_mode_add_api_button:
                showUrlDialog(R.layout.layout_new_api_url);
                break;
            case R.id.activity_dev_mode_add_plugin_button:
                showUrlDialog(R.layout.layout_new_plugin_url);
                break;
            default:break;
        }
    }

}
