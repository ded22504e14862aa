package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments.BaseFragment;
import app.menu.Menu2;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;

import model.MenuGroup;

import ui.holders.ProfileHeaderHolder;
import ui.holders.RecyclerHolder;

/**
 * The "more" screen: the user's profile header (avatar, name, account) above the sections of the
 * more menu the server configures.
 */
public class DetailFragment extends BaseFragment {

    private ProfileHeaderHolder header;
    private RecyclerHolder sections;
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
        bindMenu();
        return view;
    }

    private void bindMenu() {
        if (header == null) {
            return;
        }
        Menu2 menu = MoreMenuManager.getInstance().getMenu();
        if (menu != null) {
            header.bindHeader(menu, accounts);
            sections.bindItems(menu);
        } else {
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
