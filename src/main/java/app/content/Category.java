/*
 * Models a tree of content categories parsed from JSON. Each node carries display, permission and
 * link fields, an optional list configuration, theme and quick-share settings, and its parsed
 * children, each with a link back to its parent. The search helpers walk the tree depth-first from
 * any node. The SegueType is resolved from typeName on the first getType call, and setType and
 * setTypeName keep the two in step. parseList builds a root without an id whose children are the
 * top-level categories.
 */
package app.content;

import android.graphics.Color;

import app.network.ApiResponse;
import app.fragments.BaseFragment;
import app.menu.MapInfo;
import app.text.SpanUtils;
import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category implements IntSource {
    /**
     * Predicate used by find and findAll to test one node.
     */
    public interface Matcher2 {
        boolean matches(Category p);
    }

    /**
     * Read-only view of a category's list configuration, returned by getDisplayConfig.
     */
    public interface CategoryView {
        List getChildren();

        String getTitle();

        boolean isHighlighted();

        String getSubtitle();

        LinkTarget getLinkTarget();

        boolean isAvailable();

        FeedConfig getAction();

        int getSortOrder();
    }

    public int id;
    public int parentId;
    public int policyId;
    public int sortOrder;
    public String name = "";
    public String icon;
    public int colour;
    public String orderBy;
    public String url;
    public String dataJson;
    public String alertTitle;
    public String alertMessage;
    public boolean enabled;
    public boolean approvedUsersOnly;
    public boolean approved2UsersOnly;
    public boolean hidden;
    public boolean showItemAge;
    public boolean isProfileButton;
    public CategoryIcon theme;
    public QuickShareConfig quickShareConfig;

    /**
     * SegueType enum
     */
    private SegueType type;

    /**
     * Allows for LazyLoading the SegueType
     */
    private String typeName;

    /**
     * Parent category OR NULL
     */
    public Category parent;

    /**
     * List of child categories OR NULL
     */
    private List children = null;

    /**
     * Optional configuration, ListConfig.empty() when absent
     */
    private ListConfig config = ListConfig.empty();

    public Category() {
    }

    public Category(JSONObject o) {
        if (null != o) {
            this.id = JsonUtils.optIntOrDefault(o, "id", 0);
            // The underscored key is used when present. Otherwise the other spelling is used, and
            // 0 if both are absent.
            this.parentId = JsonUtils.optIntOrDefault(o, "parent_category_id", JsonUtils.optIntOrDefault(o,"parent_categoryid",0));
            this.policyId = JsonUtils.optIntOrDefault(o, "policyid", JsonUtils.optIntOrDefault(o,"policy_id", 0));
            this.name = JsonUtils.optStringOrEmpty(o, "name");
            this.typeName = JsonUtils.optStringOrEmpty(o, "type");
            this.icon = JsonUtils.optStringOrEmpty(o,"icon");
            // A missing colour becomes Color.BLACK.
            this.colour = JsonUtils.optColorOrDefault(o,"colour",Color.BLACK);
            this.orderBy = JsonUtils.optStringOrEmpty(o,"orderby");
            this.url = JsonUtils.optStringOrEmpty(o,"url");
            this.dataJson = JsonUtils.optStringOrEmpty(o,"data_json");
            this.alertTitle = JsonUtils.optStringOrEmpty(o,"alert_title");
            this.alertMessage = JsonUtils.optStringOrEmpty(o,"alert_message");
            this.enabled = JsonUtils.optBooleanFlagOrFalse(o, "permission_to_view");
            this.approvedUsersOnly = JsonUtils.optBooleanFlagOrFalse(o, "approved_users_only");
            this.approved2UsersOnly = JsonUtils.optBooleanFlagOrFalse(o, "approved2_users_only");
            this.hidden = JsonUtils.optBooleanFlagOrFalse(o, "hidden");
            this.showItemAge = JsonUtils.optBooleanFlagOrFalse(o,"show_item_age");
            this.config = ListConfig.parse(JsonUtils.optJsonObject(o,"config"));
            // For feed types, a non-null SegueType from config.getUploadLimits() replaces the
            // type. This relies on config having been parsed just above, and it triggers the type
            // lookup early.
            if (this.getType().isMallcommFeed()) {
                SegueType alt = this.config.getUploadLimits();
                if (null != alt) {
                    this.setType(alt);
                }
            }
            if (null != JsonUtils.optJsonObject(o,"theme")) {
                this.theme = new CategoryIcon(this, JsonUtils.optJsonObject(o,"theme"));
            }
            JSONArray qsf = JsonUtils.optJsonArray(o,"quickshare_config");
            if (null != qsf) {
                this.quickShareConfig = new QuickShareConfig(qsf);
            }

            // Children are loaded last, after this node's own fields are set.
            this.loadChildren(JsonUtils.optJsonArray(o,"children"));
        }
    }

    public Category(ApiResponse r) {
        this(r.isSuccess() ? r.getDataObject() : null);
    }

    /**
     * Builds a new child list, replacing any earlier one. Entries without an id, or failing
     * isValid, are dropped without a report, and exceptions are reported and skipped. Kept
     * children get consecutive sortOrder values starting from this node's value. For example, a
     * parent at 0 with entries valid, invalid, valid gives 0 and 1, so gaps left by dropped
     * entries close up.
     */
    private void loadChildren(JSONArray childList) {
        if (null != childList) {
            int ci = childList.length();
            this.children = new ArrayList(ci);
            int so = this.sortOrder;
            for(int k=0; k<ci; k++) {
                try {
                    Category c = Category.parse(childList.getJSONObject(k));
                    if (c != null) {
                        c.parent = this;
                        c.sortOrder = so;
                        so += 1;
                        children.add(c);
                    }
                } catch(Exception ex) {
                    MallcommApplication.reportException(ex);
                }
            }
        }
    }

    /**
     * The returned root has id 0 and no name, so it fails isValid itself and serves only as a
     * container.
     */
    public static Category parseList(JSONArray list) {
        Category root = new Category();
        root.loadChildren(list);
        return root;
    }

    /**
     * Returns null for null input, a missing id key, or a category that fails isValid.
     */
    public static Category parse(JSONObject o) {
        if (null != o && o.has("id")) {
            Category c = new Category(o);
            if (c.isValid()) {
                return c;
            }
        }
        return null;
    }

    /**
     * Creates a category with only its id set
     */
    public Category(int category_id) {
        this.id = category_id;
    }

    /**
     * config is compared by identity. While it is still the ListConfig.empty() instance, it is
     * replaced by a new ListConfig before being returned, so callers' edits never land in that
     * instance.
     */
    public ListConfig getConfig() {
        if (this.config == ListConfig.empty()) {
            this.config = new ListConfig();
        }
        return config;
    }

    /**
     * Unlike getConfig, returns the current config as it is, possibly the empty instance.
     */
    public CategoryView getDisplayConfig() {
        return this.config;
    }

    public ListConfig updateConfig(JSONObject json) {
        this.config = ListConfig.parse(json);
        return this.config;
    }

    private static boolean matchesId(final int catId, final Category c) {
        return c.id == catId;
    }

    /**
     * Depth-first, pre-order search: this node is tested before its children, and the first hit in
     * child order is returned.
     */
    public Category find(Matcher2 m) {
        if (m.matches(this)) {
            // We have a local hit ...
            return this;
        }
        if (children != null) {
            for (Category child : (List<Category>) children) {
                Category hit = child.find(m);
                if (hit != null) {
                    // Nested hit
                    return hit;
                }
            }
        }
        // Nothing ...
        return null;
    }

    /**
     * Collects every match in pre-order, including this node. Never returns null.
     */
    public List findAll(Matcher2 m) {
        List result = new ArrayList();
        if (m.matches(this)) {
            // We have a local hit
            result.add(this);
        }
        if (children != null) {
            for (Category child : (List<Category>) children) {
                result.addAll(child.findAll(m));
            }
        }
        return result;
    }

    public Category findById(final int id) {
        return this.find(c -> Category.matchesId(id, c));
    }

    /**
     * Case-insensitive substring match, so "shop" matches "Gift Shop".
     */
    private static boolean matchesName(final String name, final Category c) {
        return SpanUtils.containsIgnoreCase(c.name, name);
    }

    public List findByName(final String name) {
        return this.findAll(c -> Category.matchesName(name, c));
    }

    /**
     * Sets the parent link but leaves sortOrder unchanged, unlike loadChildren.
     */
    public void addChild(Category cat) {
        if (null == this.children) {
            this.children = new ArrayList();
        }
        this.children.add(cat);
        cat.parent = this;
    }

    /**
     * Only preallocates when there is no list yet. An existing list, even an empty one, is left as
     * it is.
     */
    public void reserveChildren(int n) {
        if (null == this.children) {
            this.children = new ArrayList(n);
        }
    }

    /**
     * Cached after the first call. setTypeName clears the cache so that the next call resolves the
     * type again.
     */
    public SegueType getType() {
        if (this.type == null) {
            this.type = SegueType.fromString(this.typeName);
        }
        return this.type;
    }

    public void setType(SegueType type) {
        this.type = type;
        this.typeName = type.toString();
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
        this.type = null;
    }

    /**
     * Hidden children are left out unless isAuth is true. With no children, returns an immutable
     * empty list.
     */
    public List getVisibleChildren(boolean isAuth) {
        if (children != null && children.size() > 0) {
            List visibleList = new ArrayList(children.size());
            for (Object item : children) {
                Category c = (Category)item;
                if (!c.hidden || isAuth) {
                    visibleList.add(c);
                }
            }
            return visibleList;
        }
        return Collections.emptyList();
    }

    /**
     * May return null when no children were ever loaded or added, unlike getVisibleChildren and
     * getChildIds.
     */
    public List getChildren() {
        return children;
    }

    public List getChildIds() {
        if (children != null && children.size() > 0) {
            List idList = new ArrayList(children.size());
            for (Object item : children) {
                Category c = (Category)item;
                idList.add(c.id);
            }
            return idList;
        }
        return Collections.emptyList();
    }

    @Override
    public int value() {
        return this.id;
    }

    public int getId() {
        return this.id;
    }

    public SegueType getSegueType() {
        return getType();
    }

    public ListConfig getSettings() {
        return getConfig();
    }

    public boolean isRssType() {
        return getType() == SegueType.segue_rss;
    }

    public boolean hasPolicy() {
        return this.policyId > 0;
    }

    public boolean hasName() {
        return this.name.length() > 0;
    }

    /**
     * Requires a non-blank name and type name and a positive id. A negative id is allowed only for
     * a badgeable type, and id 0 is never valid.
     */
    public boolean isValid() {
        return SpanUtils.isNotBlank(this.name) && SpanUtils.isNotBlank(typeName) && (this.id > 0 || (this.id < 0 && getType().isBadgeable()));
    }

    public String getValidName() {
        return isValid() ? this.name : null;
    }

    public String getName() {
        return this.name;
    }

    /**
     * For home-list types, returns the "$LOGO$" marker instead of the name when the fragment's
     * list state is a tab's root (uploaded). Invalid categories return null.
     */
    public String getDisplayName(BaseFragment fragment) {
        if (this.isValid()) {
            if (getType().isHomeList() && fragment.getListState().isUploaded()) {
                // HACK: Request App Logo
                return "$LOGO$";
            }
            return this.name;
        }
        return null;
    }

    public QuickShareConfig getQuickShareConfig() {
        return this.quickShareConfig;
    }

    /**
     * Falls back to the item's title when this category is invalid.
     */
    public String getNameOrDefault(ContentItem item) {
        if (isValid()) {
            return this.name;
        } else {
            return item.getTitle();
        }
    }

    public int getPolicyId() {
        return policyId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Predicate for CategoryManager's searches; a Matcher2 under the name its callers use.
     */
    public interface Filter extends Matcher2 {
    }

    public Category findFirst(Filter filter) { return find(filter); }

    public List filter(Filter filter) { return findAll(filter); }

    public static Category fromJson(JSONObject o) { return parse(o); }

    public static Category fromJsonArray(JSONArray list) { return parseList(list); }

    public List searchByName(String name) { return findByName(name); }

    /**
     * Every valid category of the tree below and including this node that is visible (not
     * hidden) when visible is true, or hidden when it is false.
     */
    /**
     * The top-level categories, hidden ones too when includeHidden is set: the dashboard grid and
     * the badge trees start from these and walk the children with the same flag.
     */
    public List flatten(boolean includeHidden) { return getVisibleChildren(includeHidden); }

    public List getChildren(boolean isAuth) { return getVisibleChildren(isAuth); }

    public void setSegue(SegueType type) { setType(type); }

    public void setSegueType(SegueType type) { setType(type); }

    public SegueType getSegue() { return getType(); }

    public int getTypeId() { return getType().getId(); }

    public boolean requiresPolicy() { return hasPolicy(); }

    public int id() { return id; }

    public String getHeaderTitle(BaseFragment fragment) { return getDisplayName(fragment); }

    /**
     * A store-list category: its favourites are locals.
     */
    public boolean isLocal() { return getType() == SegueType.segue_store_list; }

    public String getTitle() { return name; }

    public String titleFor(ContentItem item) { return getNameOrDefault(item); }

    public String getUrl() { return url; }

    public boolean isActive() { return isValid(); }

    public SegueType getFeatures() { return getType(); }

    /**
     * The map settings of the list configuration, or null when it names no map.
     */
    public MapInfo getLocationSettings() { return getConfig().reaction; }

    public ListConfig getItemList() { return getConfig(); }

    public ListConfig getStoreFilter() { return getConfig(); }

    public ListConfig getLayout() { return getConfig(); }

    public String getSegueData() { return dataJson; }

    public void setUrl(String url) { this.url = url; }
}
