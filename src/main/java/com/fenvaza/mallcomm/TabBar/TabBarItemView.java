/*
 * Draws one tab of the tab bar: bind copies a TabItem's icon, title, badge and colours onto the
 * inflated child views. updateSelection switches between the active and inactive looks only when
 * the state really changes. setActive and setInActive recolour the indicator bars, background and
 * tint, and scale the content. A click only forwards the item's id to the bound TabBarView; the
 * look changes only when updateSelection or the setters are called.
 */
package com.fenvaza.mallcomm.TabBar;

import app.menu.Alignment;
import app.menu.TabItem;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.badging.BadgeFrame;

import tabbar.TabBarView;

public class TabBarItemView extends FrameLayout implements View.OnClickListener
{
    TabBarView listener;
    TabItem item;
    /**
     * Changes only inside setActive and setInActive, which both do nothing until an item is bound.
     */
    boolean active = false;

    View topBar;
    View bottomBar;
    FrameLayout indicator;
    BadgeFrame badge;

    AppCompatTextView title;
    AppCompatImageView icon;

    public TabBarItemView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        init(context);
    }

    private void scaleContent(float f, boolean flag)
    {
        // With flag set, the change runs as a 1 ms view animation and the title is scaled only
        // while visible. Without it, both views are set at once, the hidden title included.
        if(flag)
        {
            icon.animate().setDuration(1L).scaleX(f).scaleY(f).start();
            if(title.getVisibility() == View.VISIBLE)
                title.animate().setDuration(1L).scaleX(f).scaleY(f).start();
        } else
        {
            icon.setScaleX(f);
            icon.setScaleY(f);
            title.setScaleX(f);
            title.setScaleY(f);
        }
    }

    public void updateSelection(int i, boolean flag)
    {
        // A missing item counts as not selected. Example: item.id 3, i 3 and active false calls
        // setActive; the same call again returns without touching the views.
        boolean flag1 = item != null && i == item.id;
        if(active != flag1)
        {
            if(flag1)
            {
                setActive(flag);
                return;
            } else
            {
                setInActive(flag);
                return;
            }
        } else
        {
            return;
        }
    }

    public void clearBadge()
    {
        badge.setBadgeCount(0);
    }

    public void init(Context context)
    {
        // Passing true attaches the layout as this FrameLayout's child, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(0x7f0c019e, this, true);

        topBar = findViewById(0x7f090339);
        bottomBar = findViewById(0x7f090338);
        indicator = (FrameLayout)findViewById(0x7f0901b6);
        badge = (BadgeFrame)findViewById(0x7f0900cf);
        title = (AppCompatTextView)findViewById(0x7f090204);
        icon = (AppCompatImageView)findViewById(0x7f0901d2);

        // The theme attribute is resolved to a drawable resource and drawn as the foreground over
        // the children.
        TypedValue typedvalue = new TypedValue();
        context.getTheme().resolveAttribute(com.fenvaza.mallcomm.R.attr.selectableItemBackground, typedvalue, true);
        setForeground(context.getDrawable(typedvalue.resourceId));
        setClickable(true);
        setFocusable(true);
        setOnClickListener(this);
    }

    public void refreshBadge()
    {
        badge.setBadgeCount(item != null ? item.getBadgeCount() : 0);
    }

    public void bind(TabBarView tabbarview, TabItem tabitem)
    {
        listener = tabbarview;
        item = tabitem;
        IconFactory.loadIconInto(MallHelper.resolveImageUrl(tabitem.iconUrl), icon, -1);
        if(tabitem.getBadge().isEnabled())
        {
            badge.applyBadge(tabitem.getBadge());
            badge.showBadge();
        } else
        {
            badge.hideBadge();
        }
        // Only TOP or BOTTOM shows a bar; any other alignment hides both.
        topBar.setVisibility(tabitem.indicatorAlignment == Alignment.TOP ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(tabitem.indicatorAlignment == Alignment.BOTTOM ? View.VISIBLE : View.GONE);
        // A null or empty title collapses the text view and clears its text, so a rebind does not
        // keep the earlier label.
        if(tabitem.title != null && tabitem.title.length() > 0)
        {
            // If the typeface cannot be loaded, the text keeps its current one.
            Typeface typeface = DeviceHelper.loadTypeface(getContext(), MallcommApplication.getStringRes(0x7f1200ac));
            if(typeface != null)
                title.setTypeface(typeface);
            title.setVisibility(View.VISIBLE);
            title.setText(tabitem.getDisplayTitle());
        } else
        {
            title.setVisibility(View.GONE);
            title.setText((CharSequence)null);
        }
        // Reapplies the current state without animation, so the new item's colours take effect
        // while the selection stays the same.
        if(active)
            setActive(false);
        else
            setInActive(false);
        refreshBadge();
    }

    @Override
    public void onClick(View view)
    {
        if(listener != null && item != null)
            listener.selectTab(item.id, true);
    }

    public void setActive(boolean flag)
    {
        // Active content is drawn at 1.1 times its size and inactive content at 1.
        if(item != null)
        {
            topBar.setBackgroundColor(item.activeIndicatorColor);
            bottomBar.setBackgroundColor(item.activeIndicatorColor);
            indicator.setBackgroundColor(item.activeBackgroundColor);
            title.setTextColor(item.activeTintColor);
            icon.setColorFilter(item.activeTintColor);
            scaleContent(1.1F, flag);
            active = true;
        }
    }

    public void setInActive(boolean flag)
    {
        if(item != null)
        {
            topBar.setBackgroundColor(item.inactiveIndicatorColor);
            bottomBar.setBackgroundColor(item.inactiveIndicatorColor);
            indicator.setBackgroundColor(item.inactiveBackgroundColor);
            title.setTextColor(item.inactiveTintColor);
            icon.setColorFilter(item.inactiveTintColor);
            scaleContent(1F, flag);
            active = false;
        }
    }
}
