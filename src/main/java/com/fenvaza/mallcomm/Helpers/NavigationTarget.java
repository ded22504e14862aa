/*
 * Holds a tab position in the NavigationController, together with a name, a menu label and an
 * uploaded flag. The constructors take the position from the controller's current position, from
 * an explicit index, or from the index of a FragmentAction, and fall back to 0 when no controller
 * instance exists. putIntoIntent and fromIntent carry the position through Intent extras. show
 * attaches a fragment at that position after giving this target to the fragment, and close moves
 * to a position taken from the controller's peekPosition.
 */
package com.fenvaza.mallcomm.Helpers;

import app.fragments.BaseFragment;
import app.menu.FragmentAction;
import app.menu.MenuLabel;

import android.content.Intent;
import android.os.Bundle;

public class NavigationTarget {
    /**
     * The same extra key is used by putIntoIntent and fromBundle, so a target written with one is
     * read back with the other.
     */
    private static String EXTRA_TAB_POSITION = "target.tabPosition";

    private String name;
    private MenuLabel screen;
    private int position;
    /**
     * Once this is true, refresh returns a new target at the same position, which drops the name,
     * the screen and this flag.
     */
    private boolean uploaded = false;

    public NavigationTarget() {
        NavigationController navigationController = NavigationController.getInstance();
        if (navigationController != null) {
            position = navigationController.getCurrentPosition();
        } else {
            position = 0;
        }
    }

    public NavigationTarget(int position) {
        this.position = position;
    }

    public NavigationTarget(FragmentAction action) {
        NavigationController navigationController = NavigationController.getInstance();
        if (navigationController != null) {
            position = navigationController.indexOf(action);
        } else {
            position = 0;
        }
    }

    public static NavigationTarget fromIntent(final Intent intent) {
        if (intent != null) {
            return NavigationTarget.fromBundle(intent.getExtras());
        } else {
            return null;
        }
    }

    private static NavigationTarget fromBundle(final Bundle extras) {
        try {
            // Returns null when there are no extras or the key is absent; any exception while
            // reading the bundle also gives null.
            if ((extras != null) && extras.containsKey(EXTRA_TAB_POSITION)) {
                return new NavigationTarget(extras.getInt(EXTRA_TAB_POSITION));
            }
        } catch (Exception e) {
            // Do nothing
        }
        return null;
    }

    public NavigationTarget refresh() {
        if (isUploaded()) {
            return new NavigationTarget(position);
        } else {
            return this;
        }
    }

    public String getName() {
        return name;
    }

    public MenuLabel getMenuLabel() { return getScreen(); }

    public MenuLabel getScreen() {
        return screen;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Reports true when no controller exists; otherwise it needs getFragment(position) to return a
     * fragment, since isVisible is called on it directly.
     */
    public boolean isShown() {
        NavigationController navigationManager = NavigationController.getInstance();
        if (navigationManager != null) {
            return (navigationManager.getFragment(position).isVisible());
        } else {
            return true;
        }
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * Acts only when the controller has this position. If peekPosition(-1) equals this target's
     * position, it navigates to peekPosition(-2); otherwise it navigates to peekPosition(-1).
     */
    public void close() {
        NavigationController navigationController = NavigationController.getInstance();
        if (navigationController != null) {
            if (navigationController.hasPosition(position)) {
                int currentPosition = navigationController.peekPosition(-1);
                if (currentPosition == position) {
                    navigationController.navigateTo(navigationController.peekPosition(-2));
                } else {
                    navigationController.navigateTo(currentPosition);
                }
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setScreen(MenuLabel screen) {
        this.screen = screen;
    }

    public void navigateTo(BaseFragment baseFragment) { show(baseFragment); }

    /**
     * setListState runs before the controller check, so the fragment holds this target even when
     * no controller exists and nothing is attached.
     */
    public void show(BaseFragment baseFragment) {
        NavigationController navigationManager = NavigationController.getInstance();
        baseFragment.setListState(this);
        if (navigationManager != null) {
            navigationManager.attach(position, baseFragment);
        } else {
            Logger.log("Target", "Try to upload fragment, when NavigationManager is null.");
        }
    }

    public void putIntoIntent(final Intent intent) {
        intent.putExtra(EXTRA_TAB_POSITION, position);
    }
}
