/*
 * Wraps the optional nested "content_data" JSON of a content item and reads its title, content,
 * tags and the per-type start and end dates on demand. Nothing is parsed up front, so each getter
 * reads the stored object again on every call. A missing or empty block maps to one shared
 * instance whose data is null. The completeness checks for each item type require a title, content
 * and both dates for that type.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ContentData
{
	/**
	 * Its data stays null, so every getter on the default passes null to JsonUtils.
	 */
	private static final ContentData EMPTY = new ContentData();

	/**
	 * Public and mutable, so assigning to it on the shared default would change every item that
	 * has no content block.
	 */
	public JSONObject data;

	public static ContentData getDefault ()
	{
		return EMPTY;
	}

	public static ContentData fromJson (JSONObject contentData)
	{
		if (contentData == null || contentData.length() <= 0) {
			return ContentData.getDefault();
		}
		ContentData result = new ContentData();
		// Stores the given object itself, so later changes to that JSONObject show up in every
		// getter.
		result.data = contentData;
		return result;
	}

	public String getContent ()
	{
		return JsonUtils.optStringOrEmpty(data, "content");
	}

	public String getEventEndDate ()
	{
		// The generic "enddate" and "end_date" keys are listed ahead of the type-specific key, and
		// the other date getters follow the same order with their own final key.
		return JsonUtils.optStringFromKeysOrEmpty(data, "enddate", "end_date", "event_end_date");
	}

	public String getEventStartDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "startdate", "start_date", "event_start_date");
	}

	public String getJobEndDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "enddate", "end_date", "job_end_date");
	}

	public String getJobStartDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "startdate", "start_date", "job_start_date");
	}

	public String getNewsEndDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "enddate", "end_date", "news_end_date");
	}

	public String getNewsStartDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "startdate", "start_date", "news_start_date");
	}

	public String getOfferEndDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "enddate", "end_date", "offer_end_date");
	}

	public String getOfferStartDate ()
	{
		return JsonUtils.optStringFromKeysOrEmpty(data, "startdate", "start_date", "offer_start_date");
	}

	public List getTags ()
	{
		return JsonUtils.optStringList(data, "tags", Collections.<String>emptyList());
	}

	public String getTitle ()
	{
		return JsonUtils.optStringOrEmpty(data, "title");
	}

	public boolean isEventComplete ()
	{
		// All four values must be non-empty; an event with a title, content and start date but no
		// end date is not complete. The job, news and offer checks below apply the same rule to
		// their own dates.
		return getTitle().length() > 0 && getContent().length() > 0 && getEventStartDate().length() > 0 &&
				getEventEndDate().length() > 0;
	}

	public boolean isJobComplete ()
	{
		return getTitle().length() > 0 && getContent().length() > 0 && getJobStartDate().length() > 0 &&
				getJobEndDate().length() > 0;
	}

	public boolean isNewsComplete ()
	{
		return getTitle().length() > 0 && getContent().length() > 0 && getNewsStartDate().length() > 0 &&
				getNewsEndDate().length() > 0;
	}

	public boolean isOfferComplete ()
	{
		return getTitle().length() > 0 && getContent().length() > 0 && getOfferStartDate().length() > 0 &&
				getOfferEndDate().length() > 0;
	}
}
