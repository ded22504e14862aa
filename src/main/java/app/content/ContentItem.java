/*
 * Models one content stream item parsed from an API JSON object, with flat top-level fields plus a
 * nested content block and reaction config. The JSON constructor fills every field, then splits
 * the subtitle, picks a row colour and merges tags from both levels. Getters for title, content
 * and the event, job, news and offer times prefer values from the nested content block and fall
 * back to top-level fields. Visibility combines the deleted flag with the start and end window,
 * and an item counts as valid only when its id is positive. The id also serves as the item's int
 * value.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import app.menu.ItemInfo;

import app.text.SpanUtils;

import app.network.ApiResponse;

import app.util.IntSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentItem implements IntSource
{
	public int id;
	public StreamType itemType = StreamType.Standard;
	public int analyticsId;
	public int categoryId;
	public String categoryType = "";
	public String title = "";
	public String subtitle = "";
	public String subtitleHead = "";
	public String subtitleTail = "";
	public String content = "";
	public String image;
	public String imageSmall;
	public String thumbnail;
	public String thumbnailLarge;
	public String file;
	public String publishDate;
	public String createdDate;
	public String modifiedDate;
	public String startDate;
	public String endDate;
	public List tags = Collections.emptyList();
	public String lastViewedAt;
	public int deleted = 0;
	public int numberOfViews;
	public String buttonNo;
	public String buttonYes;
	public String buttonNoResponse;
	public String buttonYesResponse;
	public int templateId;
	public int ticketId;
	public int important;
	public int pinned;
	public int exclusive;
	public int showItemAge;
	public String age;
	public int rowColour;
	public ItemReactions reactions = ItemReactions.getDefault();
	public ContentData contentData = ContentData.getDefault();
	/** The stream source (StreamScl link) and category title the item was listed under. */
	public int sourceId;
	public String categoryTitle;

	public ContentItem ()
	{
	}

	/**
	 * Returns null when the object is null, has no "id" key, or yields an id of zero or less, so
	 * callers must check for null.
	 */
	public static ContentItem fromJson (JSONObject json)
	{
		ContentItem result = null;
		if (json != null && json.has("id")) {
			result = new ContentItem(json);
			if (!result.isValid()) result = null;
		}
		return result;
	}

	/**
	 * Entries that are not objects or have a non-positive id are skipped. A null or empty array
	 * gives the shared immutable empty list, while a non-empty array gives a new ArrayList even if
	 * every entry was skipped.
	 */
	public static List listFromJson (JSONArray json)
	{
		List result;
		if (json != null && json.length() > 0) {
			result = new ArrayList();
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = JsonUtils.optJsonObjectAt(json, i);
				if (item != null) {
					ContentItem cms = new ContentItem(item);
					if (cms.isValid()) result.add(cms);
				}
			}
		}
		else {
			result = Collections.emptyList();
		}
		return result;
	}

	public ContentItem (ApiResponse r)
	{
		this(r.getJson());
	}

	public ContentItem (JSONObject values)
	{
		// Each read after this passes the field's current value as the default, so a missing key
		// keeps the initializer above, such as "" for title.
		id = JsonUtils.optIntOrDefault(values, "id", 0);
		itemType = StreamType.fromJson(values);
		analyticsId = JsonUtils.optIntOrDefault(values, "analyticsid", analyticsId);
		// "category_id" wins; when absent, "categoryid" is tried, and then the initial 0.
		categoryId = JsonUtils.optIntOrDefault(values, "category_id", JsonUtils.optIntOrDefault(values, "categoryid", categoryId));
		categoryType = JsonUtils.optTrimmedStringOrDefault(values, "category_type", categoryType);
		title = JsonUtils.optTrimmedStringOrDefault(values, "title", title);
		subtitle = JsonUtils.optTrimmedStringOrDefault(values, "subtitle", subtitle);
		// The raw value is stored first and then passed through setSubtitle, so subtitleHead and
		// subtitleTail are set for every parsed item.
		setSubtitle(subtitle);
		content = JsonUtils.optTrimmedStringOrDefault(values, "content", content);
		tags = SpanUtils.normalizeAndFilter(JsonUtils.optStringList(values, "tags", Collections.<String>emptyList()));
		deleted = JsonUtils.optIntOrDefault(values, "deleted", deleted);
		image = JsonUtils.optTrimmedStringOrDefault(values, "image", image);
		// The default is the image read just above, not the old imageSmall, so an item without
		// "image_small" reuses its main image; the image must be read first.
		imageSmall = JsonUtils.optTrimmedStringOrDefault(values, "image_small", image);
		thumbnail = JsonUtils.optTrimmedStringOrDefault(values, "thumbnail", thumbnail);
		// The large thumbnail likewise falls back to the thumbnail read on the line before.
		thumbnailLarge = JsonUtils.optTrimmedStringOrDefault(values, "thumbnail_large", thumbnail);
		file = JsonUtils.optTrimmedStringOrDefault(values, "file", file);
		publishDate = JsonUtils.optTrimmedStringOrDefault(values, "publishdate", publishDate);
		createdDate = JsonUtils.optTrimmedStringOrDefault(values, "createddate", createdDate);
		modifiedDate = JsonUtils.optTrimmedStringOrDefault(values, "modifieddate", modifiedDate);
		startDate = JsonUtils.optTrimmedStringOrDefault(values, "startdate", startDate);
		endDate = JsonUtils.optTrimmedStringOrDefault(values, "enddate", endDate);
		// An all-zero publish date is replaced by the modified date, which is why "modifieddate"
		// is read above this line.
		if ("0000-00-00 00:00:00".equals(publishDate)) publishDate = modifiedDate;
		lastViewedAt = JsonUtils.optTrimmedStringOrDefault(values, "last_viewed_at", lastViewedAt);
		numberOfViews = JsonUtils.optIntOrDefault(values, "number_of_views", numberOfViews);
		buttonNo = JsonUtils.optTrimmedStringOrDefault(values, "button_no", buttonNo);
		buttonYes = JsonUtils.optTrimmedStringOrDefault(values, "button_yes", buttonYes);
		buttonNoResponse = JsonUtils.optTrimmedStringOrDefault(values, "button_no_response", buttonNoResponse);
		buttonYesResponse = JsonUtils.optTrimmedStringOrDefault(values, "button_yes_response", buttonYesResponse);
		templateId = JsonUtils.optIntOrDefault(values, "templateid", templateId);
		ticketId = JsonUtils.optIntOrDefault(values, "ticketid", ticketId);
		important = JsonUtils.optIntOrDefault(values, "important", important);
		pinned = JsonUtils.optIntOrDefault(values, "pinned", pinned);
		exclusive = JsonUtils.optIntOrDefault(values, "exclusive", exclusive);
		showItemAge = JsonUtils.optIntOrDefault(values, "show_item_age", showItemAge);
		age = JsonUtils.optTrimmedStringOrDefault(values, "age", age);
		String rowColour = JsonUtils.optString(values, "rowColour");
		// A missing, empty or "0,0,0" colour is not parsed; Offer items then take the primary_base
		// colour resource and all other types get -1.
		if (rowColour != null && !rowColour.isEmpty() && !rowColour.equals("0,0,0")) {
			this.rowColour = JsonUtils.optColorOrDefault(values, "rowColour", this.rowColour);
		}
		else {
			this.rowColour = itemType == StreamType.Offer ?
					MallcommApplication.getColorRes(R.color.primary_base) :
					-1;
		}
		// The item id is passed along with the "configs" object; a missing or empty object gives
		// the shared default reactions.
		reactions = ItemReactions.fromJson(id, JsonUtils.optJsonObject(values, "configs"));
		contentData = ContentData.fromJson(JsonUtils.optJsonObject(values, "content_data"));
		// Compared by identity with the shared Collections.emptyList() instance; any other list is
		// appended to in place, so it must accept addAll. The content block is parsed just above
		// so its tags can be merged here.
		if (tags == Collections.emptyList()) {
			tags = SpanUtils.normalizeAndFilter(contentData.getTags());
		}
		else {
			tags.addAll(SpanUtils.normalizeAndFilter(contentData.getTags()));
		}
	}

	public String getThumbnail ()
	{
		return thumbnail;
	}

	public String getThumbnailLarge ()
	{
		return thumbnailLarge;
	}

	public int getTicketId ()
	{
		return ticketId;
	}

	/**
	 * An empty nested title falls back to the top-level one, so the top-level title is shown only
	 * when the content block has none.
	 */
	public String getTitle ()
	{
		String result = contentData.getTitle();
		if (result.length() == 0) result = title;
		return result;
	}

	public boolean hasSubtitle ()
	{
		return getSubtitle().length() > 0;
	}

	public boolean hasThumbnail ()
	{
		return thumbnail != null && thumbnail.length() > 0;
	}

	public boolean isValid ()
	{
		return id > 0;
	}

	public void notifyListeners ()
	{
		// The cast assumes every action item is an ItemInfo; each is told to reload its RSVP state
		// from this item. The default reactions have no items, so nothing is called.
		for (ItemInfo item : (List<ItemInfo>)reactions.actionItems) {
			item.loadRsvpState(this);
		}
	}

	public void setContent (String content)
	{
		this.content = content == null ? "" : content;
	}

	public void setId (int id)
	{
		this.id = id;
	}

	public void setImage (String image)
	{
		this.image = image == null ? "" : image;
	}

	/**
	 * Normalizes null to "", so getSubtitle and hasSubtitle never meet null after this runs.
	 */
	public void setSubtitle (String subtitle)
	{
		this.subtitle = subtitle == null ? "" : subtitle;
		// A "#break#" marker splits the subtitle into a head and a tail part
		if (this.subtitle.contains("#break#")) {
			try {
				// Only the first two parts are used. "Sale#break#Today only" gives subtitle "Sale
				// Today only", head "Sale" and tail "Today only"; "A#break#B#break#C" gives tail
				// "B" while the subtitle keeps "A B C".
				String[] parts = this.subtitle.split("#break#");
				this.subtitle = this.subtitle.replace("#break#", " ").trim();
				// A subtitle that is only "#break#" splits into zero parts, so the head falls back
				// to the replaced subtitle, which is "" after trimming.
				subtitleHead = parts.length >= 1 ? parts[0].trim() : this.subtitle;
				subtitleTail = parts.length >= 2 ? parts[1].trim() : "";
			}
			catch (Exception e) {
				MallcommApplication.reportException(e);
				this.subtitle = this.subtitle.replace("#break#", " ").trim();
				subtitleHead = this.subtitle;
				subtitleTail = "";
			}
		}
		else {
			subtitleHead = this.subtitle;
			subtitleTail = "";
		}
	}

	public void setThumbnail (String thumbnail)
	{
		this.thumbnail = thumbnail == null ? "" : thumbnail;
	}

	public void setTitle (String title)
	{
		this.title = title == null ? "" : title;
	}

	/**
	 * A start or end time of 0 counts as no bound. An undeleted item with start 0 and an end in
	 * the future is visible, and any non-zero deleted value hides the item.
	 */
	public boolean isVisible ()
	{
		if (deleted == 0) {
			long start = getStartTime();
			long end = getEndTime();
			long now = System.currentTimeMillis();
			return ((start <= now || start == 0) && (end >= now || end == 0));
		}
		return false;
	}

	@Override
	public int value ()
	{
		return id;
	}

	public int getId ()
	{
		return id;
	}

	//region Getters
	public int getAnalyticsId ()
	{
		return analyticsId;
	}

	public int getCategoryId ()
	{
		return categoryId;
	}

	/**
	 * The stored string is converted on every call; nothing is cached.
	 */
	public SegueType getCategoryType ()
	{
		return SegueType.fromString(categoryType);
	}

	public String getContent ()
	{
		String result = contentData.getContent();
		if (result.length() == 0) result = content;
		return result;
	}

	public long getCreatedTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(createdDate));
	}

	public long getEndTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(endDate));
	}

	public long getEventEndTime ()
	{
		// A zero result from the nested date falls back to the top-level end date. The job, news
		// and offer end times follow the same pattern.
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getEventEndDate()));
		if (result == 0) result = getEndTime();
		return result;
	}

	public long getEventStartTime ()
	{
		// The fallback chain runs nested start date, then top-level start date, then created date;
		// each step is taken only while the result is still 0.
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getEventStartDate()));
		if (result == 0) result = getStartTime();
		if (result == 0) result = getCreatedTime();
		return result;
	}

	public String getFile ()
	{
		return file;
	}

	/**
	 * This maps null to "" on read, although the JSON constructor can still leave the field itself
	 * null.
	 */
	public String getImage ()
	{
		return image == null ? "" : image;
	}

	public long getJobEndTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getJobEndDate()));
		if (result == 0) result = getEndTime();
		return result;
	}

	public long getJobStartTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getJobStartDate()));
		if (result == 0) result = getStartTime();
		if (result == 0) result = getCreatedTime();
		return result;
	}

	public long getLastViewedTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(lastViewedAt));
	}

	public ItemStatus getReactionState ()
	{
		return reactions.getReactionState();
	}

	public long getModifiedTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(modifiedDate));
	}

	public long getNewsEndTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getNewsEndDate()));
		if (result == 0) result = getEndTime();
		return result;
	}

	public long getNewsStartTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getNewsStartDate()));
		if (result == 0) result = getStartTime();
		if (result == 0) result = getCreatedTime();
		return result;
	}

	public long getOfferEndTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getOfferEndDate()));
		if (result == 0) result = getEndTime();
		return result;
	}

	public long getOfferStartTime ()
	{
		long result = MallHelper.toMillis(MallHelper.parseFlexibleDate(contentData.getOfferStartDate()));
		if (result == 0) result = getStartTime();
		if (result == 0) result = getCreatedTime();
		return result;
	}

	public long getPublishTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(publishDate));
	}

	public int getRowColour ()
	{
		return rowColour;
	}

	public long getStartTime ()
	{
		return MallHelper.toMillis(MallHelper.parseUtcDate(startDate));
	}

	public String getSubtitle ()
	{
		return subtitle;
	}
	//endregion

	public String getLabel () { return getTitle(); }

	public String getPrimaryText () { return getTitle(); }

	public String getSecondaryText () { return getSubtitle(); }

	public SegueType getSegueType () { return getCategoryType(); }

	public boolean isAvailable () { return isVisible(); }

	public boolean isHidden () { return !isVisible(); }

	/** The subtitle has a tail part (after "#break#") to show. */
	public boolean isEnabled () { return subtitleTail.length() > 0; }

	public void prepare () { notifyListeners(); }

	/** A document item: its section is its category, the document is the item, its url the file. */
	public int getSectionId () { return getCategoryId(); }

	public int getDocumentId () { return getId(); }

	public String getUrl () { return getFile(); }
}
