/*
 * Enumerates the screens and commands a menu entry can trigger, and turns each into an action on
 * the main activity or on a NavigationTarget. fromString maps a stored name back to a constant.
 * navigate dispatches on the constant and uses the title, category id and stream id only in the
 * cases that need them. navigateNoItem is the same call without a badge source.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.BadgeConfigHolder;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.SearchCentreActivity;

import app.fragments.WebViewFragment;
import app.prelogin.PreloginManager;
import app.prelogin.RegistrationRouter;
import app.profile.MyProfileFragment;
import app.screens.MyEventsListFragment;
import dashboard.DashboardPlusFragment;

public enum FragmentAction {
	NULL( ""),

	HEADER( "HEADER"),
	HOME( "HOME"),
	DASHBOARD( "DASHBOARD"),
	DASHBOARD_PLUS( "DASHBOARD_PLUS"),
	SIDE_BAR( "SIDE_BAR"),


	MORE_MENU( "MORE_MENU"),
	MY_PROFILE( "MY_PROFILE"),
	REGISTER_ANOTHER_ACCOUNT( "REGISTER_ANOTHER_ACCOUNT"),

	PICKED( "PICKED"),

	FAVOURITES( "FAVOURITES"),
	NOTIFICATIONS( "NOTIFICATIONS"),
	SEARCH( "SEARCH"),
	SETTINGS( "SETTINGS"),

	INVITE_BY_CONTACTS( "INVITE_BY_CONTACTS"),
	GET_A_LINK( "GET_A_LINK"),

	HELP_AND_SUPPORT( "HELP_AND_SUPPORT"),
	LOGOUT( "LOGOUT"),

	MY_EVENTS( "MY_EVENTS" ),

	CHANGE_PASSWORD( "CHANGE_PASSWORD" ),
	TERMS_AND_CONDITIONS( "TERMS_AND_CONDITIONS" ),
	PRIVACY_POLICY( "PRIVACY_POLICY" );

	final String label;

	FragmentAction( String label) {
		this.label = label;
	}

	public static FragmentAction fromString( String name) {
		try {
			// valueOf matches the constant name, not the label, so "HOME" works but null or an
			// unknown string does not; those failures are reported and give NULL.
			return FragmentAction.valueOf( name);

		} catch ( Exception e) {
			MallcommApplication.reportException( e);
			return NULL;
		}
	}

	public NavigationTarget newRequest() {
		return new NavigationTarget( this);
	}

	public String getName() {
		return this.name();
	}

	public String getKey() { return getName(); }
	public String getScreenName() { return getName(); }
	public String getLabel() { return this.label; }
	public NavigationTarget getNavigationTarget() { return newRequest(); }
	public static FragmentAction fromType( String name) { return fromString( name); }

	/**
	 * MenuAction.isAvailable relies on this; only these three constants count as home-like.
	 */
	public boolean isHomeLike() {
		switch ( this) {
			case HOME:
			case DASHBOARD:
			case DASHBOARD_PLUS:
				return true;
			default:
				return false;
		}
	}

	public boolean navigate( BadgeConfigHolder badge, NavigationTarget request, String title, int categoryId, int streamId) {
		MainActivity activity = MainActivity.getInstance2();
		// Without a main activity nothing is shown, and the call reports false.
		if ( activity == null) {
			return false;
		}
		switch ( this) {
			// home like
			case HOME:
			case DASHBOARD:
				activity.showOrdersFragment( request);
				break;
			case DASHBOARD_PLUS:
				request.show( DashboardPlusFragment.newInstance( badge));
				break;
			case SIDE_BAR:
				activity.showDashboardFragment( request);
				break;
			case MORE_MENU:
				// When access is refused, the user is sent back to the intro, yet the method still
				// returns true because the case breaks instead of returning.
				if ( AppState.canAccessAccounts()) {
					activity.showProfileFragment( request, title);
					break;
				} else {
					AppState.resetToIntro();
					break;
				}
			case PICKED:
				// A positive streamId takes precedence: categoryId 3 with streamId 9 opens stream
				// 9 within category 3. With neither id positive, a context error is shown.
				if ( streamId > 0) {
					MallHelper.loadStreamPage( title, categoryId, streamId, request);
				} else if ( categoryId > 0) {
					MallHelper.openCategoryById( activity, title, categoryId, request);
				} else {
					MallHelper.deliverContextError( activity, title, request);
				}
				break;
			case FAVOURITES:
				if ( AppState.canAccessHome() && AppState.canAccessProfile()) {
					activity.showSearchFragment( request, title);
					break;
				} else {
					AppState.restartToIntro();
					break;
				}
			case NOTIFICATIONS:
				activity.showNotificationsFragment( request, title);
				break;
			case SEARCH:
				activity.addTitleFragment( request, title);
				break;
			case SETTINGS:
				activity.showSettingsFragment( request);
				break;

			case MY_PROFILE:
				if ( AppState.isAccountActive()) {
					activity.showScannerFragment( request, title);
					break;
				} else {
					AppState.returnToIntro();
					break;
				}
			case REGISTER_ANOTHER_ACCOUNT:
				// boolean resource choosing the prelogin registration flow
				if ( MallcommApplication.getBooleanRes( 2130968611)) {
					PreloginManager.create();
					RegistrationRouter.selectCentre( activity, AppState.getInstance().profile);
				} else {
					SearchCentreActivity.startRegistrationFlow( activity);
				}
				break;

			case INVITE_BY_CONTACTS:
				activity.showContactsFragment( title, request);
				break;

			case GET_A_LINK:
				activity.copyLinkToClipboard();
				break;

			case HELP_AND_SUPPORT:
				request.show( WebViewFragment.newUrlInstance( title, MallcommApplication.getStringRes( 2131887004)));
				break;

			case LOGOUT:
				activity.logout();
				break;

			case MY_EVENTS:
				request.show( MyEventsListFragment.newInstance( null, title));
				break;

			case CHANGE_PASSWORD:
				MyProfileFragment.showChangePasswordDialog( activity);
				break;

			case TERMS_AND_CONDITIONS:
				PolicyActivity.launchReadOnly( activity, Policy.PolicyType.TermsAndConditions);
				break;

			case PRIVACY_POLICY:
				PolicyActivity.launchReadOnly( activity, Policy.PolicyType.PrivacyPolicy);
				break;

			// NULL and HEADER have no case, so they end here and return false.
			default:
				return false;
		}
		// Every handled case returns true once dispatched, whatever the shown screen or started
		// activity does afterwards.
		return true;
	}

	/**
	 * Navigate without an item.
	 */
	public boolean navigate( NavigationTarget request, String title, int categoryId, int streamId) { return navigateNoItem( request, title, categoryId, streamId); }
	public boolean open( NavigationTarget request, String title, int categoryId, int streamId) { return navigateNoItem( request, title, categoryId, streamId); }

	public boolean navigateNoItem( NavigationTarget request, String title, int categoryId, int streamId) {
		// The badge source is null here, so DASHBOARD_PLUS builds its fragment with a null
		// BadgeConfigHolder.
		return navigate( null, request, title, categoryId, streamId);
	}
}
