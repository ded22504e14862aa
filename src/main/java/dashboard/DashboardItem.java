/*
 * Parses one dashboard tile from JSON into its title, image URL, icon, four colours, action and
 * inclusive grid rectangle, and exposes them through getters. The nested objects colour, action,
 * start and end are required, so parse throws JSONException when one is absent. The image URL is
 * emptied when the device has images turned off.
 */
package dashboard;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardItem {
		private static String TAG = "DashboardItem";
	
		String title;
		String imageUrl;
		String icon;
		int backgroundColor;
		int textColor;
		int iconColor;
		int iconBackgroundColor;
		DashboardAction action;
		private int startX;
		private int startY;
		private int endX;
		private int endY;
		
		public static DashboardItem parse(JSONObject obj) throws JSONException {
			DashboardLog.log(TAG, "parseJSON");

				DashboardItem item = new DashboardItem();
				item.title = JsonUtils.getString(obj, "title");
				item.imageUrl = JsonUtils.getString(obj, "img");
				item.icon = JsonUtils.getString(obj, "icon");

				JSONObject colours = obj.getJSONObject("colour");
				// Missing colours default to a white icon, a black icon background, a light grey
				// background and black text.
				item.iconColor = JsonUtils.getColor(colours, "icon", Color.WHITE);
				item.iconBackgroundColor = JsonUtils.getColor(colours, "icon_background", Color.BLACK);
				item.backgroundColor = JsonUtils.getColor(colours, "background", Color.LTGRAY);
				item.textColor = JsonUtils.getColor(colours, "text", Color.BLACK);
				// DashboardAction.parse reads the action object and picks the subclass from its
				// type.
				item.action = DashboardAction.parse(obj.getJSONObject("action"));

				JSONObject start = obj.getJSONObject("start");
				item.startX = JsonUtils.getInt(start, "x");
				item.startY = JsonUtils.getInt(start, "y");

				JSONObject end = obj.getJSONObject("end");
				// End coordinates are inclusive, which matches getWidth, getHeight and the grid
				// sizing in DashboardGridManager.
				item.endX = JsonUtils.getInt(end, "x");
				item.endY = JsonUtils.getInt(end, "y");
				
				// Drop the image when images are disabled
				if (DeviceHelper.areImagesDisabled()) item.imageUrl = "";
				
				return item;
		}
		

		public DashboardAction getAction() {
				return action;
		}
		
		public int getBackgroundColor() {
				return backgroundColor;
		}
		
		public int getEndX() {
				return endX;
		}
		
		public int getEndY() {
				return endY;
		}
		
		public int getIconBackgroundColor() {
				return iconBackgroundColor;
		}
		
		public int getIconColor() {
				return iconColor;
		}
		
		public String getIcon() {
				return icon;
		}
		
		public String getImageUrl() {
				return imageUrl;
		}
		
		public int getHeight() {
				// Inclusive bounds add one: startY 1 and endY 2 give a height of 2.
				return endY - startY + 1;
		}
		
		public int getWidth() {
				return endX - startX + 1;
		}
		
		public int getStartX() {
				return startX;
		}
		
		public int getStartY() {
				return startY;
		}
		
		public int getTextColor() {
				return textColor;
		}
		
		public String getTitle() {
				return title;
		}

	public boolean hasIcon() {
			if (icon == null) return false;
			return icon.length() > 0;
	}

	/**
	 * An emptied URL counts as no image, so with images off the grid uses the cell built without
	 * an image.
	 */
	public boolean hasImage() {
			if (imageUrl == null) return false;
			return imageUrl.length() > 0;
	}
	
		
}
