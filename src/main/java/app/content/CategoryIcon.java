/*
 * Gathers how a category icon is drawn: the icon name, its colour, background and border colours,
 * shape and border width. The package-private constructor reads overrides from a category-map JSON
 * and falls back to the Category's icon. The public constructor builds everything from the
 * Category alone. Shape and border width always come from app resources, and the colour getters
 * supply defaults where a field is null.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.json.JSONObject;

public class CategoryIcon {
    private int sizeOverride;

    public int getFillColour() {
        // Returns the background colour when it is set, otherwise sizeOverride. The map
        // constructor fills sizeOverride with subcategory.colour, while the public constructor
        // never sets it, so it stays 0 there.
        return backgroundColour != null ? backgroundColour : sizeOverride;
    }


    /**
     * A null border colour reads as 0.
     */
    public int getStrokeColour() { return borderColour != null ? borderColour : 0; }
    public String getImageUrl() {
        return icon;
    }
    private final String icon;

    public int getIconColour() {
        // Falls back to the mc_brightColor resource when no icon colour was set.
        return iconColour != null
                ? iconColour
                : MallcommApplication.getColorRes(R.color.mc_brightColor);
    }
    private final Integer iconColour;

    private Integer backgroundColour;

    public IconShape getShape() {
        return shape;
    }

    public float getBorderWidth() { return borderWidth; }

    private final IconShape shape;
    private final float borderWidth;
    private Integer borderColour;

    public enum IconShape {
        Circle,
        Rectangle,
        RoundedRectangle;

        public static IconShape fromName(String name) {
            try {
                // valueOf is case-sensitive. An unknown name is reported and treated as Circle.
                return IconShape.valueOf(name);
            } catch (IllegalArgumentException ex) {
                MallcommApplication.reportException(ex);
            }
            return Circle;
        }
    }

    CategoryIcon(Category subcategory, JSONObject categoryMap) {
        this.sizeOverride = subcategory.colour;

        // The icon text is trimmed and defaults to the category's icon. The colours are read with
        // no fallback here, and the getters supply defaults where needed.
        this.icon = JsonUtils.optTrimmedStringOrDefault(categoryMap, "icon", subcategory.icon);
        this.iconColour = JsonUtils.optColor(categoryMap, "icon_colour");
        this.backgroundColour = JsonUtils.optColor(categoryMap, "background_colour");
        this.borderColour = JsonUtils.optColor(categoryMap, "border_colour");
        this.shape = IconShape.fromName(MallcommApplication.getStringRes(R.string.mc_config_dsc_category_border_colour_shape));
        this.borderWidth = MallcommApplication.getDimensionRes(R.dimen.mc_category_border_colour_thickness);
    }

    public CategoryIcon(Category subcategory) {
        this.backgroundColour = subcategory.colour;
        this.icon = subcategory.icon;
        this.iconColour = MallcommApplication.getColorRes(R.color.mc_brightColor);
        this.borderColour = null;
        this.shape = IconShape.fromName(MallcommApplication.getStringRes(R.string.mc_config_dsc_category_border_colour_shape));
        this.borderWidth = MallcommApplication.getDimensionRes(R.dimen.mc_category_border_colour_thickness);
        // For these app ids the category colour moves from the fill to the border, and the
        // background is set to 0.
        if (DeviceHelper.isAppId26() || DeviceHelper.isAppId24() || DeviceHelper.isSpecialAppId()) {
            this.backgroundColour = 0;
            this.borderColour = subcategory.colour;
        }
    }
}
