/*
 * Opens detail screens for a selected list item, either alone or inside a pager over the
 * fragment's other items. handle acts only when the target's model id equals the fragment's
 * category id, and asks for login instead when the item needs it and no user is logged in. A
 * ListItemModel target pages over the enabled group entries with no related events. A grid layout
 * pages over the available items and attaches related events for the same location to each page.
 * Anything else opens one screen. buildMessage builds every details fragment and marks its alerts
 * handled when the item belongs to the category being opened.
 */
package app.handlers;

import app.content.ItemSelectionHandler;
import app.content.ListItemModel;
import app.list.BaseItemFragment;
import app.list.ListItem;
import app.screens.StreamDetailsFragment;

import app.content.Category;
import app.content.ContentItem;
import app.content.StreamType;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.pager.PagerFactory;

import java.util.Collections;
import java.util.List;

public class ListHandler extends ActionHandler {

    public ListHandler(ItemSelectionHandler target) {
        super(target);
    }

    /**
     * Supplies the related entries shown with an item; it is called as each page is built.
     */
    public interface ItemProvider {

        List provideItems(ItemSelectionHandler item);

    }

    // ---- ---- ListItem to ItemSelectionHandler

    private static ItemSelectionHandler getGroupItem(ListItem li) {
        return (ItemSelectionHandler) li.payloadAs(ListItemModel.class);
    }

    /**
     * An item that needs login counts only while a user is logged in; all other items count.
     */
    private static boolean isEnabled(ItemSelectionHandler betterItems) {
        if (betterItems.requiresLogin()) {
            return AppState.isLoggedIn();
        }
        return true;
    }

    /**
     * Used for group entries, whose pages carry no related events.
     */
    private static List emptyItems(ItemSelectionHandler vh) {
        return Collections.emptyList();
    }

    private static ItemSelectionHandler getItem(ListItem li) {
        return (ItemSelectionHandler) li.payloadAs(ItemSelectionHandler.class);
    }

    private static boolean isAvailable(ItemSelectionHandler item) {
        if (item.requiresLogin()) {
            return AppState.isLoggedIn();
        }
        return true;
    }

    private static ContentItem getLocation(ItemSelectionHandler item) {
        return item.item;
    }

    /**
     * True for a different object of the same stream type whose title matches through sameValue;
     * the reference check leaves out the item itself.
     */
    private static boolean isSameLocation(ItemSelectionHandler event, ContentItem item) {
        ContentItem event2 = event.item;
        return event2 != item
                && event2.itemType == item.itemType
                && ListHelpers.sameValue(event2.title, item.title);
    }

    // ---- ---- Navigation

    private static List collectEvents(ItemSelectionHandler source, List items, ItemSelectionHandler current) {
        // Related events are gathered only for standard or home-list segues, and only when the
        // page item is an offer or event; otherwise the list is empty.
        SegueType settings = source.model.getType();
        if (settings.isStandard() || settings.isHomeList()) {

            StreamType kind = current.item.itemType;
            if (kind == StreamType.Offer || kind == StreamType.Event) {

                // filter list based on identical event location
                // collect events for same location and take a sane number
                return ListHelpers.takeMatching(items, 3L,
                        entry -> getLocation((ItemSelectionHandler) entry),
                        entry -> isSameLocation(current, (ContentItem) entry));
            }
        }

        return Collections.emptyList();
    }

    public static BaseItemFragment buildMessage(Category category, ContentItem item, List events, String message) {
        BaseItemFragment fragment = StreamDetailsFragment.newInstance(category, item, events, message);

        // Alerts are marked handled only when the item's category id equals the id of the category
        // being opened.
        if (category.getId() == item.getCategoryId()) {
            fragment.markAlertsHandled();
        }

        return fragment;
    }

    /**
     * Resolves the item's category by id; when the lookup returns null, nothing is shown.
     */
    public static void sendToLocation(NavigationTarget dest, String prev, ContentItem contentItem) {
        Category cat = CategoryManager.getInstance().getCategoryById(contentItem.categoryId);
        if (cat != null) {
            dest.show(buildMessage(cat, contentItem, Collections.emptyList(), prev));
        }
    }

    public static void sendTo(NavigationTarget dest, String prevTitle, ItemSelectionHandler sourceItem) {
        dest.show(buildMessage(sourceItem.model, sourceItem.item, Collections.emptyList(), prevTitle));
    }

    public static void sendList(
            NavigationTarget dest,
            String prevTitle,
            List<ItemSelectionHandler> listItems,
            ItemSelectionHandler sourceItem,
            ItemProvider itemProvider) {
        // One collected item opens a single screen; any other count, zero included, builds a pager
        // positioned at the source item's index.
        if (listItems.size() == 1) {
            sendTo(dest, prevTitle, sourceItem);
        } else {
            dest.show(PagerFactory.newPager(sourceItem.model, prevTitle, new PagerFactory.PagerSource() {

                @Override
                public int getPosition() {
                    return listItems.indexOf(sourceItem);
                }

                @Override
                public int getCount() {
                    return listItems.size();
                }

                @Override
                public BaseItemFragment getItem(int position) {
                    ItemSelectionHandler item = listItems.get(position);
                    // Related events are fetched per page as it is built, not for all pages up
                    // front.
                    List events = itemProvider.provideItems(item);
                    return buildMessage(item.model, item.item, events, prevTitle);
                }

            }));
        }

    }

    // ---- ---- Implementation

    @Override
    public void handle(BaseItemFragment list) {
        // ItemSelectionHandler
        ItemSelectionHandler handler = (ItemSelectionHandler) castTo(ItemSelectionHandler.class);
        // A fragment whose category id differs from the target's model id is ignored.
        if (handler != null && handler.model.getId() == list.getCategory().getId()) {

            // restrict navigation based on current logged-in user
            if (handler.requiresLogin() && !AppState.isLoggedIn()) {
                AppState.promptLogin();
                return;
            }

            NavigationController nc = NavigationController.getInstance();
            NavigationTarget dest = nc.currentTarget();

            // ListItemModel is checked before the grid layout, so a group entry pages without
            // events even in a grid.
            if (handler instanceof ListItemModel) {

                // use same position in filtered list
                List<ItemSelectionHandler> listItems = (List<ItemSelectionHandler>) ListHelpers.collectMatching(list,
                        entry -> getGroupItem((ListItem) entry),
                        entry -> isEnabled((ItemSelectionHandler) entry));

                sendList(dest, list.getHeaderTitle(), listItems, handler, ListHandler::emptyItems);

            } else if (handler.model.getLayout().isGrid()) {

                // use same position in filtered list
                List<ItemSelectionHandler> listItems = (List<ItemSelectionHandler>) ListHelpers.collectMatching(list,
                        entry -> getItem((ListItem) entry),
                        entry -> isAvailable((ItemSelectionHandler) entry));

                sendList(dest, list.getHeaderTitle(), listItems, handler, new ItemProvider() {

                    @Override
                    public List provideItems(ItemSelectionHandler item) {
                        // Events are filtered from the same listItems that back the pager, while
                        // handler's segue type decides whether any are taken.
                        return collectEvents(handler, listItems, item);
                    }

                });

            } else {
                sendTo(dest, list.getHeaderTitle(), handler);
            }
        }
    }

}
