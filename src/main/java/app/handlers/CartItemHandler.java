/*
 * Opens a details screen for an offer item when a list fragment is handled. handle acts only when
 * the target is an OfferItemViewModel whose model id equals the fragment's category id, then takes
 * the current navigation target. Grid layouts collect the fragment's offers and open a pager
 * positioned on the target offer; other layouts open a single details screen. sendMany falls back
 * to sendSingle when exactly one offer was collected, and every page or screen is a
 * LocalDetailsFragment built from the offer's model, location label and location id.
 */
package app.handlers;

import app.content.OfferItemViewModel;
import app.list.BaseItemFragment;
import app.list.ListItem;
import app.screens.LocalDetailsFragment;

import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import app.pager.PagerFactory;

import java.util.List;

public class CartItemHandler extends ActionHandler {

    public CartItemHandler(OfferItemViewModel target) {
        super(target);
    }

    // ---- ---- ListItem to OfferItemViewModel

    private static OfferItemViewModel resolveItem(ListItem li) {
        return (OfferItemViewModel) li.payloadAs(OfferItemViewModel.class);
    }

    /**
     * Accepts every offer, so the grid pager keeps all offers resolved from the fragment.
     */
    private static boolean isValid(OfferItemViewModel coupon) {
        return true;
    }

    // ---- ---- Navigation

    public static void sendSingle(NavigationTarget dest, OfferItemViewModel sourceItem) {
        dest.show(LocalDetailsFragment.newInstance(sourceItem.model, sourceItem.local.getLabel(), sourceItem.local.getId()));
    }

    public static void sendMany(NavigationTarget dest, List<OfferItemViewModel> listItems, OfferItemViewModel sourceItem) {
        // Exactly one collected offer skips the pager and opens the target's own screen; any other
        // size, zero included, builds a pager.
        if (listItems.size() == 1) {
            sendSingle(dest, sourceItem);
        } else {
            dest.show(PagerFactory.newPager(sourceItem.model, sourceItem.local.getLabel(), new PagerFactory.PagerSource() {

                @Override
                public int getPosition() {
                    // indexOf gives -1 when the target offer is not among the collected offers.
                    return listItems.indexOf(sourceItem);
                }

                @Override
                public int getCount() {
                    return listItems.size();
                }

                @Override
                public BaseItemFragment getItem(int position) {
                    // Pages are built on demand, each from the offer at that position with its own
                    // model, label and id.
                    OfferItemViewModel oh = listItems.get(position);
                    return LocalDetailsFragment.newInstance(oh.model, oh.local.getLabel(), oh.local.getId());
                }

            }));
        }
    }

    // ---- ---- Implementation

    @Override
    public void handle(BaseItemFragment list) {
        // OfferItemViewModel
        OfferItemViewModel handler = (OfferItemViewModel) castTo(OfferItemViewModel.class);
        // A fragment whose category id differs from the offer's model id is ignored, and nothing
        // is shown.
        if (handler != null && handler.model.getId() == list.getCategory().getId()) {
            NavigationController nc = NavigationController.getInstance();
            NavigationTarget dest = nc.currentTarget();

            if (handler.model.getLayout().isGrid()) {

                // use same position in filtered list
                List<OfferItemViewModel> listItems = (List<OfferItemViewModel>) ListHelpers.collectMatching(list,
                        entry -> resolveItem((ListItem) entry),
                        entry -> isValid((OfferItemViewModel) entry));

                sendMany(dest, listItems, handler);
            } else {
                sendSingle(dest, handler);
            }
        }
    }

}
