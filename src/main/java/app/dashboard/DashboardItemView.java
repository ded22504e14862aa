/*
 * A standard dashboard tile that shows an item's title, optional image and optional icon in the
 * base card, opens the item's action on tap, and shows a count badge for category-only picked
 * actions. init looks up views in the layout the base class inflated, and setDashboardItem fills
 * them in. setDashboardItem must run before any tap, because onClick reads the bound item.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import badges.BadgeTreeCache;

import androidx.core.graphics.ColorUtils;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import dashboard.DashboardAction;
import dashboard.DashboardItem;

public class DashboardItemView extends BaseDashboardItemView implements View.OnClickListener {


    /**
     * These are assigned in init, which runs from the base constructor. They must keep no
     * initializers in their declarations, because those would run afterwards and reset the fields
     * to null.
     */
    AppCompatTextView titleText;
    AppCompatImageView thumbnailView;
    AppCompatImageView iconView;



    public DashboardItemView(Context context) { super(context); }

    @Override
    public void init(Context context) {

        super.init(context);

        titleText = findViewById(R.id.overlay_title_text);
        titleText.setTypeface(DeviceHelper.getTypeface(context, MallcommApplication.getStringRes(R.string.default_bold_font)));
        titleText.setAllCaps(MallcommApplication.getBoolean(R.bool.force_title_upper_case));

        thumbnailView = findViewById(R.id.thumbnail);
        iconView = findViewById(R.id.icon_image);

        this.setOnClickListener(this);


    }

    @Override
    public int getLayoutId() { return R.layout.dashboard_item_view; }

    @Override
    public void onClick(View v) {
        dashboardItem.getAction().open(dashboardItem.getTitle());
    }


    @Override
    public void setDashboardItem(DashboardItem item) {

        super.setDashboardItem(item);


        // Title Text
        this.titleText.setText(item.getTitle());
        titleText.setTextColor(item.getTextColor());


        // Background for Title
        int titleBackColor = item.getBackgroundColor();

        // On tablets, an opaque title background is made partly transparent (alpha 178 of 255), so
        // 0xFF336699 becomes 0xB2336699 and then takes the branch below.
        if (DeviceHelper.isTablet() && Color.alpha(titleBackColor) == 255) {
            titleBackColor = ColorUtils.setAlphaComponent(titleBackColor, 178);
        }



        // Semi-transparent text back and color - move layout rule
        if (this.thumbnailView != null && Color.alpha(titleBackColor) < 255) {
            // A see-through title lets the image run beneath it: the thumbnail drops its rule to
            // sit above the title and is pinned to the bottom instead. An opaque title on a phone
            // keeps the layout defaults and gets no background here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.thumbnailView.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ABOVE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            this.thumbnailView.setLayoutParams(layoutParams);
            titleText.setBackgroundColor(titleBackColor);
        }


        // Image
        if (this.thumbnailView != null) {
            if (item.hasImage()) {
                PicassoHelper.getInstance().loadUrl(item.getImageUrl()).into(this.thumbnailView);
            } else {
                // Without an image the thumbnail is removed from layout, not just hidden.
                this.thumbnailView.setVisibility(View.GONE);
            }
        }


        // Icon
        // Disable icon on tablets and small phones
        if (this.iconView != null) {
            if (DeviceHelper.isTablet() || DeviceHelper.isSmallScreen()) {
                this.iconView.setVisibility(View.GONE);
            } else {

                if (item.hasIcon()) {
                    this.iconView.setVisibility(View.VISIBLE);
                    this.iconView.setBackgroundColor(item.getIconBackgroundColor());
                    // The icon path is resolved to a full URL and tinted with the item's icon
                    // color.
                    IconFactory.loadIcon(MallHelper.resolveImageUrl(item.getIcon()), this.iconView, item.getIconColor());
                } else {
                    this.iconView.setVisibility(View.GONE);
                }
            }
        }



        // The card takes the item's original background color, not the alpha-adjusted title color.
        setBackgroundColor(item.getBackgroundColor());

        // Badge
        DashboardAction action = item.getAction();
        // Only category-only picked actions get a badge. It uses the button badge source with the
        // category id as its value, and showBadge still hides it when no badge config is set.
        if(action instanceof DashboardAction.PickedAction){
            DashboardAction.PickedAction pickedAction = (DashboardAction.PickedAction)action;
            if (pickedAction.isCategoryOnly()) {
                showBadge(BadgeTreeCache.buttonSource(false), pickedAction.getCategoryId());
            }
        }
    }
}
