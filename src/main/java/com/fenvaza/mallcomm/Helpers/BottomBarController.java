/*
 * Builds the tab bar pinned to the bottom of a FrameLayout and keeps the page frame's bottom
 * margin in step with whether the bar shows. attachTo must run first: it sets the tab model, the
 * bar view, the tab count and the container that the other methods read, and returns a
 * NavigationController wired to the bar's tab events. hideBar, restoreIfHidden and
 * updateVisibility then switch between a collapsed layout (bar and extra view gone, margin zero)
 * and an expanded one (views faded in, margin set to the bar height).
 */
package com.fenvaza.mallcomm.Helpers;

import app.menu.FragmentAction;
import app.menu.TabBar;
import app.menu.TabItem;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.ActionBarView;

import tabbar.TabBarView;

public class BottomBarController {
  private TabBar tabs;
  private TabBarView bottomBar;
  private View extraView;
  /**
   * Number of tabs wired up, the smaller of the view's and the model's counts; it stays 0 until
   * attachTo, so isSingleTab is true before then.
   */
  private int tabCount;
  /**
   * Parent holding the page frame; while it is null the margin steps in collapse and expand are
   * skipped.
   */
  private ViewGroup container;


  /**
   * A showing bar is collapsed when there is at most one tab; a bar that is already gone is
   * expanded.
   */
  private void updateVisibility() {
    int visibility = bottomBar.getVisibility();
    if (visibility != View.GONE && isSingleTab()) {
      collapseLayout();
    } else if (visibility == View.GONE) {
      expandLayout();
    }
  }


  private void fadeIn(View view) {
    view.setVisibility(View.VISIBLE);
    // Alpha is reset to 0 before the 500 ms animation so the view fades in from transparent even
    // if it was already opaque.
    view.setAlpha(0f);
    view.animate().setDuration(500).alpha(1f).start();
  }


  private void collapseLayout() {
    if (extraView != null) {
      extraView.setVisibility(View.GONE);
    }
    if (bottomBar != null) {
      bottomBar.setVisibility(View.GONE);
    }
    if (container != null) {
      FrameLayout page = container.findViewById(R.id.pageFrame);
      FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) page.getLayoutParams();
      // With the bar gone the page frame reaches the bottom of the container.
      pageParams.bottomMargin = 0;
      page.setLayoutParams(pageParams);
    }
  }


  private void expandLayout() {
    if (extraView != null) {
      fadeIn(extraView);
    }
    if (bottomBar != null) {
      fadeIn(bottomBar);
    }
    if (container != null) {
      FrameLayout page = container.findViewById(R.id.pageFrame);
      FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) page.getLayoutParams();
      // The margin equals the bar height, so page content is not laid out under the bar.
      pageParams.bottomMargin = (int) container.getResources().getDimension(R.dimen.bottombar_height);
      page.setLayoutParams(pageParams);
    }
  }


  public void refresh() {
    if (bottomBar != null) {
      bottomBar.refreshTabs();
    }
  }


  public NavigationController attachTo(Activity activity, ActionBarView actionBar, DrawerLayout drawerLayout, FrameLayout attachParent, TabBar tabs) {
    this.tabs = tabs;
    // A bar left by an earlier attachTo on the same parent is found by its tag and removed, so
    // repeated calls do not stack bars.
    View oldBottomBar = attachParent.findViewWithTag("BottomBar");
    if (oldBottomBar != null) {
      attachParent.removeView(oldBottomBar);
    }
    this.bottomBar = new TabBarView(attachParent.getContext());
    this.bottomBar.setTag("BottomBar");
    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    fp.gravity = Gravity.BOTTOM;
    attachParent.addView(this.bottomBar, fp);
    this.bottomBar.setTabBar(tabs);

    NavigationController navigation = NavigationController.create(actionBar, drawerLayout, this);

    // Only tabs present in both the view and the model are configured; 5 view slots and 3 model
    // tabs give 3.
    tabCount = Math.min(bottomBar.getTabCount(), tabs.tabCount());
    for (int i = 0; i < tabCount; i++) {
      TabItem tab = tabs.getTab(i);
      // Each tab records its own index, and that index is passed as both arguments to
      // configureTab.
      tab.position = i;
      navigation.configureTab(i, i, tab);
    }

    bottomBar.setOnTabListener(new TabBarView.TabListener() {
      @Override
      public boolean shouldSelect(int index, int previous, TabItem item) {
        return true;
      }

      @Override
      public void onTabChanged(int index, int previous, TabItem item, boolean fromUser) {
        // User taps select the tab's page through navigation; changes not made by the user go to
        // deselect.
        if (fromUser) {
          navigation.select(index);
        } else {
          navigation.deselect(index);
        }
      }

      @Override
      public boolean shouldDeselect(int index, int previous, TabItem item) {
        return true;
      }
    });

    // Brings navigation in line with whatever tab the bar already has selected.
    navigation.deselect(bottomBar.getSelectedIndex());


    // container must be set before updateVisibility, since collapse and expand adjust the page
    // margin only when it is non-null.
    this.container = attachParent;
    updateVisibility();

    return navigation;

  }


  public TabBar getTabs() {
    return tabs;
  }


  public boolean isSingleTab() {
    return tabCount <= 1;
  }


  public boolean hideBar() {
    // Returns true only when the bar was showing and has just been collapsed.
    if (bottomBar.getVisibility() != View.GONE) {
      collapseLayout();
      return true;
    }
    return false;
  }


  public boolean hasNoMoreMenu() {
    return !hasMoreMenu();
  }


  /**
   * True when more than one tab is wired and any of the first tabCount tabs has the MORE_MENU
   * action; an exception while reading a tab, such as a null menu item, is logged and gives false.
   */
  public boolean hasMoreMenu() {
    try {
      if (!isSingleTab() && tabs != null) {
        for (int i = 0; i < tabCount; i++) {
          if (tabs.getTab(i).menuItem.action == FragmentAction.MORE_MENU)
            return true;
        }
      }
    } catch (Exception ex) {
      MallcommApplication.logException(ex);
    }
    return false;
  }


  public boolean isSelected(int tabIndex) {
    // False before attachTo has created the bar.
    return bottomBar != null && bottomBar.getSelectedIndex() == tabIndex;
  }


  public void reload() {
    if (bottomBar != null) bottomBar.reloadTabs();
    else Logger.log("HMM", "null");
  }


  public void selectTab(int tabIndex) {
    if (bottomBar != null) {
      bottomBar.setSelectedIndex(tabIndex, false);
    }
  }


  public boolean restoreIfHidden() {
    // Expands only a hidden bar with at least two tabs, and returns whether it did.
    if (bottomBar.getVisibility() == View.GONE && !isSingleTab()) {
      expandLayout();
      return true;
    }
    return false;
  }
}
