package app.fragments;

import app.menu.MenuLabel;

import app.profile.MyProfileFragment;

import app.menu.TabItem;

import com.fenvaza.mallcomm.prelogin.intro.RegisterPromptFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.R;

import java.util.List;

/**
 * Hosts one tab's own stack of child fragments. The current child is mirrored to MainActivity.
 */
public class TabFragment extends BaseFragment {
	
	private BaseFragment currentFragment;
	private static String TAG = "TabFragment";
	private FragmentManager fragmentManager;

	private TabItem menuChild;
	private int tabPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tabs_fragment, container, false);
	}

	/**
	 * Will try to route the action to the currently visible fragment in the tab
	 *
	 * Return true if the tab has consumed the action
	 * else the tab could not handle the action, and the
	 * action must be handled by the caller
	 */
	public boolean dispatchAction(final int action, final boolean clearStack, final boolean clearFragmentState) {

		// if the current fragment is able to handle the action..
		if (this.currentFragment != null && this.currentFragment.canHandleAction(action)) {

			// can handle the action
			if (clearStack) {
				// clearStack wins over clearFragmentState. With neither flag set, the action is
				// still consumed without a refresh.
				this.currentFragment.onLongRefresh();
			} else if (clearFragmentState) {
				this.currentFragment.refreshData();
			}
			return true;
		}

		// can not handle the action
		return false;
	}

	/**
	 * Get the fragment on top of the back stack.
	 */
	public BaseFragment getPreviousFragment() {
		// Reads the newest entry on the stack, at index getBackStackEntryCount() - 1. Returns null when the stack is
		// empty or the manager is not set yet.
		if(this.fragmentManager != null){
			if(this.fragmentManager.getBackStackEntryCount() > 0){
				FragmentManager.BackStackEntry entry = this.fragmentManager.getBackStackEntryAt(this.fragmentManager.getBackStackEntryCount() - 1);
				this.log("BACK: " + entry.getName());
				return (BaseFragment) this.fragmentManager.findFragmentByTag(entry.getName());
			}
		} else {
			this.log("BACK: Manager is null!!!");
		}
		return null;
	}
	
	/**
	 * Prefers the first BaseFragment for which isVisible() is true. Otherwise it falls back to the
	 * fragment for the newest stack entry.
	 */
	private BaseFragment findActiveFragment(){
		List<Fragment> fragments = this.fragmentManager.getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (f instanceof BaseFragment && f.isVisible()) {
					return (BaseFragment)f;
				}
			}
		}
		return this.getPreviousFragment();
	}
	
	private void commitFragment(final BaseFragment fragment){
		
		this.log("Fragment transaction for: " + fragment.getScreenName());
		
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		// The screen name goes to both calls. popBackStackTo matches stack entry names against it
		// by prefix.
		transaction.replace(R.id.content_frame, fragment, fragment.getScreenName());
		transaction.addToBackStack(fragment.getScreenName());
		
		transaction.commitAllowingStateLoss();
		
		this.log("Fragment transaction committed for : " + fragment.getScreenName());

		// save as current
		this.currentFragment = fragment;

		MainActivity activity = MainActivity.getInstance2();
		if (activity != null) activity.setCurrentFragment(fragment);

		this.log("Change fragment completed for: " + this.currentFragment.getScreenName());
	}

	public int getTabPosition() {
		return tabPosition;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public String getScreenName() {
		return TAG;
	}

	public void log(String txt) {
		Logger.d(TAG, txt);
	}

	public boolean hasMultipleFragments() {
		return this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() > 1;
	}

	/**
	 * Logged-out users can reach only LoginFragment or MyProfileFragment. Anything else, including
	 * null, becomes an EmptyFragment, so the null branch is reached only when logged in.
	 */
	public synchronized void changeFragment(BaseFragment fragment) {
		this.log("change fragment to: " + (fragment == null ? "(null)" : fragment.getScreenName()));
		
		if (fragmentManager == null) {
			this.log("fragment manager is null");
			return;
		}

		if(!AppState.getInstance().isLoggedIn()) {
			if (!((fragment instanceof RegisterPromptFragment) || (fragment instanceof MyProfileFragment))) {
				fragment = new EmptyFragment();
			}
		}
		
		if(fragment != null){
			// State is saved right away, but the commit is posted to run later. Until then
			// currentFragment still points at the old fragment.
			this.saveCurrentState();
			
			final TabFragment tabFragment = this; 
			final BaseFragment targetFragment = fragment;
			
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					tabFragment.commitFragment(targetFragment);
				}
			});
			
		} else {
			Logger.e(TAG, "Fragment is null");
		}
	}

	/**
	 * The Bundle passed in is thrown away afterwards. Only the side effects of onSaveInstanceState matter, such as
	 * WebViewFragment saving its web state.
	 */
	public void saveCurrentState() {
		if(this.currentFragment != null) {
			this.log("saveState, call onSaveInstanceState() for: " + this.currentFragment.getScreenName());
			this.currentFragment.onSaveInstanceState(new Bundle());
		} else {
			this.log("saveState, currentFragment == null!!!");
		}
	}

	public String getHistoryTag() { return getFragmentTag(); }
	public void setHistoryTag(String tag) { setTag(tag); }
	public void onSaveInstanceState2(Bundle outState) { onSaveInstanceState(outState); }

	public void popBackStackTo(String prefix) {
		MainActivity activity = MainActivity.getInstance2();
		// A tab never shown is not attached yet and has no back stack to pop.
		if(activity != null && this.fragmentManager != null) {
			int backStackCount = this.fragmentManager.getBackStackEntryCount();
			// Look for the first back stack entry whose name starts with the prefix
			for (int i = 0; i < backStackCount; i++) {
				FragmentManager.BackStackEntry entry = this.fragmentManager.getBackStackEntryAt(i);
				String name = entry.getName();
				if (name != null && name.startsWith(prefix)) {
					// pop back to this entry, inclusive
					this.fragmentManager.popBackStack(entry.getId(), 1);
					this.currentFragment = this.findActiveFragment();
					activity.setCurrentFragment(this.currentFragment);
					break;
				}
			}
		}
	}

	public void removeFragment(Fragment frag) {
		MainActivity activity = MainActivity.getInstance2();
		if(activity != null){
			
			this.fragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
			// The current fragment is worked out again because the removed one may have been
			// current.
			this.currentFragment = this.findActiveFragment();
			activity.setCurrentFragment(this.currentFragment);

		}
	}
	
	public void setMenuChild(TabItem menuChild) {
		if(menuChild != null) 
			this.menuChild = menuChild;
		else 
			Logger.w(TAG, "We have TabFragment without MenuChild!!!");
	}

	public void setTabPosition(int tabPosition) {
		this.tabPosition = tabPosition;
	}

	@Override
	public MenuLabel getDataState() {
		return menuChild != null ? menuChild.getLabel() : null;
	}
	
	@Override
	public String getHeaderTitle() {
		if(menuChild != null && menuChild.getLabel().hasText()) 
			return menuChild.getLabel().getText();
		return null;
	}

	@Override
	public boolean allowsLongRefresh() {
		return false;
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

	@Override
	public boolean allowsBackNavigation() {
		// The child gets the first chance to handle back.
		if(this.currentFragment != null && this.currentFragment.allowsBackNavigation()) {
			return true;
		}
		
		BaseFragment fragment = this.getPreviousFragment();

		if(fragment != null) this.log("BACK before: " + fragment.getScreenName());
		// can only go backwards if we have a fragment manager and its back stack is greater than 1
		// since the first entry of the stack will be the origin

		if( this.fragmentManager != null) {
			if (this.fragmentManager.getBackStackEntryCount() <= 1) {
				return false;
			}
			// With two entries, this step leaves only the root, so onBackToRoot runs first.
			if (this.fragmentManager.getBackStackEntryCount() <= 2) {
				this.onBackToRoot();
			}
			
			this.fragmentManager.popBackStackImmediate();
		}

		// find out what the latest fragment is
		fragment = this.getPreviousFragment();
		
		// there is a previous fragment
		if(fragment != null){
			this.currentFragment = fragment;
			
			MainActivity activity = MainActivity.getInstance2();
			if(activity != null) activity.setCurrentFragment(fragment);

			this.log("BACK after: " + fragment.getScreenName());
			return true;
		}

		return false;
	}

	/**
	 * The pop about to run leaves only the first entry, the tab's root: the root screen puts its
	 * own title back on the toolbar.
	 */
	private void onBackToRoot() {
		BaseFragment root = (BaseFragment) this.fragmentManager.findFragmentByTag(this.fragmentManager.getBackStackEntryAt(0).getName());
		this.log("BACK to root: " + (root == null ? "(null)" : root.getScreenName()));
		if (root != null) root.updateToolbar();
	}

	@Override
	public void onDataReady(){
		super.onDataReady();
		if (this.currentFragment != null) this.currentFragment.onDataReady();
	}

	@Override
	public boolean showsEmptyState() {
		// The child's empty state counts only while it is the single entry on the stack.
		if(this.currentFragment != null && !this.hasMultipleFragments()) {
			return this.currentFragment.showsEmptyState();
		}
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Until attach, fragmentManager is null and changeFragment ignores requests.
		this.fragmentManager = this.getChildFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d("TABS", "onCreate");
        // setMenuChild and setTabPosition must be called before this point, or the tab's action
        // does not run.
        if(this.menuChild != null){
			Logger.d("TABS", "DO ACTION");

            NavigationTarget target = new NavigationTarget(this.tabPosition);
            target.setUploaded(true);
            this.menuChild.handleAction(target);
        }
	}
}
