/*
 * Holds the title, badge key and icon style of one tab built from a Category and draws them into a
 * tab item view. bindView sets the label and icon, adds a background shape from createIconDrawable
 * when the level view has none, and binds the badge when badges are on. createIconDrawable and
 * drawShape paint the style's fill and stroke as a circle, rectangle or rounded rectangle centred
 * in a square bitmap.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import badges.BadgeSettings;

import app.content.Category;
import app.content.CategoryIcon;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;

public class TabItemBinder {
  int position;
  int index;
  String title;
  CategoryIcon style;


  public TabItemBinder(int position, Category category) {
    // The category id, not the position, is the key later passed to the badge frame.
    this.index = category.id;
    this.position = position;

    this.title = category.name;
    // A category without a theme gets a style built from the category itself.
    if (category.theme != null) {
      this.style = category.theme;
    } else {
      style = new CategoryIcon(category);
    }
  }


  public Drawable createIconDrawable(Context context, int size) {
    Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    float rx = c.getWidth() / 2f;
    float ry = c.getHeight() / 2f;
    float strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.badge_stroke_width);
    // The radius leaves room for the stroke on both sides: size 48 with stroke 2 gives 22, and the
    // stroke pass draws at 22 - 0.1 + 1 = 22.9, so its 2 px line ends at 23.9, inside the 24 px
    // half-width.
    float r = (size - strokeWidth * 2) / 2.0f;
    int color = style.getFillColour();

    // A fully transparent fill or stroke colour skips that pass.
    if (Color.alpha(color) > 0) {
      Paint p = new Paint();
      p.setAntiAlias(true);
      p.setStyle(Paint.Style.FILL);
      p.setColor(color);
      drawShape(context, c, rx, ry, r, 0f, p);
    }

    color = style.getStrokeColour();
    if (Color.alpha(color) > 0) {
      Paint p = new Paint();
      p.setAntiAlias(true);
      p.setStyle(Paint.Style.STROKE);
      p.setStrokeWidth(strokeWidth);
      p.setColor(color);
      drawShape(context, c, rx, ry, r - 0.1f, strokeWidth / 2.0f, p);
    }

    return new BitmapDrawable(context.getResources(), b);
  }


  public void bindView(View itemView, int size, Object positionWrapper) {
    Context context = itemView.getContext();
    if (size == 0) {
      // The default size is a sixth of 350 dp in pixels: if 350 dp is 700 px, 700 / 3 = 233 and
      // 233 / 2 = 116 with integer division.
      size = Math.round(DisplayUtils.dpToPx(350, itemView.getContext())) / 3 / 2;
    }

    TextView textView = itemView.findViewById(R.id.labelText);
    textView.setText(title);

    AppCompatImageView imageView = itemView.findViewById(R.id.IconImage);

    IconFactory.bind(MallHelper.resolveImageUrl(style.getImageUrl()), imageView, style.getIconColour());

    AppCompatImageView levelView = itemView.findViewById(R.id.levelIcon);
    // The background shape is drawn only once; a recycled view keeps whatever drawable it already
    // has.
    if (levelView.getDrawable() == null) {
      levelView.setImageDrawable(createIconDrawable(context, size));
    }

    ViewParent vp = levelView.getParent();
    // Badges are bound only when the level icon sits in a BadgeFrame and badges are enabled.
    if (vp instanceof BadgeFrame) {
      BadgeFrame badgeFrame = (BadgeFrame) vp;
      if (BadgeSettings.isBadgesEnabled()) {
        badgeFrame.setBackgroundColour(DeviceHelper.getBadgeBackgroundColour());
        badgeFrame.setBorderColour(DeviceHelper.getBadgeBorderColour());
        badgeFrame.setTextColour(DeviceHelper.getBadgeTextColour());

        badgeFrame.bindBadge(positionWrapper, index);
        badgeFrame.setSize(size);
      }
    }
  }


  public void drawShape(Context context, Canvas c, float x, float y, float r, float extra, Paint p) {
    // extra enlarges the shape and, for rounded rectangles, the corner radius taken from the
    // style's border width.
    r += extra;
    switch (this.style.getShape()) {
      case RoundedRectangle: {
        float rad = this.style.getBorderWidth();
        rad += extra;
        Logger.log("RADIUS", this.style.getBorderWidth() + " - \n" + extra + "   -  \n" + rad);

        c.drawRoundRect(x - r, y - r, x + r, y + r, rad, rad, p);
        break;
      }
      case Rectangle: {
        c.drawRect(x - r, y - r, x + r, y + r, p);
        break;
      }
      default:
        c.drawCircle(x, y, r, p);
    }
  }


  public int getIndex() {
    return index;
  }

}
