/*
 * Parses one actionable item from JSON into display text, icon, colours and an action type, and
 * keeps per-view state. When selected, the title, value and icon switch to their alternate forms;
 * when attending, the title switches to a shorter one. parseList builds these items from a JSON
 * array, and loadRsvpState fetches the attending state for an event item through the API and sets
 * both flags.
 */
package app.menu;

import app.api.ApiEndpoints;
import app.content.ContentItem;
import app.content.LinkTarget;
import app.network.ApiResponse;
import app.response.EditableValue;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemInfo {

	private String key = "";
	private String title = "";
	private String titleAlt;

	private String value = "";
	private String valueAlt;

	private String icon = "";
	private String iconAlt;

	private String submissionMessage = "";

	private boolean selected = false;
	private boolean attending = false;
	private int id;
	public OrderDetails colors = new OrderDetails();
	private JSONObject data;

	private ActionType type = ActionType.none; // default to no action
	public LinkTarget target;

	public ItemInfo( JSONObject json) {
		id = JsonUtils.optIntOrDefault( json, "id", id);
		key = JsonUtils.optTrimmedStringOrDefault( json, "key", key);
		// The type is read with its own current name as the fallback, so a missing key keeps none;
		// ActionType.fromString also maps unknown names to none.
		type = ActionType.fromString( JsonUtils.optTrimmedStringOrDefault( json, "type", type.toString()));

		data = JsonUtils.optJsonObject( json, "data");
		title = JsonUtils.optTrimmedStringOrDefault( json, "title", title);
		// Each alternate falls back to the primary field just read, so these lines must stay after
		// title, icon and value; an item without title_alt shows the same title when selected.
		titleAlt = JsonUtils.optTrimmedStringOrDefault( json, "title_alt", title);

		// titleLimited comes from the nested data object, not the top level, and falls back to
		// title.
		titleLimited = JsonUtils.optTrimmedStringOrDefault( data, "title_limit", title);

		icon = JsonUtils.optTrimmedStringOrDefault( json, "icon", icon);
		iconAlt = JsonUtils.optTrimmedStringOrDefault( json, "icon_alt", icon);

		value = JsonUtils.optTrimmedStringOrDefault( data, "value", value);
		valueAlt = JsonUtils.optTrimmedStringOrDefault( data, "value_alt", value);
		submissionMessage = JsonUtils.optTrimmedStringOrDefault( data, "submission_message", submissionMessage);

		JSONObject colorSet = JsonUtils.optJsonObject( json, "colors");
		colors.textColor = JsonUtils.optColorOrDefault( colorSet, "text", colors.textColor);
		colors.backgroundColor = JsonUtils.optColorOrDefault( colorSet, "background", colors.backgroundColor);
		colors.iconColor = JsonUtils.optColorOrDefault( colorSet, "icon", colors.iconColor);

		// a fully transparent icon colour hides the icon
		if ( Color.alpha( colors.iconColor) == 0) {
			icon = "";
			iconAlt = "";
		}
	}

	public static List parseList( JSONArray jArray) {
		if ( jArray != null && jArray.length() > 0) {
			List list = new ArrayList();
			for ( int i = 0; i < jArray.length(); i++) {
				// Entries that are not JSON objects come back null and are skipped, so the list
				// can be shorter than the array.
				JSONObject json = (JSONObject)JsonUtils.optJsonObjectAt( jArray, i);
				if ( json != null) {
					ItemInfo info = new ItemInfo( json);
					list.add( info);
				}
			}
			// The result is unmodifiable in both branches; a null or empty array gives the shared
			// empty list.
			return Collections.unmodifiableList( list);
		} else {
			return Collections.emptyList();
		}
	}

	public OrderDetails getColors() {
		return colors;
	}

	public JSONObject getData() {
		return data;
	}

	public OrderDetails getStyle() { return getColors(); }
	public OrderDetails getMenuDetails() { return getColors(); }
	public JSONObject getCalendarData() { return getData(); }
	public String getTarget() { return getValue(); }
	public String getSubtitle() { return getValue(); }
	public String getDefaultText() { return getSubmissionMessage(); }
	public String getLabel() { return getTitle(); }
	public String getIconUrl() { return getIcon(); }
	public boolean isVisible() { return hasIcon(); }
	public LinkTarget getWebAction() { return getUrlTarget(); }
	public ActionType getSegueType() { return getType(); }
	public int getViewType() { return getType().ordinal(); }
	public boolean isPrimaryFlag() { return isSelected(); }
	public void setPrimaryFlag(boolean selected) { setSelected(selected); }
	public boolean isSecondaryFlag() { return isAttending(); }
	public void setSecondaryFlag(boolean attending) { setAttending(attending); }

	public String getValue() {
		return selected ? valueAlt : value;
	}

	public String getIcon() {
		return selected ? iconAlt : icon;
	}

	public int getId() {
		return this.id;
	}

	public String getKey() {
		return key;
	}

	public boolean isAttending() {
		return attending;
	}

	public String getSubmissionMessage() {
		return submissionMessage;
	}

	/**
	 * Title for the view
	 */
	public String getTitle() {
		// selected takes priority over attending, so an item that is both selected and attending
		// shows titleAlt.
		return selected ? titleAlt : attending ? titleLimited : title;
	}

	/**
	 * Checks whether item is in positive answer
	 *
	 * @return true if is positive answer, false otherwise
	 */
	public boolean isSelected() {
		return this.selected;
	}

	public ActionType getType() {
		return type;
	}

	public LinkTarget getUrlTarget() {
		if ( target == null) {
			// Parsed from data on the first call and cached in the public target field; a non-null
			// value already set there is returned as is.
			target = LinkTarget.fromJson( "url_target", data);
		}
		return target;
	}

	private String titleLimited;

	public enum ActionType {
		none,
		segue_web_action,
		segue_dial,
		segue_rsvp,
		segue_qr_code,
		segue_stream_review,
		segue_feedback,
		segue_add_to_calendar,
		segue_product_order;

		public static ActionType fromString( String key) {
			try {
				// valueOf throws for an unknown name and for null, and both are caught here to
				// give none; names must match the constants exactly, e.g. "segue_dial".
				return ActionType.valueOf( key);
			} catch ( Exception e) {
			}
			return none;
		}
	}

	/**
	 * Colour ints for one item, filled only by the ItemInfo constructor through package access;
	 * fields left unset stay 0.
	 */
	public static class OrderDetails {
		int backgroundColor;
		int textColor;
		int iconColor;

		public int getBackgroundColor() {
			return backgroundColor;
		}

		public int getIconColor() {
			return iconColor;
		}

		public int getTextColor() {
			return textColor;
		}

		public int getBackground() { return getBackgroundColor(); }
		public int getText() { return getTextColor(); }
		public int getColor() { return getBackgroundColor(); }
		public int getActionTextRes() { return getTextColor(); }
	}

	public boolean hasIcon() {
		// Mirrors getIcon, testing whichever icon string it would return.
		return selected ? iconAlt.length() > 0 : icon.length() > 0;
	}

	public void loadRsvpState( ContentItem item) {
		switch ( getType()) {
			case segue_rsvp:
				// Only RSVP items make the call, and their state changes only when the response
				// succeeds and carries data, which is cast to EditableValue.
				ApiResponse response = ApiEndpoints.EventEndpoints.getSingleAttending( item).execute();
				if ( response.isSuccess() && response.getData() != null) {
					setSelected( ((EditableValue)response.getData()).isSelected());
					setAttending( ((EditableValue)response.getData()).isAttending());
				}
				break;
		}
	}

	public void setAttending( boolean attending) {
		this.attending = attending;
	}

	public void setSelected( boolean selected) {
		this.selected = selected;
	}
}
