/*
 * Builds the more-menu screen from one layout: a profile header and a list of menu sections share
 * one NavigationTarget, and bindMenu fills both from MoreMenuManager's cached menu, or only the
 * profile when no menu is cached yet. The accounts group's open flag is the state passed to the
 * header; toggleAccounts flips it, rebuilds the account rows and binds again. reload fetches the
 * menu and binds once the response arrives.
 */
package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.content.CentreInfo;
import app.fragments.BaseFragment;
import app.menu.Menu2;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import model.MenuGroup;

import ui.holders.MenuItemHolder;
import ui.holders.ProfileHeaderHolder;
import ui.holders.RecyclerHolder;

/**
 * The "more" screen: the user's profile header (avatar, name, account) above the sections of the
 * more menu the server configures. With several accounts, a tap on the header opens or closes
 * their list; a tap on another account switches to it.
 */
public class DetailFragment extends BaseFragment {

    private ProfileHeaderHolder header;
    private RecyclerHolder sections;
    /**
     * Passed to the header on every bindMenu; onCreateView resets it and toggleAccounts flips it.
     */
    private final MenuGroup accounts = new MenuGroup();

    @Override
    public String getScreenName() {
        return "MoreMenu";
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_menu, container, false);
        NavigationTarget target = new NavigationTarget();
        header = new ProfileHeaderHolder(view, target);
        sections = new RecyclerHolder(view, target);
        // A new view starts closed because the account list in a freshly inflated layout is empty,
        // even if an earlier view left the flag open.
        accounts.open = false;
        view.findViewById(R.id.profile_container).setOnClickListener(v -> toggleAccounts(view));
        bindMenu();
        return view;
    }

    private void toggleAccounts(View view) {
        AppState state = AppState.getInstance();
        // With zero or one account there is nothing to switch to, so the tap does nothing and open
        // keeps its value.
        if (state.accounts.size() <= 1) {
            return;
        }
        accounts.open = !accounts.open;
        ViewGroup list = view.findViewById(R.id.accounts_list);
        // Rows are rebuilt from scratch on each toggle, so closing leaves the list empty.
        list.removeAllViews();
        if (accounts.open) {
            for (Object item : state.accounts) {
                CentreInfo account = (CentreInfo) item;
                MenuItemHolder row = new MenuItemHolder(getLayoutInflater().inflate(R.layout.more_menu_account_row, list, false));
                row.titleView.setText(account.getLabelInline());
                // An account counts as the current one only when both localId and roleId match the
                // current account.
                boolean current = account.localId == state.currentAccount.localId && account.roleId == state.currentAccount.roleId;
                row.iconView.setImageResource(current ? R.drawable.ic_action_done : R.drawable.ic_action_location);
                if (MoreMenuManager.getInstance().getMenu() != null) {
                    row.iconView.setColorFilter(MoreMenuManager.getInstance().getMenu().header.backgroundColour);
                }
                // The account in use only closes the list; another one is switched to.
                row.itemView.setOnClickListener(v -> {
                    if (current) {
                        // Toggling again flips open back to false and clears the rows.
                        toggleAccounts(view);
                    } else {
                        state.saveAccount(account);
                    }
                });
                list.addView(row.itemView);
            }
        }
        // Rebinds so the header is given the new open state.
        bindMenu();
    }

    private void bindMenu() {
        // Before onCreateView has run there are no holders to bind to.
        if (header == null) {
            return;
        }
        Menu2 menu = MoreMenuManager.getInstance().getMenu();
        if (menu != null) {
            header.bindHeader(menu, accounts);
            sections.bindItems(menu);
        } else {
            // With no cached menu, only the profile part can be shown.
            header.bindProfile();
        }
    }

    /**
     * Shows the profile again (name, account, avatar) after it changed.
     */
    public void refresh() {
        if (header != null) {
            header.bindProfile();
        }
    }

    /**
     * Loads the more menu again and shows it.
     */
    public void reload() {
        MoreMenuManager.getInstance().fetch(response -> {
            View view = getView();
            if (view != null) {
                // Posting to the view runs bindMenu on the UI thread; if the view is gone when the
                // response arrives, nothing is bound.
                view.post(this::bindMenu);
            }
        }).start();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        reload();
    }
}
