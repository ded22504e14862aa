/*
 * A custom action bar with a left button, up to three right buttons and a centre area showing
 * either a title or a logo. Construction inflates the bar and takes its colours from XML
 * attributes or fixed colour resources, then initViews wires every child that the other methods
 * use. Callers then push state into it: showLeftButton and showActionButtons fill the button
 * slots, while showLogoUrl, showLogoDrawable and showTitleText choose logo or title and fall back
 * to the next option when no image can be had. All visibility changes go through
 * setVisibilityAnimated, so newly shown parts fade in.
 */
package com.fenvaza.mallcomm.views;

import com.squareup.picasso.Callback;

import app.res.StyleableIds;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.Toast;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.views.ActionBarButton.ActionBarButtonItem;

import java.util.ArrayList;
import java.util.List;

public class ActionBarView extends FrameLayout {

    /**
     * Gates logDebug; while it is false, only the message strings are still built.
     */
    private static boolean DEBUG = false;

    public static void logDebug(String message) {
        if (DEBUG) {
            Logger.debug("ActionBarView", message);
        }
    }

    private boolean onTitleLongClick(View view) {
        return showFullTitleToast(title);
    }

    /**
     * The clicked view is unused; the activity receives the item through its options-item
     * callback.
     */
    private static void invokeMenuItem(Activity activity, MenuItem menuItem, View v) {
        activity.onOptionsItemSelected(menuItem);
    }

    /**
     * Only VISIBLE is animated: a hidden view is reset to alpha 0 before it is shown and then
     * faded to full opacity over 150 ms, while GONE or INVISIBLE take effect at once. A view that
     * is already visible is still animated to alpha 1, so a partly faded view completes its fade.
     */
    public static void setVisibilityAnimated(View view, int newVisibility) {
        if (newVisibility == VISIBLE) {
            if (view.getVisibility() != VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(VISIBLE);
            }
            view.animate().setDuration(150).alpha(1f).start();
        } else {
            view.setVisibility(newVisibility);
        }
    }

    /**
     * Looks up a drawable by name in this app's package; getIdentifier gives 0 for an unknown
     * name, which showLogoDrawable treats as no logo, so fallbackText is shown as the title. Any
     * exception takes the same path.
     */
    private void showLogoFromResource(String fallbackDrawableResourceName, String fallbackText) {
        try {
            logDebug("showLogo(fallbackDrawable = " + (fallbackDrawableResourceName != null ? "yes" : "null") + ", fallbackText = " + fallbackText + " )");
            int fallbackDrawableResource = fallbackDrawableResourceName == null ? 0 : getResources().getIdentifier(fallbackDrawableResourceName, "drawable", getContext().getPackageName());
            showLogoDrawable(fallbackDrawableResource, fallbackText);
        } catch (Exception ignored) {
            showLogoDrawable(0, fallbackText);
        }
    }

    /**
     * The return value doubles as a long-click result: it is true only when a non-empty message
     * was toasted, so empty text leaves the long press unconsumed.
     */
    public static boolean showToast(View view, CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Toasts the title only when the layout reports it as truncated.
     */
    public static boolean showFullTitleToast(CenteringTextLayout titleLayout) {
        if (titleLayout.isTruncated()) {
            return showToast(titleLayout, titleLayout.getText());
        }
        return false;
    }

    CenteringFrameLayout logoContainer;
    List<ActionBarButton> rightButtons;
    ActionBarButton leftButton;
    CenteringTextLayout title;
    FrameLayout container;
    Space leftSpacer;
    DrawableImageView logo;
    /**
     * Set in initViews so that getBackgroundColour can report it.
     */
    int backgroundColour;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * With useStylesXmlColours, the four colours come from fixed resources in the order
     * background, text, icon and border; otherwise the defaults in initFromAttributes apply.
     */
    public ActionBarView(Context context, boolean useStylesXmlColours) {
        super(context);

        if (useStylesXmlColours) {
            Resources res = context.getResources();
            initViews(
                    context,
                    res.getColor(2131035040),
                    res.getColor(2131035043),
                    res.getColor(2131035041),
                    res.getColor(2131035042));
        } else {
            initFromAttributes(context, null);
        }
    }

    public void hideBar() {
        logDebug("hide");
        setVisibilityAnimated(this, GONE);
    }

    public void hideLeftButton() {
        logDebug("hideLeft()");
        leftButton.hideButton();
        // The spacer takes the left slot while the button is gone; showLeftButton hides it again.
        leftSpacer.setVisibility(VISIBLE);
        requestLayout();
    }

    public void hideTitle() {
        logDebug("hideTitle");
        // The description is cleared so a hidden title is not announced; showTitle2 restores it.
        title.setContentDescription(null);
        setVisibilityAnimated(title, GONE);
    }

    public int getBackgroundColour() {
        return backgroundColour;
    }

    public ActionBarButton getLeftButton() {
        return leftButton;
    }

    /**
     * Called from each constructor; it inflates the bar into this view and caches the children
     * that every other method relies on.
     */
    public void initViews(Context context, int backgroundColour, int textColour, int iconColour, int borderColour) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131492946, this, true);

        setBackgroundColor(backgroundColour);
        this.backgroundColour = backgroundColour;

        // A border colour of 0 means no border; otherwise a full-width strip, as tall as the
        // dimension, is pinned to the bottom and drawn over the inflated content.
        if (borderColour != 0) {
            int height = context.getResources().getDimensionPixelSize(2131099732);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM;

            View grey = new View(context);
            grey.setBackgroundColor(borderColour);

            addView(grey, params);
        }

        container = findViewById(R.id.container);

        leftButton = findViewById(R.id.left_button);
        leftButton.setColours(textColour, iconColour);
        leftSpacer = findViewById(R.id.left_spacer);

        // The three right slots are fixed in layout order and start hidden; showActionButtons
        // fills them by index.
        rightButtons = new ArrayList<>();
        rightButtons.add((ActionBarButton) findViewById(R.id.right_button1));
        rightButtons.add((ActionBarButton) findViewById(R.id.right_button2));
        rightButtons.add((ActionBarButton) findViewById(R.id.right_button3));

        for (ActionBarButton rightButton : rightButtons) {
            rightButton.setColours(textColour, iconColour);
            rightButton.hideButton();
        }

        title = findViewById(R.id.actionbar_title);
        title.setTextColor(textColour);
        title.setOnLongClickListener(this::onTitleLongClick);

        logoContainer = findViewById(R.id.actionbar_logo_container);
        logo = findViewById(R.id.actionbar_logo);

    }

    public void initFromAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();

        // These defaults apply when attrs is null or lacks an attribute.
        int backgroundColour = res.getColor(2131034141);
        int textColour = res.getColor(2131034143);
        int iconColour = res.getColor(2131034972);
        int borderColour = res.getColor(2131034142);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.AppActionBarView);
            // AppActionBarView attribute indices: 0 background, 1 icon, 2 border, 3 text.
            backgroundColour = ta.getColor(0, backgroundColour);
            textColour = ta.getColor(3, textColour);
            iconColour = ta.getColor(1, iconColour);
            borderColour = ta.getColor(2, borderColour);
            ta.recycle();
        }

        initViews(context, backgroundColour, textColour, iconColour, borderColour);
    }

    public void showBar() {
        logDebug("show");
        setVisibilityAnimated(this, VISIBLE);
    }

    public void showActions2(Activity activity, Menu menu) {
        logDebug("showActions(menu)");
        // Only visible menu items become buttons, in menu order; each click is routed back to the
        // activity through invokeMenuItem.
        List<ActionBarButtonItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible()) {
                items.add(new ActionBarButtonItem(menuItem.getTitle(), menuItem.getIcon(), v -> invokeMenuItem(activity, menuItem, v)));
            }
        }
        showActionButtons(items);
    }

    public void showActionButtons(List<ActionBarButtonItem> actionButtonsData) {
        logDebug("showActions(actionButtonsData)");

        int rightButtonsCount = rightButtons.size();
        int actionButtonsDataCount = actionButtonsData.size();
        // With more items than slots, the leading slots take items and the last slot gets the
        // overflow button; for example, 5 items in 3 slots show items 0 and 1 and then the
        // overflow, and items 2 to 4 get no button.
        if (actionButtonsDataCount > rightButtonsCount) {
            int lastButtonIndex = rightButtonsCount - 1;

            // The last slot shows an overflow button that has no action
            ActionBarButton.ActionBarButtonItem overflowAction = new ActionBarButton.ActionBarButtonItem("", 2131165690, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            for (int i = 0; i < rightButtonsCount; i++) {
                ActionBarButton rightButton = rightButtons.get(i);

                if (i < lastButtonIndex) {
                    rightButton.setData(actionButtonsData.get(i));
                } else {
                    rightButton.setData(overflowAction);
                }
            }

        } else {
            // Each slot takes the item at its index or is hidden; for example, 2 items fill slots
            // 0 and 1, and slot 2 is hidden with its description cleared.
            for (int i = 0; i < rightButtonsCount; i++) {
                ActionBarButton rightButton = rightButtons.get(i);
                if (i < actionButtonsDataCount) {
                    rightButton.setData(actionButtonsData.get(i));
                    rightButton.setContentDescription(actionButtonsData.get(i).text);
                } else {
                    rightButton.hideButton();
                    rightButton.setContentDescription(null);
                }
            }
        }

        // Marks the container for re-layout on the next pass, which requestLayout schedules.
        container.forceLayout();
        requestLayout();
    }

    public void setLeftButton(ActionBarButton.ActionBarButtonItem buttonData) { showLeftButton(buttonData); }
    public void setButton(ActionBarButton.ActionBarButtonItem buttonData) { showLeftButton(buttonData); }
    public void addButton(ActionBarButton.ActionBarButtonItem buttonData) { showLeftButton(buttonData); }
    public void clearButtons() { hideLeftButton(); }
    public void clear() { hideLeftButton(); }
    public void setTitle(String text) { showTitleText(text); }
    public void setTitleText(String text) { showTitleText(text); }
    public void setTitle(int drawableResource, String fallbackText) { showLogoDrawable(drawableResource, fallbackText); }
    public void setBackNavigation(int drawableResource, String fallbackText) { showLogoDrawable(drawableResource, fallbackText); }
    public void setTitles(String url, String fallbackDrawable, String fallbackText) { showLogoUrl(url, fallbackDrawable, fallbackText); }
    public void refreshMenu(Activity activity, Menu menu) { showActions2(activity, menu); }
    public void setMenuItems(Activity activity, Menu menu) { showActions2(activity, menu); }
    public void addIcon(int drawableResource, String fallbackText) { showLogoDrawable(drawableResource, fallbackText); }

    public void showLeftButton(ActionBarButton.ActionBarButtonItem buttonData) {

        logDebug("showLeft(buttonData = " + buttonData.toString() + ")");

        leftButton.setData(buttonData);
        leftSpacer.setVisibility(GONE);
        requestLayout();
    }

    /**
     * A resource id of 0, a resource that yields no drawable, or an exception while setting it all
     * lead to showing fallbackText as the title; a usable drawable replaces the title and shows
     * the bar.
     */
    public void showLogoDrawable(int fallbackDrawableResource, String fallbackText) {
        logDebug("showLogo(fallbackDrawable = " + (fallbackDrawableResource != 0 ? "yes" : "null") + ", fallbackText = " + fallbackText + " )");

        if (fallbackDrawableResource != 0) {
            try {
                logo.setImageResource(fallbackDrawableResource);
                if (logo.getDrawable() != null) {
                    hideTitle();
                    logo.setContentDescription(fallbackText);
                    setVisibilityAnimated(logoContainer, VISIBLE);
                    showBar();
                } else {
                    showTitleText(fallbackText);
                }
            } catch (Exception ignored) {
                showTitleText(fallbackText);
            }
        } else {
            showTitleText(fallbackText);
        }
    }

    /**
     * With a URL, the load reports back through Callback: onSuccess() swaps the title for the logo, and
     * onError(Exception) falls back to the named drawable resource. With no URL, the resource path runs
     * at once.
     */
    public void showLogoUrl(String url, String fallbackDrawable, String fallbackText) {
        logDebug("showLogo(url = " + url + ", fallbackDrawable = " + (fallbackDrawable != null ? "yes" : "null") + ", fallbackText = " + fallbackText + " )");

        if (url != null) {
            PicassoHelper.getInstance().loadUrl(url).into(logo, new Callback() {
                @Override
                public void onSuccess() {
                    hideTitle();
                    logo.setContentDescription(fallbackText);
                    setVisibilityAnimated(logoContainer, VISIBLE);
                    showBar();
                }

                @Override
                public void onError(Exception e) {
                    showLogoFromResource(fallbackDrawable, fallbackText);
                }
            });
        } else {
            showLogoFromResource(fallbackDrawable, fallbackText);
        }
    }

    public void setLogoCentering(boolean shouldCenter) {
        logoContainer.setEnableCentering(shouldCenter);
    }

    public void showTitle2() {
        logDebug("showTitle");
        // The title's current text becomes its accessibility description.
        title.setContentDescription(title.getText());
        setVisibilityAnimated(title, VISIBLE);
    }

    public void showTitleText(CharSequence text) {
        logDebug("showTitle(text = " + text + ")");
        logo.setContentDescription(null);
        setVisibilityAnimated(logoContainer, GONE);
        // Null or empty text hides the title rather than showing a blank one; the logo is hidden
        // either way, and the bar is always shown.
        if (text != null && text.length() > 0) {
            // setText is skipped when the text is unchanged.
            if (!text.equals(title.getText())) {
                title.setText(text);
            }
            showTitle2();
        } else {
            hideTitle();
        }

        showBar();
    }
}
