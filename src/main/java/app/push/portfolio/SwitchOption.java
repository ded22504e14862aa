/*
 * Holds one switch option parsed from JSON. Each id is read from either an underscore key or a
 * joined key, and the nested push_data object is wrapped as PushData.
 */
package app.push.portfolio;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class SwitchOption {
	final int localId;
	final int categoryId;
	final int streamId;
	final PushData pushData;

	public SwitchOption(JSONObject json) {
		localId = JsonUtils.optIntFromKeys(json, "local_id", "localid");
		categoryId = JsonUtils.optIntFromKeys(json, "category_id", "categoryid");
		streamId = JsonUtils.optIntFromKeys(json, "stream_id", "streamid");
		pushData = new PushData(JsonUtils.optJsonObjectOrEmpty(json, "push_data"));
	}

	/**
	 * Only a positive categoryId is used. With a default of 12, a categoryId of 0 or below returns
	 * 12 and a categoryId of 5 returns 5.
	 */
	public int categoryIdOrDefault(int defaultCategoryId) {
		return categoryId > 0 ? categoryId : defaultCategoryId;
	}

	@NonNull
	@Override
	public String toString() {
		return "SwitchOption{" +
				"localId=" + localId +
				", categoryId=" + categoryId +
				", streamId=" + streamId +
				", pushData=" + pushData +
				'}';
	}

	public int getLocalId() {
		return localId;
	}
}
