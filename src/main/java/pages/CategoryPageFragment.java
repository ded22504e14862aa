package pages;

import app.content.Category;
import app.fragments.WebViewFragment;

/**
 * A map category (segue type seque_map_visioglobe): the map page the category links to, shown in
 * the app's web view.
 */
public class CategoryPageFragment extends WebViewFragment {

    public static CategoryPageFragment newInstance(Category category, String errorTag) {
        CategoryPageFragment fragment = new CategoryPageFragment();
        fragment.setArguments(WebViewFragment.newCategoryInstance(errorTag, category, null, true).getArguments());
        return fragment;
    }
}
