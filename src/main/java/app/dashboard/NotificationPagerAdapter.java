/*
 * A pager adapter that turns a list of wrapped notifications into one text-pair page each, colored
 * from the bound dashboard item. A tap on a page rebuilds the whole list as selection handlers and
 * opens it at the tapped entry through the list handler, using the item's action context. The item
 * list is held raw and read back as ItemWrapper. setItems refreshes the pager.
 */
package app.dashboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import session.UserSession;
import app.content.ItemSelectionHandler;
import app.content.Category;
import app.content.ContentItem;
import app.handlers.ListHandler;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import dashboard.DashboardItem;
import dashboard.ItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationPagerAdapter extends PagerAdapter {

    private ArrayList items;
    private DashboardItem dashboardItem;


    /**
     * Supplies an empty list for any item passed to sendList's callback.
     */
    private static List emptyItems(ItemSelectionHandler item) {
        return Collections.emptyList();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() { return items == null ? 0 : items.size(); }


    @Override
    public int getItemPosition(Object object) {

        if (object instanceof View) {
            ((View) object).getId();
        }

        // Returning POSITION_NONE makes the pager destroy and rebuild every page on each
        // notifyDataSetChanged, so pages always reflect the current list and item.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        TextPairView layout = new TextPairView(container.getContext());
        // The page id is its position; onClick reads it back as the list index.
        layout.setId(position);
        layout.setOnClickListener(this::onClick);


        ItemWrapper notification = getItem(position);
        // getItem returns null past the end, and in that case the page stays unbound.
        if (notification != null) {
            layout.bind(dashboardItem, notification);
        }

        container.addView(layout);

        return layout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public void onClick(View view) {
        try {
            if (items != null) {

                // Gather items as notifications
                int index = view.getId();

                UserSession userSession = AppState.getInstance().getUserSession();
                Category config = SegueType.app_notifications.buildConfig(null);

                // Copy payload items into a list
                List<ItemSelectionHandler> notifications = new ArrayList<ItemSelectionHandler>();
                // Handlers are built for every item, not only the tapped one, so the opened list
                // holds them all. The index picks the selection: a tap on page 2 selects the third
                // handler.
                for (ItemWrapper notification : (ArrayList<ItemWrapper>)items) {
                    ContentItem contentItem = notification.getWrapped();
                    ItemSelectionHandler itemSelectionHandler = new ItemSelectionHandler(userSession.userId, config, contentItem);
                    notifications.add(itemSelectionHandler);
                }

                // Get item
                ItemSelectionHandler selectedNotification = notifications.get(index);

                ListHandler.sendList(dashboardItem.getAction().getContext(), config.getName(), notifications, selectedNotification, item -> emptyItems(item));

            }
        } catch (Exception ex) {
            // Any exception from building or sending the list is logged, and the tap then does
            // nothing more.
            MallcommApplication.logException(ex);
        }
    }



    public ItemWrapper getItem(int position) {
        // Returns null when there are no items or the position is at or past the end.
        return items != null && position < items.size() ? (ItemWrapper) items.get(position) : null;
    }


    public void setDashboardItem(DashboardItem dashboardItem) {
        this.dashboardItem = dashboardItem;
    }


    public void setItems(ArrayList items) {
        // Notifying triggers the full rebuild described in getItemPosition. Passing null drops
        // every page, since the count becomes 0.
        this.items = items;
        this.notifyDataSetChanged();
    }
}
