/*
 * Creates list divider items, passing two icon drawables and two colours up to SessionManager2.
 * The static helpers pick icons through a chain of device app-id checks, and the factories choose
 * between default colour resources and a per-row colour from dynamic categories.
 */
package listitems;

import app.content.Category;
import app.content.ContentItem;
import app.content.Local;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class DividerItem extends SessionManager2 {

    public DividerItem(){
        this(largeIconRes(), smallIconRes(), MallcommApplication.getColorRes(R.color.neutral), MallcommApplication.getColorRes(R.color.global_text));
    }

    /**
     * Uses the row colour, for both colour arguments, only when the category type is dynamic and
     * the item's row colour is not -1; every other case gets the default divider.
     */
    public static DividerItem forContent(Category categoryObj, ContentItem item){
        if (categoryObj.getType().isDynamic()) {
            int colour = item.getRowColour();
            if (colour != -1) {
                return new DividerItem(colour, colour);
            }
        }

        return new DividerItem();
    }

    public static DividerItem forLocal(Local local) {
        return new DividerItem();
    }

    /**
     * The checks run in order and the first true one wins, so the last drawable is used only when
     * all three fail; largeIconRes uses the same order of checks.
     */
    public static int smallIconRes() {
        if (DeviceHelper.isAppIdAlias101())
            return R.drawable.new_logo_floating_small;

        if (DeviceHelper.isNeitherAppId32Nor121())
            return R.drawable.logo_blue_floating_small;

        if (DeviceHelper.isAppIdAlias121())
            return R.drawable.logo_blue2_floating_small;

        return R.drawable.logo_ld_floating_small;
    }

    public static int largeIconRes() {
        if (DeviceHelper.isAppIdAlias101())
            return R.drawable.new_logo_floating_large_med;

        if (DeviceHelper.isNeitherAppId32Nor121())
            return R.drawable.logo_blue_floating_large_med;

        if (DeviceHelper.isAppIdAlias121())
            return R.drawable.logo_blue2_floating_large_med;

        return R.drawable.logo_ld_floating_large_med;
    }

    public DividerItem(int largeIcon, int smallIcon, int colour, int textColor) {
        super(largeIcon, smallIcon, colour, textColor);
    }

    public DividerItem(int colour, int textColor){
        this(largeIconRes(), smallIconRes(), colour, textColor);
    }
}
