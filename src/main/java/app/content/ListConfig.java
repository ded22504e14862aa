/*
 * Turns a list-configuration JSON object into a ListConfig and exposes its fields through the
 * Category.CategoryView getters. Each public field starts from a default and is overwritten only
 * when its key is present. A null or empty object yields the one shared EMPTY instance, so callers
 * must not change what empty() returns. Feed settings come from FeedConfig.parse, which may leave
 * feedConfig null, so getUploadLimits checks for that before asking for a layout.
 */
package app.content;

import app.feed.FeedContentType;
import app.menu.MapInfo;
import app.model.TaskFactory;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.SegueType;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ListConfig implements Category.CategoryView {
    /**
     * Shared by every call to empty(). Its fields keep their defaults, so a write to it would show
     * up in every empty config.
     */
    private static final ListConfig EMPTY = new ListConfig();

    public static ListConfig empty() {
        return EMPTY;
    }

    public  String rawJson;
    public List categories = Collections.emptyList();
    public int limit = 0;
    public boolean showBadge = true;

    /**
     * The default is taken from DeviceHelper.isAppId40() for each new instance, and parse keeps it
     * when list_refine_popup_menu is absent.
     */
    public boolean refinePopupMenu = DeviceHelper.isAppId40();
    public boolean detailsPageSwiping = true;

    public String segueCentreLoyalty;
    public LinkTarget urlTarget;

    public MapInfo reaction;
    public FeedConfig feedConfig;

    public static ListConfig parse(JSONObject config) {
        if (config == null || config.length() <= 0)
            return empty();

        ListConfig lc = new ListConfig();
        lc.rawJson = config.toString();

        // Only the first key present among these three is read. If list_categories exists, the
        // other two are ignored even when they hold data.
        if (config.has("list_categories"))
            lc.categories = JsonUtils.optStringList(config, "list_categories", lc.categories);
        else if (config.has("store_list_categories"))
            lc.categories = JsonUtils.optStringList(config, "store_list_categories", lc.categories);
        else if (config.has("item_list_categories"))
            lc.categories = JsonUtils.optStringList(config, "item_list_categories", lc.categories);

        if (config.has("list_limit"))
            lc.limit = JsonUtils.optIntOrDefault(config, "list_limit", 0);

        if (config.has("list_refine_popup_menu"))
            lc.refinePopupMenu = JsonUtils.optBooleanOrDefault(config, "list_refine_popup_menu", lc.refinePopupMenu);

        if (config.has("list_details_page_swiping"))
            lc.detailsPageSwiping = JsonUtils.optBooleanOrDefault(config, "list_details_page_swiping", true);

        if (config.has("segue_centre_loyalty"))
            lc.segueCentreLoyalty = JsonUtils.optStringOrEmpty(config, "segue_centre_loyalty");

        if (config.has("url_target"))
            lc.urlTarget = LinkTarget.fromJson("url_target", config);

        // These two always run, unlike the keyed fields above. feedConfig stays null unless
        // FeedConfig.parse finds all four of its required keys.
        lc.reaction = MapInfo.fromJson(config);
        lc.feedConfig = FeedConfig.parse(config);

        return lc;
    }

    public int getLimit() {
        return limit;
    }

    /** The list's filter categories (for a store list, the tags its stores are fetched by). */
    public List getItems() {
        return categories;
    }

    public List getStoreIds() {
        return categories;
    }

    /** Lists with the refine popup menu follow the filter state through an observer. */
    public boolean isEditable() {
        return refinePopupMenu;
    }

    /** Details pages of the list can be swiped through. */
    public boolean isGrid() {
        return detailsPageSwiping;
    }

    /**
     * The feed that fetches this category's own list, or null when it has none.
     */
    public TaskFactory getTaskFactory() {
        return feedConfig;
    }

    public SegueType getUploadLimits() {
        // Returns null for a missing feed or an unsupported content type, so callers must handle
        // null.
        if (feedConfig == null || feedConfig.getContentType() == FeedContentType.unsupported) {
            return null;
        }

        return feedConfig.getLayout();
    }
    /**
     * The getters below map fields onto the interface by position: the title is
     * segueCentreLoyalty, the subtitle is the raw JSON, the highlight flag is detailsPageSwiping,
     * availability is the refine-popup flag and the sort order is the limit.
     */
    @Override
    public String getTitle() {
        return segueCentreLoyalty;
    }

    @Override
    public boolean isHighlighted() {
        return detailsPageSwiping;
    }

    @Override
    public String getSubtitle() {
        return rawJson == null ? "" : rawJson;
    }

    @Override
    public FeedConfig getAction() {
        return feedConfig;
    }

    @Override
    public LinkTarget getLinkTarget() {
        // Falls back to LinkTarget.Default when url_target was absent, so this getter never
        // returns null.
        return urlTarget == null ? LinkTarget.Default : urlTarget;
    }

    @Override
    public List getChildren() {
        return categories;
    }

    @Override
    public boolean isAvailable() {
        return refinePopupMenu;
    }

    @Override
    public int getSortOrder() {
        return limit;
    }
}
