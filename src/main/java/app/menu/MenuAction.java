/*
 * Describes a navigation request: a FragmentAction target, an optional category or stream id, and
 * two nullable flags asking to reload or refresh the current page. Instances come from JSON, from
 * forPicked or from a Parcel. They are run through navigate or navigateWithItem, which hand off to
 * the target's FragmentAction.navigate. writeToParcel and the Parcel constructor must write and
 * read the same fields in the same order.
 */
package app.menu;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.Category;

import com.fenvaza.mallcomm.Helpers.BadgeConfigHolder;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import util.Equality;

import org.json.JSONObject;

public class MenuAction implements Parcelable {
	/**
	 * Shared instance with target NULL, both ids 0 and both flags null.
	 */
	public final static MenuAction EMPTY = new MenuAction();
	public final static MenuAction DEFAULT = EMPTY;

	public static MenuAction forPicked( int categoryId, boolean reloadCurrent, boolean refreshCurrent) {
		return new MenuAction( FragmentAction.PICKED)
				.setCategoryId( categoryId)
				.setReloadCurrent( reloadCurrent)
				.setRefreshCurrent( refreshCurrent);
	}


	public final static MenuAction fromJson( JSONObject json) {
		return (new MenuAction()).parseJson( json);
	}
	
	/**
	 * What navigate dispatches on; NULL when the JSON or Parcel names no known action.
	 */
	public FragmentAction target;

	/**
	 * 0 means no category; navigate and isAvailable test for that before using the id.
	 */
	public int categoryId;
	public int streamId;

	// page state manipulation values
	public Boolean reloadCurrent;
	public Boolean refreshCurrent;

	private MenuAction() {
		this.target = FragmentAction.NULL;
		this.reloadCurrent = null;
		this.refreshCurrent = null;
	}

	public MenuAction( FragmentAction action) {
		this.target = action;
		this.reloadCurrent = null;
		this.refreshCurrent = null;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Compares all five fields, while hashCode uses only target and the two ids; equal objects
	 * still hash alike because those three are a subset.
	 */
	public boolean equals( Object obj) {
		if ( obj instanceof MenuAction) {
			MenuAction other = (MenuAction)obj;
			if ( !Equality.equal( target, other.target)) {
				return false;
			}

			// contexts
			if ( !Equality.equal( categoryId, other.categoryId)) {
				return false;
			}
			if ( !Equality.equal( streamId, other.streamId)) {
				return false;
			}
			if ( !Equality.equal( reloadCurrent, other.reloadCurrent)) {
				return false;
			}
			if ( !Equality.equal( refreshCurrent, other.refreshCurrent)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * True if this is the more menu action;
	 */
	public boolean isMoreMenu() {
		return target == FragmentAction.MORE_MENU;
	}

	public MenuAction parseJson( JSONObject json) {
		if ( json != null) {
			// The action name is taken from action_type, action or type; FragmentAction.fromString
			// maps an unknown or missing name to NULL.
			this.target = FragmentAction.fromString( JsonUtils.optStringFromKeys( json, "action_type", "action", "type"));

			// The snake_case key wins, then the run-together key, then 0; e.g. {"categoryid": 7}
			// gives 7, and {"category_id": 3, "categoryid": 7} gives 3.
			this.categoryId = JsonUtils.optIntOrDefault( json, "category_id", JsonUtils.optIntOrDefault( json, "categoryid", 0));
			this.streamId = JsonUtils.optIntOrDefault( json, "stream_id", JsonUtils.optIntOrDefault( json, "streamid", 0));

			// A null flag means no page-state request; navigate consults the navigation controller
			// only when at least one flag is non-null.
			this.reloadCurrent = JsonUtils.optBooleanObject( json, "reload_current");
			this.refreshCurrent = JsonUtils.optBooleanObject( json, "refresh_current");
		}
		return this;
	}

	private MenuAction setCategoryId( int categoryId) {
		this.categoryId = categoryId;
		return this;
	}

	private MenuAction setRefreshCurrent( boolean refreshCurrent) {
		this.refreshCurrent = refreshCurrent;
		return this;
	}

	private MenuAction setReloadCurrent( boolean reloadCurrent) {
		this.reloadCurrent = reloadCurrent;
		return this;
	}

	/**
	 * Navigates with the given item; a tab item sets its label as the screen of the request,
	 * other items pass their label's name as the title.
	 */
	public boolean isAllowed( MenuItem2 item, NavigationTarget request) { return navigateWithItem( item, request); }

	public boolean hasTarget() { return target != FragmentAction.NULL; }

	public boolean navigateWithItem( MenuItem2 item, NavigationTarget request) {
		boolean success;
		if ( item instanceof TabItem) {
			request.setScreen( item.getLabel());
			request.setName( item.getIcon());
			// Both branches wrap the item in a BadgeConfigHolder and return whatever the target's
			// navigate reports, which is false when no main activity is available.
			success = target.navigate( new BadgeConfigHolder( item), request, null, categoryId, streamId);
		} else {
			String label = item.getLabel().getName();
			request.setName( item.getIcon());
			success = target.navigate( new BadgeConfigHolder( item), request, label, categoryId, streamId);
		}
		return success;
	}

	/**
	 * Navigates, if possible. A category with reload or refresh flags is first offered to the
	 * navigation controller; otherwise the target is run without an item.
	 */
	public boolean navigate( NavigationTarget request) {
		// Null flags become false through Boolean.TRUE.equals, so reloadCurrent null with
		// refreshCurrent TRUE asks navigateTo(id, false, true); if the controller declines,
		// control falls through to the normal target run.
		if ( this.categoryId != 0 && ( reloadCurrent != null || refreshCurrent != null)) {
			if ( NavigationController.getInstance().navigateTo( this.categoryId, Boolean.TRUE.equals( reloadCurrent), Boolean.TRUE.equals( refreshCurrent))) {
				return true;
			}
		}
		// run it in context
		return target.navigateNoItem( request, null, categoryId, streamId);
	}
	
	/**
	 * True for home-like targets, or for a picked category whose type is an RSS type.
	 */
	public boolean isAvailable() {
		if ( target != FragmentAction.PICKED) {
			return target.isHomeLike();
		} else {
			// For PICKED, a known category decides by its type. Without a positive id or a known
			// category, the isHomeLike fallback is always false for PICKED, so the action counts
			// as unavailable.
			if ( categoryId > 0) {
				Category c = CategoryManager.getInstance().getCategoryById( categoryId);
				if ( c != null) {
					return c.getType().isRssType();
				}
			}
			return target.isHomeLike();
		}
	}

	public int hashCode() {
		return Equality.hash( target, categoryId, streamId);
	}
	
	public String toString() {
		// Only PICKED with a non-zero id gets a descriptive form, e.g. "category 12" or "stream
		// 5", and the category wins if both are set. Everything else, including PICKED with both
		// ids 0, prints the enum name.
		switch ( target) {
			case PICKED:
				if ( categoryId != 0) {
					return "category " + categoryId;
				} else if ( streamId != 0) {
					return "stream " + streamId;
				} else {
					break;
				}
		}
		return target.name();
	}

	/*
	 * Make this class parcelable
	 */

	public void writeToParcel( Parcel dest, int flags) {
		// Writes the enum name, which FragmentAction.fromString reads back through valueOf; NULL
		// round-trips as "NULL".
		dest.writeString( this.target.name());

		dest.writeInt( this.categoryId);
		dest.writeInt( this.streamId);

		// tri-state bool support for nullable
		dest.writeString( this.reloadCurrent == null ? "null" : this.reloadCurrent == true ? "true" : "false");
		dest.writeString( this.refreshCurrent == null ? "null" : this.refreshCurrent == true ? "true" : "false");
	}

	public final static Parcelable.Creator<MenuAction> CREATOR = new Creator<MenuAction>() {
		@Override
		public MenuAction createFromParcel( Parcel source) {
			return new MenuAction( source);
		}

		@Override
		public MenuAction[] newArray( int size) {
			return new MenuAction[ size];
		}
			
	};

	private MenuAction( Parcel in) {
		this.target = FragmentAction.NULL;
		this.reloadCurrent = null;
		this.refreshCurrent = null;

		this.target = FragmentAction.fromString( in.readString());

		this.categoryId = in.readInt();
		this.streamId = in.readInt();

		// tri-state bool support for nullable
		String reloadCurrent = in.readString();
		// Any string other than "null" or "true" reads back as false.
		this.reloadCurrent = "null".equals( reloadCurrent) ? null : "true".equals( reloadCurrent);

		String refreshCurrent = in.readString();
		this.refreshCurrent = "null".equals( refreshCurrent) ? null : "true".equals( refreshCurrent);
	}
}
