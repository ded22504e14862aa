package app.feed;

import com.fenvaza.mallcomm.Helpers.SegueType;

/**
 * How a remote feed's items are laid out, named by a config's feed_view_type, and the page type
 * that shows them that way.
 */
public enum FeedViewType {
    list(SegueType.segue1),
    carousel(SegueType.segue_carousel);

    private final SegueType segueType;

    FeedViewType(SegueType segueType) {
        this.segueType = segueType;
    }

    /**
     * Matching ignores case; a missing or unknown name gives list.
     */
    public static FeedViewType fromName(String name) {
        for (FeedViewType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return list;
    }

    public SegueType getSegueType() {
        return segueType;
    }
}
