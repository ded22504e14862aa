/*
 * Holds an image source string and a thumbnail source string read from JSON, both trimmed and
 * defaulting to empty.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class ItemImage {
	/**
	 * Shared instance with both strings empty, so hasSrc is false for it.
	 */
	public final static ItemImage EMPTY = new ItemImage();

	private ItemImage() {
		src = "";
		srcThumb = "";
	}

	private final String src;
	private final String srcThumb;

	public String getSrc() {
		return src;
	}

	public boolean hasSrc() {
		// Trims again, so a source that is only whitespace counts as absent.
		return src.trim().length() > 0;
	}

	public ItemImage( JSONObject json) {
		src = JsonUtils.optTrimmedStringOrDefault( json, "src", "");
		srcThumb = JsonUtils.optTrimmedStringOrDefault( json, "src_thumb", "");
	}


}
