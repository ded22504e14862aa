/*
 * Shows contacts as a checkable list, with tabs that switch between phone numbers and email
 * addresses, a search box that narrows the list, and a button that sends an invitation to the
 * checked ones. Contacts load on start when both lists are empty and the contacts permission is
 * granted, or on a long pull-down refresh, which clears them first. updateList then puts the list
 * for the current mode into a fresh ContactAdapter and reapplies the stored search query. The send
 * button reads the checked contacts from the adapter and hands them to an SMS or email app.
 */
package app.contacts;

import app.fragments.BaseFragment;
import tasks.ContactLoader;
import app.menu.FragmentAction;
import app.permissions.PermissionHelper2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import java.util.ArrayList;

public class InviteContactsFragment extends BaseFragment {

    /**
     * Chooses which list is shown and how an invite is sent: NUMBER uses the phone list and SMS,
     * and EMAIL uses the email list and a mail app.
     */
    public enum InviteMode {
        NUMBER,
        EMAIL
    }

    private String title;
    /**
     * Guards startRefreshing, so a second call while loading does not set the spinner again.
     */
    private boolean refreshing = false;
    private ListView contactList;
    private SearchView searchView;
    protected LongSwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    /**
     * Filled by loading and emptied by onLongRefresh. onStart treats both lists being empty as not
     * yet loaded and starts a load.
     */
    public ArrayList phoneContacts = new ArrayList();
    public ArrayList emailContacts = new ArrayList();
    /**
     * The last search text, where null means no filter. It persists across tab switches and
     * reloads because showContacts reapplies it to each new adapter.
     */
    private String searchQuery = null;
    private InviteContactsFragment.InviteMode mode = InviteMode.NUMBER;

    private String buildInviteMessage () {

        // The invite text is a resource string with the links URL appended directly, with no
        // separator between them.
        return MallcommApplication.getResString(R.string.invitation_message) + MainActivity.buildLinksUrl();
    }

    private void onSendClick(View view) {

        // Right after a tab switch or a long refresh clears the adapter, it is null and the button
        // does nothing.
        if (contactList.getAdapter() != null) {
            ArrayList contacts = ((ContactAdapter) contactList.getAdapter()).getCheckedContacts();

            if (this.mode == InviteMode.NUMBER) {
                this.sendSms(contacts);
            } else {
                this.sendEmail(contacts);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        logEvent("on create view");

        this.contactList = (ListView) view.findViewById(R.id.lv_contacts);
        TabLayout tabLayout = view.findViewById(R.id.tabs);

        tabLayout.setVisibility(View.VISIBLE);

        TabLayout.Tab selectedTab = tabLayout.newTab()
                                             .setText(MallcommApplication.getResText(R.string._by_phone));
        tabLayout.addTab(selectedTab);
        tabLayout.addTab(tabLayout.newTab()
                             .setText(MallcommApplication.getResText(R.string._by_email)));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Detaching first means onSendClick and applyFilter see no adapter until
                // updateList installs the one for the new mode. Tab 0 is the phone tab, and any
                // other position is email.
                InviteContactsFragment.this.contactList.setAdapter(null);

                if (tab.getPosition() == 0) {
                    InviteContactsFragment.this.mode = InviteMode.NUMBER;
                } else {
                    InviteContactsFragment.this.mode = InviteMode.EMAIL;
                }

                InviteContactsFragment.this.updateList();
            }
        });

        // The mode is set directly so it matches the first tab whichever listener callback
        // select() leads to.
        this.mode = InviteMode.NUMBER;
        selectedTab.select();

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.btn_invite);

        fab.setOnClickListener(v -> InviteContactsFragment.this.onSendClick(v));
        fab.show();

        this.searchView = (SearchView) view.findViewById(R.id.sv_search);

        if(searchView != null){
            searchView.setOnClickListener(v -> InviteContactsFragment.this.onSearchClick(v));
        }

        logEvent("is search null: " + (searchView != null));
        this.setupSearch();

        this.refreshLayout = (LongSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_scroll_view);

        if(this.refreshLayout != null) {

            // Only the long pull does anything: allowsLongRefresh returns true while isRefreshable
            // returns false, so a short pull just logs and hides the spinner.
            this.refreshLayout.setOnRefreshListener(new LongSwipeRefreshLayout.SwipeListener() {
                @Override
                public void onLongRefresh() {
                    if (InviteContactsFragment.this.allowsLongRefresh()) {
                        InviteContactsFragment.this.onLongRefresh();
                    } else {
                        Logger.log("CONTACTS", "Someone is trying to use pull down refresh on not refreshable list!");
                        InviteContactsFragment.this.stopRefreshing();
                    }
                }

                @Override
                public void onRefresh() {
                    if (InviteContactsFragment.this.isRefreshable()) {
                        InviteContactsFragment.this.refreshData();
                    } else {
                        Logger.log("CONTACTS", "Someone is trying to use pull down refresh on not refreshable list!");
                        InviteContactsFragment.this.stopRefreshing();
                    }
                }
            });
        }

        return view;
    }


    // Debug logging hook, intentionally left empty
    public void logEvent( String message){
    }

    @Override
    public void onDestroyView() {

        // The empty view was added to the activity's content rather than this fragment's layout,
        // so it must be removed explicitly or it stays on screen. Clearing the field lets
        // setEmptyText build a fresh one.
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();

        if(emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean requestContactsPermission(){

        FragmentActivity activity = getActivity();

        if(activity != null){
            // With no activity attached, no permission check is made and this returns false, so no
            // load starts.
            return PermissionHelper2.checkOrRequest(activity,Manifest.permission.READ_CONTACTS, 500);
        }

        return false;
    }

    public void applyFilter() {

        if (contactList != null && contactList.getAdapter() instanceof ContactAdapter) {

            ContactAdapter adapter = (ContactAdapter) contactList.getAdapter();
            // A new Filter is built on each call. It filters off the UI thread and swaps the
            // adapter's rows when done, so the rows update shortly after the query changes.
            adapter.createFilter()
                   .filter(this.searchQuery);
        }
    }

    private boolean onSearchClose() {

        this.searchQuery = null;
        this.applyFilter();
        // Returning false keeps the SearchView's default close behaviour of clearing and
        // collapsing.
        return false;
    }

    private void onSearchClick(View view) {
        this.searchView.onActionViewExpanded();
    }

    private void setupSearch() {

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // This null-safe comparison refilters only when the text really differs from the
                // stored query; for example, null to null or 'ab' to 'ab' does nothing.
                if (newText == null ? InviteContactsFragment.this.searchQuery != null : !newText.equals(InviteContactsFragment.this.searchQuery)) {
                    InviteContactsFragment.this.searchQuery = newText;
                    InviteContactsFragment.this.applyFilter();
                }

                // Returning false lets the SearchView handle the event as well.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting refilters every time, even when the text is unchanged.
                InviteContactsFragment.this.searchQuery = query;
                InviteContactsFragment.this.applyFilter();
                return false;
            }
        });
        this.searchView.setOnCloseListener(() -> InviteContactsFragment.this.onSearchClose());
    }

    public void loadContacts() {
            // The spinner starts here, and showContacts stops it once a list is displayed.
            this.startRefreshing();
            ContactLoader.load(this);

    }

    public void updateList(){

        // Called after loading and on each tab switch; it shows the list that matches the current
        // mode.
        if(this.mode == InviteMode.NUMBER) {
            this.showContacts(this.phoneContacts);
        }
        else{
            this.showContacts(this.emailContacts);
        }
    }

    private void showContacts(ArrayList contacts) {
        if(contactList != null) {
            // A new adapter is built every time. Checked flags carry over because they live on the
            // reused Contact objects.
            ContactAdapter adapter = new ContactAdapter(contacts);

            contactList.setAdapter(adapter);
            // Emptiness is judged on the whole list before filtering, so a search that matches
            // nothing shows no empty message.
            if (adapter.getCount() == 0) {
                this.showEmptyMessage();
            } else if (this.emptyView != null) {
                this.emptyView.setVisibility(View.INVISIBLE);
            }

            this.applyFilter();
            this.stopRefreshing();
        }
    }

    @Override
    public void onLongRefresh(){
        super.onLongRefresh();

        // The adapter is detached before clearing because an unfiltered adapter holds these same
        // list objects. A ListView whose adapter data changes without a notification can throw.
        this.contactList.setAdapter(null);

        this.phoneContacts.clear();
        this.emailContacts.clear();

        // Without the permission, the lists stay empty and no spinner starts.
        if(this.requestContactsPermission()) {
            this.loadContacts();
        }
    }

    public void setTitle(String caption){
        this.title = caption;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Both lists being empty counts as not loaded, so a device with no contacts starts a new
        // load on every start.
        if (this.phoneContacts.size() == 0 && this.emailContacts.size()==0) {

            if (this.requestContactsPermission()) {
                this.loadContacts();
            }
        } else {
            this.updateList();
        }
    }

    private void sendEmail( ArrayList contacts){

        String subject = MallcommApplication.getResString(R.string.invitation_subject);
        String message = this.buildInviteMessage();
        StringBuilder list = new StringBuilder();

        for (Object contact : contacts) {
            Contact c = (Contact) contact;

            if (list.length() > 0) {
                list.append(',');
            }

            list.append(c.address);
        }

        String emails = list.toString();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(emails, ",") + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message)));
        this.startActivity(Intent.createChooser(i, "Send email via..."));
    }

    private void sendSms(ArrayList contacts) {

        String message = this.buildInviteMessage();
        StringBuilder phoneList = new StringBuilder();

        for (Object contact : contacts) {
            Contact c = (Contact) contact;

            // Numbers are joined with ';', so '123' and '456' give 'sms:123;456'. The message text
            // goes in the sms_body extra.
            if (phoneList.length() > 0) {
                phoneList.append(';');
            }

            phoneList.append(c.address);
        }

        String uriPath = phoneList.toString();

        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + uriPath));
        smsIntent.putExtra("sms_body", message);

        this.startActivity(smsIntent);
    }

    @Override
    public String getScreenName() {
        return FragmentAction.INVITE_BY_CONTACTS.getKey();
    }
    @Override
    public void onViewStateRestored( Bundle outState) {

        super.onViewStateRestored(outState);

        if (this.searchView != null) {
            // Collapses the search box after state is restored. searchQuery is not cleared here,
            // so the previous filter still applies when the list is shown.
            this.searchView.onActionViewCollapsed();
        }
    }

    @Override
    public String getHeaderTitle() {
        return this.title;
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }
    @Override
    public boolean allowsLongRefresh() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        this.logEvent("on activity create");
    }

    @Override
    public void startRefreshing() {
        this.logEvent("start refreshing");

        if(!this.refreshing) {
            this.refreshing = true;
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void stopRefreshing() {
        this.logEvent("stop refreshing");
        // Unlike startRefreshing, stopping is unconditional, so the spinner always clears.
        this.refreshing = false;

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    private void showEmptyMessage() {
        try {
            // getString throws IllegalStateException when the fragment is not attached, and in
            // that case no empty text is shown.
            this.setEmptyText(getString(R.string.empty_contacts));
        } catch (IllegalStateException e) {
            Logger.log("CONTACTS", "I can't get String, because fragment was not attached yet.");
        }

    }

    private void setEmptyText(String text) {

        // The empty view is created once and reused until onDestroyView removes it.
        if (this.emptyView == null) {
            this.emptyView = new TextView(this.getContext());
            this.emptyView.setGravity(17);

            Activity container = this.getActivity();
            if (container != null) {
                // It is added over the activity's content using the list's layout params, so it
                // takes the list's place.
                container.addContentView(this.emptyView, this.contactList.getLayoutParams());
            }

            if (this.contactList != null) {
                // Registering it as the ListView's empty view makes the ListView show it only
                // while the adapter has no rows.
                this.contactList.setEmptyView(this.emptyView);
            }
        }

        this.logEvent("EmptyView is null: " + (this.emptyView == null));
        this.emptyView.setText(text);
    }
}
