/*
 * A dashboard tile built as a frame that inflates a shared card layout, then inflates the
 * subclass's layout from getLayoutId inside that card, so subclass content sits within the card's
 * shape and background. The constructor runs init, which subclasses extend after calling super.
 * The view registers on the default EventBus so theme-change events re-theme its badge. The badge
 * frame reports counts back through a callback that switches the card between its two corner
 * shapes. Grid spans come from the DashboardItem bound after construction.
 */
package app.dashboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.menu.BadgeSettings;
import app.menu.BadgeType;

import badges.ThemeChangeEvent;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.MaskedMaterialCardView;

import com.google.android.material.shape.ShapeAppearanceModel;

import dashboard.DashboardItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDashboardItemView extends FrameLayout {

    DashboardItem dashboardItem;


    private MaskedMaterialCardView cardView;
    private float cornerRadius;

    /**
     * Last shape applied by setCorners. Null means no shape has been applied yet, so the first
     * call always builds one; after that, a call with the same value is skipped.
     */
    private Boolean corners = null;

    private BadgeSettings badgeConfig;
    private BadgeFrame badgeFrame;






    public BaseDashboardItemView(Context context) { super(context); this.init(context); }


    /**
     * Called by the badge frame. A positive count switches the card to the long shape with the
     * 31dp top-left corner; zero or less restores the plain corners.
     */
    private void onBadgeCallback(BadgeFrame badgeFrame, int badgeState, int badgeValue) {
        setCorners(badgeValue > 0);
    }



    /**
     * This runs from the base constructor, before subclass field initializers. Overrides must call
     * super first, because the card and the subclass layout only exist afterwards.
     */
    public void init(Context context) {


        LayoutInflater.from(context).inflate(R.layout.base_dashboard_view, this, true);

        this.cardView = findViewById(R.id.cardv);


        // The radius must be read before setCorners(false) below, which builds the first shape
        // from it.
        cornerRadius = MallcommApplication.getDimension(R.dimen.dashboard_item_corner_radius);

        setCorners(false);

        // Subclass content is inflated into the card, not this frame, so the card's shape clips
        // it.
        LayoutInflater.from(context).inflate(getLayoutId(), cardView, true);


        // Register with the event bus
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registers, so this only re-registers after onDetachedFromWindow removed the
        // view; EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregister from the event bus
        EventBus.getDefault().unregister(this);
    }



    public abstract int getLayoutId();



    public void onPause() {

    }


    public void onResume() {

    }


    public void refresh() {

    }


    /**
     * A badge appears only when a config is set and enabled and both source and value are
     * non-null. Otherwise an existing frame is hidden, and none is created.
     */
    public void showBadge(Object badgeSource, Integer value) {

        if (badgeConfig != null && badgeConfig.isEnabled() && badgeSource != null && value != null) {

            // The frame is created lazily, once, and laid over the whole tile with top-end
            // gravity; later calls reuse and reconfigure it.
            if (this.badgeFrame == null) {

                this.badgeFrame = new BadgeFrame(getContext());
                this.badgeFrame.setTextSizeDp(14.0F);
                this.badgeFrame.setCallback(this::onBadgeCallback);

                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.TOP | Gravity.END;

                this.addView(this.badgeFrame, layoutParams);
            }


            this.badgeFrame.configure(this.badgeConfig, BadgeType.NUMBER);
            this.badgeFrame.setValue(badgeSource, value);
            this.badgeFrame.show();
        } else if (this.badgeFrame != null) {
            this.badgeFrame.hide();
        }
    }


    /**
     * Without a bound item the tile spans one column; getRowSpan applies the same fallback to
     * rows.
     */
    public int getColumnSpan() { return dashboardItem != null ? dashboardItem.getWidth() : 1; }

    public DashboardItem getDashboardItem() { return dashboardItem; }

    public int getRowSpan() {
        return dashboardItem != null ? dashboardItem.getHeight() : 1;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeChangeEvent event) {
        if (this.badgeFrame != null) {
            this.badgeFrame.applyTheme();
        }
    }

    // Card view routing
    @Override
    public void setBackgroundColor(int color) {
        // Colors are routed to the card so they fill its shaped area; the frame itself is used
        // only if the card was not found.
        if (cardView != null) {
            cardView.setCardBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }


    public void setBadgeConfig(BadgeSettings badgeConfig) {
        this.badgeConfig = badgeConfig;
    }


    /**
     * Corner families 0 and 1 are Material's rounded and cut. With a positive radius, all corners
     * are rounded by it, and a long item also gets a 31dp cut top-left corner. With no radius, a
     * long item gets only that cut corner and a short item gets the default square shape.
     */
    public void setCorners(boolean isLongItem) {

        if (cardView != null) {

            if (this.corners == null || this.corners != isLongItem) {

                if (cornerRadius > 0.0F) {

                    if (isLongItem) {

                        cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                                .toBuilder()
                                .setAllCorners(0, cornerRadius)
                                .setTopLeftCorner(1, DisplayUtils.dpToPx(31.0F, getContext()))
                                .build());

                    } else {
                        cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                                .toBuilder()
                                .setAllCorners(0, cornerRadius)
                                .build());
                    }

                } else {

                    if (isLongItem) {
                        cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                                .toBuilder()
                                .setTopLeftCorner(1, DisplayUtils.dpToPx(31.0F, getContext()))
                                .build());
                    } else {
                        cardView.setShapeAppearanceModel(new ShapeAppearanceModel());
                    }

                }

                this.corners = isLongItem;
            }
        }
    }



    public void setDashboardItem(DashboardItem item) { this.dashboardItem = item; }
}
