package app.res;

import com.fenvaza.mallcomm.R;

/**
 * Attribute arrays of the app's own views (res/values/attrs_views.xml); each view reads its
 * attributes by index into its array.
 */
public final class StyleableIds {

    public static final int[] AppActionBarButton = R.styleable.AppActionBarButton;
    public static final int[] AppActionBarView = R.styleable.AppActionBarView;
    public static final int[] BottomPaddingLinkView = R.styleable.BottomPaddingLinkView;
    public static final int[] CustomFrameLayout = R.styleable.CustomFrameLayout;
    public static final int[] WebContentView = R.styleable.WebContentView;
    public static final int[] WebImageView = R.styleable.WebImageView;

    private StyleableIds() {
    }
}
