/*
 * Describes a remote feed read from config JSON: its content type, view type, field mapping, URL
 * and background colours. It also loads that feed into items on demand. parse builds an instance
 * only when all four required feed keys exist, and a constructor failure is reported and becomes
 * null. lazyItems wraps loadItems in a LazyTask. loadItems fetches the URL, maps each array
 * element through the FeedMap, fills in a background colour and lets the content type build the
 * item.
 */
package app.content;

import app.network.ApiResponse;
import tasks.LazyTask;
import app.model.TaskFactory;
import api.PolicyResult;
import app.feed.FeedContentType;
import app.feed.FeedMap;
import app.feed.FeedViewType;
import app.net.HttpMethod;
import app.showing.MovieField;
import app.util.IntSource;
import app.util.ItemStateStore;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedConfig implements TaskFactory {
    private final FeedContentType contentType;

    public FeedContentType getContentType() {
        return contentType;
    }

    private final FeedViewType viewType;

    public FeedMap getFeedMap() {
        return feedMap;
    }

    private final FeedMap feedMap;

    public String getUrl() {
        return url;
    }

    private final String url;

    private List bgColours;

    private FeedConfig(JSONObject def) {
        contentType = FeedContentType.fromName(JsonUtils.optStringOrEmpty(def, "feed_content_type"));
        viewType = FeedViewType.fromName(JsonUtils.optStringOrEmpty(def, "feed_view_type"));
        // The content type's default mapping is combined with feed_map, so contentType must be
        // assigned before this line.
        feedMap = FeedMap.create(contentType.defaultMapping(), JsonUtils.optJsonObject(def, "feed_map"));
        url = JsonUtils.optStringOrEmpty(def, "feed_url");
        // Colours are assigned to items in turn in loadItems. An empty list means every item
        // without its own colour gets -1.
        bgColours = JsonUtils.optColorList(def,"feed_bg_colours",Collections.emptyList());
    }

    public static FeedConfig parse(JSONObject config) {
        try {
            // feed_bg_colours is optional. If any of the other four keys is missing, parse returns
            // null without reporting anything.
            if (config.has("feed_content_type") && config.has("feed_view_type") && config.has("feed_map") && config.has("feed_url")) {
                return new FeedConfig(config);
            }
        } catch (Exception ex){
            MallcommApplication.reportException(ex);
        }
        return null;
    }

    /**
     * Loads feed items as a lazy task.
     */
    @Override
    public LazyTask create(TaskFactory factory, ItemStateStore state) {
        return lazyItems((FeedConfig) factory, state);
    }

    public LazyTask lazyItems(FeedConfig feedConfig, ItemStateStore itemStateStore) {
        // loadItems reads the URL, map and content type from the feedConfig argument but the
        // colours from this instance.
        return new LazyTask(() -> loadItems(feedConfig, itemStateStore));
    }

    private ApiResponse loadItems(FeedConfig feedConfig, ItemStateStore itemStateStore) {
        try {
            JsonUtils.JsonResponse response = JsonUtils.executeRequest(feedConfig.getUrl(), HttpMethod.GET, null, true);
            Object feed = response.getBody();

            // A body that is not a JSON array, or any exception along the way, ends in
            // PolicyResult.Unknown.
            if (feed instanceof JSONArray) {
                JSONArray json = (JSONArray) feed;
                FeedMap fm = feedConfig.getFeedMap();
                List resultFeedItems = new ArrayList<>();

                for (int i = 0; i < json.length(); i++) {
                    JSONObject current = fm.mapItem(JsonUtils.optJsonObjectAt(json, i));
                    if (!current.has(MovieField.backgroundColour.name())) {
                        // Colours repeat by index: with three colours, the element at i = 4 takes
                        // colour 4 % 3 = 1. A colour is set only when the mapped item has no
                        // backgroundColour of its own.
                        current.put(MovieField.backgroundColour.name(), this.bgColours.size() > 0 ? this.bgColours.get(i % this.bgColours.size()) : -1);
                    }
                    IntSource feedItem = feedConfig.getContentType().createItem(current, itemStateStore);
                    // createItem may return null, which drops that element from the result.
                    if (feedItem != null) {
                        resultFeedItems.add(feedItem);
                    }
                }
                return PolicyResult.Success.toResponse().withData(resultFeedItems);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return PolicyResult.Unknown.toResponse();
    }

    public SegueType getLayout() {
        return viewType.getSegueType();
    }
}
