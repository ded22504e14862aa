/*
 * Connects a DrawerLayout to an action bar. It sizes the drawer panel, fades the action bar's left
 * button as the drawer opens and closes, and keeps the drawer locked closed unless it is open. The
 * drawer's side is read once from the panel's layout gravity, and openDrawer, closeDrawer and
 * isDrawerOpen all use that value. The menu button and clicks on items in the drawer list both
 * close the drawer.
 */
package com.fenvaza.mallcomm.Helpers;

import app.menu.ExtraMenuItem;

import app.sidebar.RefreshableRecyclerLayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.CenteringTextLayout;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class DrawerController implements DrawerLayout.DrawerListener {

    private DrawerLayout drawerLayout;
    private ActionBarView actionBar;
    private ViewGroup drawerContent;
    private FrameLayout contentFrame;
    private DrawableImageView menuButton;
    private int gravity;

    private RefreshableRecyclerLayout helpView;

    public DrawerController(ActionBarView actionBar, DrawerLayout drawerLayout, double width) {

        this.actionBar = actionBar;
        this.drawerLayout = drawerLayout;

        // Mode 1 is DrawerLayout's LOCK_MODE_LOCKED_CLOSED, so a swipe cannot open the drawer and
        // only openDrawer can. onDrawerOpened switches to mode 0 (unlocked) so the drawer can be
        // swiped shut, and onDrawerClosed locks it again.
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.setDrawerListener(this);
        // A zero scrim colour is fully transparent, so content behind the open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(0);


        drawerContent = drawerLayout.findViewById(R.id.navigation_drawer_content);

        // set menu width
        if (width > 0 && width <= 1)
            drawerContent.getLayoutParams().width = (int)(CenteringTextLayout.getAvailableWidth(drawerContent) * width + 0.5);
        else
            drawerContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Reassigning the params applies the width chosen above. A value in (0, 1] is a fraction
        // of the available width, rounded to nearest: 0.8 of 1000 px gives 800.5, cast to 800. Any
        // other value makes the drawer fill its parent.
        drawerContent.setLayoutParams(drawerContent.getLayoutParams());

        contentFrame = drawerLayout.findViewById(R.id.drawer_frame);
        // Every later open, close and isDrawerOpen call targets this edge, so it must match the
        // panel's layout gravity.
        gravity = ((DrawerLayout.LayoutParams) drawerContent.getLayoutParams()).gravity;

        menuButton = drawerLayout.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this::onMenuClick);

        helpView = drawerLayout.findViewById(R.id.drawer_frame_recycler);

        // Create the list if the layout doesn't provide it
        if (helpView == null) {
            // Used only when the layout has no list with this id. Item clicks close the drawer
            // first, then pass the item a new NavigationTarget.
            helpView = new RefreshableRecyclerLayout(drawerLayout.getContext()) {
                @Override
                public void onSectionItemClicked(ExtraMenuItem menuItem) {
                    closeDrawer();
                    menuItem.isAllowed(new NavigationTarget());
                }
            };
            helpView.setId(R.id.drawer_frame_recycler);
            contentFrame.addView(helpView);
        }
    }

    private void onMenuClick(View view) {
        closeDrawer();
    }

    @Override
    public void onDrawerStateChanged(int newState) {}
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {}
    @Override
    public void onDrawerOpened(View drawerView) {
        // The left button fades out over 250 ms while the drawer is open and fades back in on
        // close. closeDrawer and openDrawer start the same fades themselves, so the button changes
        // at once rather than after the drawer has settled.
        actionBar.getLeftButton().animate().setDuration(250).alpha(0).start();
        drawerLayout.setDrawerLockMode(0);
    }
    @Override
    public void onDrawerClosed(View drawerView) {
        actionBar.getLeftButton().animate().setDuration(250).alpha(1).start();
        drawerLayout.setDrawerLockMode(1);
    }

    public void closeDrawer() {
        actionBar.getLeftButton().animate().setDuration(250).alpha(1).start();
        drawerLayout.closeDrawer(gravity);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(gravity);
    }

    public void openDrawer() {
        actionBar.getLeftButton().animate().setDuration(250).alpha(0).start();
        drawerLayout.openDrawer(gravity);
    }

}
