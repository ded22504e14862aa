/*
 * Holds an item's reaction config: the list of action items, whether likes and dislikes are
 * enabled, and the current likes data. Missing or empty config maps to one shared empty instance.
 * The fields are final, so updated likes data produces a new object that shares the old action
 * items and flags.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import app.menu.ItemInfo;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemReactions
{
	/**
	 * Shared by every item without config, which is why updates go through withLikesData and never
	 * change fields in place.
	 */
	private static final ItemReactions EMPTY = new ItemReactions();

	public static ItemReactions getDefault ()
	{
		return EMPTY;
	}

	public static ItemReactions fromJson (int streamId, JSONObject json)
	{
		if (json == null || json.length() <= 0) {
			return ItemReactions.getDefault();
		}
		return new ItemReactions(streamId, json);
	}

	public final List actionItems;
	public final boolean likes;
	public final boolean dislikes;
	public final StreamStatus likesData;

	public ItemReactions ()
	{
		actionItems = Collections.emptyList();
		likes = false;
		dislikes = false;
		likesData = StreamStatus.empty();
	}

	/**
	 * The action item list is shared with the source, not copied.
	 */
	public ItemReactions (ItemReactions other, StreamStatus likesData)
	{
		this.actionItems = other.actionItems;
		this.likes = other.likes;
		this.dislikes = other.dislikes;
		this.likesData = likesData;
	}

	public ItemReactions (int streamId, JSONObject configs)
	{
		if (configs.has("action_items")) {
			actionItems = ItemInfo.parseList(JsonUtils.optJsonArray(configs, "action_items"));
		}
		else {
			actionItems = Collections.emptyList();
		}
		if (configs.has("stream_likes_data")) {
			JSONArray jArray = JsonUtils.optJsonArray(configs, "stream_likes_data");
			// Only the first element of "stream_likes_data" is used; any later entries are
			// ignored.
			likesData = new StreamStatus(JsonUtils.optJsonObjectAt(jArray, 0));
		} else {
			likesData = StreamStatus.empty();
		}
		likes = JsonUtils.optBooleanOrFalse(configs, "stream_likes");
		dislikes = JsonUtils.optBooleanOrFalse(configs, "stream_dislikes");
	}

	/**
	 * Both flags give Both, one flag gives Likes or Dislikes, and neither gives None.
	 */
	public ItemStatus getReactionState ()
	{
		return likes && dislikes
				? ItemStatus.Both
				: likes
				? ItemStatus.Likes
				: dislikes
				? ItemStatus.Dislikes
				: ItemStatus.None;
	}

	/**
	 * The receiver, including the shared default, is left unchanged; callers must keep the
	 * returned object.
	 */
	public ItemReactions withLikesData (StreamStatus data)
	{
		return new ItemReactions(this, data);
	}

	public boolean isLiked ()
	{
		return likes;
	}
}
