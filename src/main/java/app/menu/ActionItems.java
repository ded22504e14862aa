/*
 * Turns an API response holding a JSON array into a list of DashboardItem objects.
 */
package app.menu;

import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import dashboard.DashboardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ActionItems {
	private List items = Collections.emptyList();


	public ActionItems( ApiResponse response) {
		// A failed response, or one without an array, leaves items as the immutable empty list.
		if ( response.isSuccess() && response.getArray() != null) {
			JSONArray array = response.getArray();
			ArrayList list = new ArrayList();
			for ( int i = 0; i < array.length(); i++) {
				try {
					// An entry that fails to parse is reported and skipped, so the list can be
					// shorter than the array; getItems returns this list itself.
					list.add( DashboardItem.parse( JsonUtils.optJsonObjectAt( array, i)));
				} catch ( Exception e) {
					MallcommApplication.reportException( e);
				}
			}
			items = list;
		}
	}

	public List getItems() {
		return items;
	}

	public boolean hasItems() {
		return items.size() > 0;
	}
}
