package panels;

import app.content.Category;
import app.fragments.WebViewFragment;

/**
 * A feed category (segue type segue_rss): the feed page the category links to, shown in the
 * app's web view.
 */
public class CategoryPanelFragment extends WebViewFragment {

    public static CategoryPanelFragment newInstance(Category category, String errorTag) {
        CategoryPanelFragment fragment = new CategoryPanelFragment();
        fragment.setArguments(WebViewFragment.newCategoryInstance(errorTag, category, null, true).getArguments());
        return fragment;
    }
}
