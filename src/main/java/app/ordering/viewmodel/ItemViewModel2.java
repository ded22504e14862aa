/*
 * Presents a catalogue category for display and filtering. It shows the title and description, an
 * image taken from the category or from its first product with media, and a colour chosen from a
 * ten-entry palette by level. select hands the category to the context's showItemDetailFor.
 */
package app.ordering.viewmodel;

import android.graphics.Color;

import app.catalog.Product;
import app.catalog.Category;
import app.ordering.OrderingContext;
import app.text.SpanUtils;
import app.util.StringSet;

import com.fenvaza.mallcomm.Helpers.ListHelpers;

public abstract class ItemViewModel2 extends BaseViewModel implements StringSet {
    private static final int[] palette = new int[]{
            Color.parseColor("#40407a"), Color.parseColor("#34ace0"),
            Color.parseColor("#ff793f"), Color.parseColor("#33d9b2"),
            Color.parseColor("#227093"), Color.parseColor("#b33939"),
            Color.parseColor("#ff5252"), Color.parseColor("#ffb142"),
            Color.parseColor("#cc8e35"), Color.parseColor("#84817a")
    };

    private final Category listing;

    public ItemViewModel2(OrderingContext parent, Category listing) {
        super(parent);
        this.listing = listing;
    }

    @Override
    public int value() {
        return this.listing.getId();
    }

    @Override
    public boolean add(String value) {
        return false;
    }

    @Override
    public boolean contains(String value) {
        // A null query matches every category. Otherwise the name and then the description are
        // searched ignoring case; the add step never matches because add always returns false.
        if(value == null) {
            return true;
        }

        if(SpanUtils.containsIgnoreCase(this.listing.getName(), value)) {
            return true;
        }

        if(add(value)) {
            return true;
        }

        return SpanUtils.containsIgnoreCase(this.listing.getDescription(), value);


    }

    public int getColor() {
        // The index is the level modulo 10, so level 12 picks entry 2; a negative level keeps its
        // sign under % and would index out of bounds.
        return palette[this.listing.getLevel() % 10];
    }

    public int pickColor(int level) {
        // Stores the level on the shared category first, so later getColor calls return the same
        // colour.
        this.listing.setLevel(level);
        return palette[level % 10];
    }

    public String getName() {
        String image = this.listing.getImage();

        // Fall back to the first product that has media
        if(image.isEmpty()) {
            Product first = ListHelpers.findFirst(this.listing.getProducts(), Product::hasMedia);

            if(first != null) {
                image = first.getMediaUrl();
            }
        }

        return image;
    }

    public String getDescription() {
        return this.listing.getDescription();
    }

    public String getTitle() {
        return this.listing.getName();
    }

    public boolean hasDescription() {
        return !getDescription().isEmpty();
    }

    public void select() {
        this.getAppId().showItemDetailFor(this.listing);
    }
}
