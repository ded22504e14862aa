/*
 * Keeps the signed-in user's category tree in memory, fills it from the server or from the local
 * ORMLite database, and answers lookups against it. fetch() downloads all categories, builds a
 * tree, saves it node by node in background tasks and makes it the root. Responses that are
 * neither success nor error restore the tree saved for the current session's localId and roleId.
 * Each lookup method returns null or an empty list while no root is held. Every path through
 * onCategoriesFetched refreshes badge counts and then binds the response to the caller's binder.
 */
package com.fenvaza.mallcomm.api.managers;

import android.util.SparseArray;

import app.api.ApiEndpoints;
import app.menu.DashboardMenu;
import session.UserSession;
import app.content.Category;
import badges.BadgeCounts;
import badges.BadgeTreeCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategory;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategoryAccountConnection;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import dashboard.DashboardAction.PickedAction;
import dashboard.DashboardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;
import api.PolicyResult;
import app.util.ResultCallback;

import org.json.JSONArray;

public class CategoryManager extends BaseManager {
    /**
     * While false, log() drops every message; callers still build the message strings, including
     * session.toString().
     */
    private static boolean loggingEnabled = false;

    public static CategoryManager getInstance() {
        return CategoryManagerHolder.getInstance();
    }

    /**
     * The root is read and written only through these synchronized accessors, so threads share one
     * consistent reference.
     */
    private synchronized Category getRoot() {
        return this.root;
    }

    private synchronized void setRoot(Category root) {
        log("SET ROOT " + (root != null ? (root.getChildren() != null ? "[ " + root.getChildren().size() + " CHILDREN ]" : "" + "[NULL CHILDREN]"): "[ Null Root ]"));
        this.root = root;
    }

    /**
     * Fills the root only when none is held, so a tree restored from the database never replaces
     * one a network fetch has already set.
     */
    private synchronized void setRootIfEmpty(Category root) {
        if (this.root == null) {
            this.root = root;
        }
    }

    private static void log(String message){
        if (loggingEnabled) {
            Logger.log("CategoryManager", message);
        }
    }

    private CategoryManager() {
    }

    /**
     * Top node of the category tree: null until a fetch or restore supplies it, and again after
     * clearRoot().
     */
    private Category root;

    public synchronized void clearRoot(){
        setRoot(null);
    }

    /**
     * Returns the task for the caller to run; onLoadComplete receives its response.
     */
    public synchronized LazyTask loadCategoryById(int categoryId) {
        return ApiEndpoints.CategoryEndpoints.getSingleCategory(categoryId).thenCallback(CategoryManager::onLoadComplete);
    }

    public synchronized LazyTask loadCategory(Category category) {
        return loadCategoryById(category.getId());
    }

    /**
     * Delegates the name search to the tree; with no root it returns an empty list rather than
     * null.
     */
    public synchronized List<Category> findCategories(String searchText) {
        Category root = getRoot();
       if (root != null) {
            return root.searchByName(searchText);
        }

        return Collections.emptyList();
    }

    private static void onLoadComplete(ApiResponse<Category> response) {
        Category category = response.getData();

    }



    /**
     * The returned task requests every category, and onCategoriesFetched processes the response
     * before the binder sees it.
     */
    @Override
    public synchronized LazyTask fetch(GridItemBinder binder) {
        return ApiEndpoints.CategoryEndpoints.getAllCategories().thenBind(response -> onCategoriesFetched(binder, response));
    }

    /**
     * Has three paths: a successful array replaces the root; a response that is neither success
     * nor error, with no root held, triggers a database restore; everything else leaves the root
     * unchanged.
     */
    private void onCategoriesFetched(GridItemBinder binder, ApiResponse response) {
        if (response.isSuccess()) {
            JSONArray categoryArray = response.getArray();

            if (categoryArray != null) {
                // The parsed array becomes a single tree whose top node is the new root.
                Category root = Category.fromJsonArray(categoryArray);

                UserSession session = AppState.getInstance().getUserSession();
                log("Store Categories - " + session.toString());
                // Saving runs in background tasks, so the new root is set at once without waiting
                // for the database writes.
                storeCategories(session, root);
                setRoot(root);
            }
        } else if (!response.isError() && getRoot() == null) {
                fetchRoot(AppState.getInstance().getUserSession(), new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        onCategoryLoaded((Category)data);
                    }

                    public void onCategoryLoaded(Category root) {
                        if (root != null) {
                            setRootFromCallback(CategoryManager.this, root);
                        }
                        // The badge refresh and binding happen inside the callback so that they
                        // follow the restore rather than run before it.
                        BadgeCounts.getInstance().fetchBadgesInBackground(MallcommApplication.getContext(), CategoryManager::resetCaches);
                        if (binder != null) {
                            binder.bind(response);
                        }
                    }
               }).start();
               // Returning here stops the badge refresh and binding below from running a second
               // time.
               return;
        }

        // Reached after a successful fetch, after an error response, or when a root already
        // existed.
        BadgeCounts.getInstance().fetchBadgesInBackground(MallcommApplication.getContext(), CategoryManager::resetCaches);
        if (binder != null) {
            binder.bind(response);
        }
    }

    /**
     * Clears the badge cache, then requests totals for the two button sources and the
     * dashboard-plus source.
     */
    private static void resetCaches(){
        BadgeCounts.getInstance().clearCache();
        BadgeCounts.getInstance().getTotalForSource(BadgeTreeCache.buttonSource(false));
        BadgeCounts.getInstance().getTotalForSource(BadgeTreeCache.buttonSource(true));
        BadgeCounts.getInstance().getTotalForSource(BadgeTreeCache.dashboardPlusSource());
    }

    /**
     * Lets the anonymous callbacks reach the outer instance's synchronized setters.
     */
    private static void setRootFromCallback(CategoryManager self, Category root){
         self.setRoot(root);
    }

    private static void setRootIfEmptyFromCallback(CategoryManager self, Category root){
        self.setRootIfEmpty(root);
    }

    /**
     * Only acts when no root is held; setRootIfEmpty is used because a network fetch may set a
     * root while the restore is running.
     */
    public synchronized void ensureLoaded(){
        if (getRoot() == null) {
            UserSession session = AppState.getInstance().getUserSession();

            log("Ensure Loaded - " + session.toString());

            fetchRoot(session, new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    onCategoryLoaded((Category)data);
                }

                public void onCategoryLoaded(Category root) {
                    setRootIfEmptyFromCallback(CategoryManager.this, root);
                }
            }).execute();
        }
    }

    /**
     * The data is null when the restore failed or found no category with id 0; the callback
     * receives that null too.
     */
    private static void deliverRoot(ResultCallback callback, ApiResponse<Category> response){
        Category root  = response.getData();
        if (callback != null) {
            callback.onResult(root);
        }
    }

    /**
     * Wraps the database restore in a task; the caller decides when it runs.
     */
    private synchronized LazyTask fetchRoot(UserSession session, ResultCallback callback){
         return new LazyTask(() -> restoreCategories(session))
                 .thenCallback(response ->  deliverRoot(callback, response));
    }

    public synchronized Category findCategory(Category.Filter filter) {
        Category root = getRoot();
        if (root != null) {
            return root.findFirst(filter);
        }

        return null;
    }

    public synchronized List<Category> findCategoriesBy(Category.Filter filter) {
        Category root = getRoot();
        if (root != null) {
            return root.filter(filter);
        }

        return Collections.emptyList();
    }

    public synchronized List<Category> getCategoriesIncludingHidden() {
        Category root = getRoot();
        if (root != null) {
            return root.flatten(true);
        } else {
            return Collections.emptyList();
        }
    }

    public Category getCategory(int categoryId) { return getCategoryById(categoryId); }

    /**
     * Negative ids are resolved by SegueType.findAppItem instead of the tree. Id 0 returns null
     * because 0 is the root's own id. For example, -3 goes to findAppItem(-3, null) and 12 goes to
     * root.findById(12).
     */
    public synchronized Category getCategoryById(int categoryId) {
        if (categoryId < 0)
            return SegueType.findAppItem (categoryId, null);

        Category root = getRoot();
        if (root == null || categoryId==0)
            return null;

        return root.findById(categoryId);
    }

    public synchronized List<Category> getCategoriesExcludingHidden(){
        Category root = getRoot();
        return root!= null ? root.flatten(false) : Collections.emptyList();
    }

    /**
     * Walks the dashboard menu in order and keeps only category-only PickedAction items whose ids
     * resolve. The result is empty when no menu is held. DashboardManager's lock is taken while
     * this one is held.
     */
    public synchronized List<Category> getFavoriteCategories() {
        DashboardMenu menu = DashboardManager.getInstance().getMenu();
        if (menu != null) {
            List<Category> favorites = new ArrayList<>();

            for (DashboardItem item : menu.getItems()) {
                if (item.getAction() instanceof PickedAction) {
                    PickedAction action = (PickedAction) item.getAction();
                    if (action.isCategoryOnly()) {
                        Category category = getCategoryById(action.getCategoryId());
                        if (category != null) {
                            favorites.add(category);
                        }
                    }
                }
            }

            return favorites;
        }

        return Collections.emptyList();
    }

    /**
     * Each call starts its own task, and saveCategoryTree calls back here for every child, so each
     * node is saved in a separate background task with no ordering between them.
     */
    private synchronized void storeCategories(UserSession session, Category root) {
        new LazyTask(() -> saveCategoryTree(root, session)).start();
    }

    /**
     * Writes the node's row and its link to the session's localId and roleId. If either save
     * throws, the error is logged, Unknown is returned and that node's children are never queued.
     */
    private ApiResponse saveCategoryTree(Category root, UserSession session) {
        try {
            DBCategory dbCategory = new DBCategory(root);
            dbCategory.save();

            DBCategoryAccountConnection connection = new DBCategoryAccountConnection(root, session.localId, session.roleId);
            connection.save();

            List<Category> children = root.getChildren();
            if (children!=null) {
                for (Category child : children){
                    storeCategories(session, child);
                }
            }

            return PolicyResult.Success.toResponse();
        } catch (Exception e) {
            MallcommApplication.logException(e);
            return PolicyResult.Unknown.toResponse();
        }
    }

    /**
     * Rebuilds the tree saved for this session in two passes: it creates every node, then links
     * children. The result is Success with the root as data, or Unknown if any database step
     * throws.
     */
    private static ApiResponse restoreCategories(UserSession session){
        Category root = null;

        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            log("Restore Categories - " + session.toString());

            // The subquery selects the category ids linked to this session's localId and roleId.
            QueryBuilder<DBCategoryAccountConnection, ?> categoryIds = dbHelper.getCategoryAccountDao().queryBuilder();
            categoryIds.where().eq("localId", session.localId).and().eq("roleId", session.roleId);
            categoryIds.orderBy("categoryOrder", true);
            categoryIds.selectColumns("categoryId");

            QueryBuilder<DBCategory, ?> dBCategoryQueryBuilder = dbHelper.getCategoryDao().queryBuilder();
            // Only category rows whose id appears in that subquery are loaded.
            dBCategoryQueryBuilder.where().in("id", categoryIds);
            log(dBCategoryQueryBuilder.prepareStatementString());


            log("Fetch DBCategory objects");
            List<DBCategory> categories = dBCategoryQueryBuilder.query();

            log("Fetched " + categories.size() + " categories");

            log("Create Category instances");
            // Every node is created before any is linked, so a child row can come before or after
            // its parent.
            SparseArray<Category> map = new SparseArray<>();

            for (DBCategory dBCategory : categories) {

                // The link row supplies sort order and view permission; categories without a link
                // row are skipped.
                DBCategoryAccountConnection connection = DBCategoryAccountConnection.find(dBCategory.id, session.localId, session.roleId);
                if (connection != null) {
                    Category category = combineCategory(dBCategory, connection);
                    if (category != null) {
                        map.append(category.id, category);
                    }
                    else {
                        log("Category recombine failed " + dBCategory.id);
                    }
                }
                else {
                    log("Category connection not found " + dBCategory.id);
                }
            }

            log("Link children");
            // For example, if category 0 lists children [5, 7] but 7 was not restored, the root
            // gets only child 5.
            for (DBCategory dBCategory : categories) {
                Category category = map.get(dBCategory.id);
                if (category != null) {
                    List<Integer> childrenIds = dBCategory.getChildIds();
                    if (childrenIds.size() > 0) {
                        category.reserveChildren(childrenIds.size());

                        for (Integer childId  : childrenIds) {
                            Category child = map.get(childId);
                            if (child != null) {
                                category.addChild(child);
                            }
                        }
                    }
                }
            }

            // The root is the category with id 0. If it was not restored, the data is null but the
            // response is still Success.
            root = map.get(0);
            ApiResponse result = PolicyResult.Success.toResponse();
            result.setData(root);

            return  result;

        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        finally {
            // The helper is released on both the success and exception paths.
            DataBaseHelper.releaseHelper();
        }

        return PolicyResult.Unknown.toResponse();
    }


    /**
     * Returns null when either argument is null or their category ids differ; otherwise copies the
     * row fields, then takes sortOrder and enabled from the link.
     */
    private static Category combineCategory(DBCategory dBCategory, DBCategoryAccountConnection connection) {
        if (dBCategory != null && connection != null) {
            if (dBCategory.id == connection.categoryId) {
                Category category = new Category();

                category.id = dBCategory.id;
                category.parentId = dBCategory.parent_categoryid;
                category.policyId = dBCategory.policy_id;

                category.name = dBCategory.name;
                category.setTypeName(dBCategory.type);

                category.icon = dBCategory.icon;
                category.colour = dBCategory.colour;
                category.orderBy = dBCategory.orderby;
                category.url = dBCategory.url;
                category.dataJson = dBCategory.data_json;

                category.alertTitle = dBCategory.alert_title;
                category.alertMessage = dBCategory.alert_message;

                // Flag columns are stored as integers: 1 becomes true, and any other value becomes
                // false.
                category.approvedUsersOnly = dBCategory.approved_users_only == 1;
                category.approved2UsersOnly = dBCategory.approved2_users_only == 1;
                category.hidden = dBCategory.hidden == 1;
                category.showItemAge = dBCategory.show_item_age == 1;

                category.sortOrder = connection.categoryOrder;
                category.enabled = connection.permission_to_view == 1;

                category.policyId = dBCategory.policy_id;
                return category;
            }
        }

        return null;
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance()
     * call; JVM class initialisation creates it exactly once.
     */
    private abstract static class CategoryManagerHolder {
        private static final CategoryManager instance = new CategoryManager();

        static CategoryManager getInstance() {
            return instance;
        }
    }

}
