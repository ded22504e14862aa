package modules;

import app.content.Category;
import app.fragments.WebViewFragment;

/**
 * A loyalty category (segue type segue_centre_loyalty): the loyalty page the category links
 * to, shown in the app's web view.
 */
public class CategoryModuleFragment extends WebViewFragment {

    public static CategoryModuleFragment newInstance(Category category, String errorTag) {
        CategoryModuleFragment fragment = new CategoryModuleFragment();
        fragment.setArguments(WebViewFragment.newCategoryInstance(errorTag, category, null, true).getArguments());
        return fragment;
    }
}
