/*
 * An image view that shows an app icon in one colour. The icon comes from a URL or an icon name
 * (both resolved by MallHelper.resolveImageUrl and loaded by IconFactory) or from a drawable
 * resource (tinted by DrawableTinter). The static setters are the binding adapters; each stores
 * its value and reloads the icon, so colour and icon may be bound in either order.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.DrawableTinter;
import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.MallHelper;

public class IconImageView extends AppCompatImageView {
    private String iconUrl;
    private int iconRes = 0;
    private int iconColour = 0;

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void setIcon(IconImageView view, String url) {
        view.setIconUrl(url);
    }

    public static void setIconUrl(IconImageView view, String url) {
        view.setIconUrl(url);
    }

    public static void setIconName(IconImageView view, String name) {
        view.setIconUrl(name);
    }

    public static void setIconRes(IconImageView view, int drawableRes) {
        view.setIconRes(drawableRes);
    }

    public static void setIconColor(IconImageView view, int argb) {
        view.setIconColour(argb);
    }

    public static void setIconColour(IconImageView view, int argb) {
        view.setIconColour(argb);
    }

    public void setIconUrl(String url) {
        iconUrl = url;
        iconRes = 0;
        updateIcon();
    }

    public void setIconRes(int drawableRes) {
        iconRes = drawableRes;
        iconUrl = null;
        updateIcon();
    }

    public void setIconColour(int argb) {
        if (iconColour != argb) {
            iconColour = argb;
            updateIcon();
        }
    }

    void updateIcon() {
        if (iconRes != 0) {
            // As with IconFactory, a colour of -1 or 0 leaves the icon as drawn.
            setImageDrawable(iconColour == -1 || iconColour == 0
                    ? DrawableTinter.getDrawable(iconRes) : DrawableTinter.tint(iconRes, iconColour));
        } else if (iconUrl != null && iconUrl.length() > 0) {
            IconFactory.loadIcon(MallHelper.resolveImageUrl(iconUrl), this, iconColour);
        } else {
            // No icon: clear whatever the view showed before it was rebound.
            setImageDrawable(null);
        }
    }
}
