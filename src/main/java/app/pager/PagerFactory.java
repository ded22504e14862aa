package app.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.content.Category;
import app.fragments.BaseFragment;
import app.list.BaseItemFragment;
import app.ui.binding.PagerBinding;

import com.fenvaza.mallcomm.R;

/**
 * Shows the detail pages of a list side by side in a swipeable pager, starting on the page of the
 * tapped item. The pages are built on demand by the PagerSource the list hands over.
 */
public class PagerFactory extends BaseFragment {

    /**
     * The pages of one pager: how many there are, which one to start on, and each page's
     * fragment.
     */
    public interface PagerSource {
        int getPosition();

        int getCount();

        BaseItemFragment getItem(int position);
    }

    private Category category;
    private PagerSource source;

    public static PagerFactory newPager(Category category, String title, PagerSource source) {
        PagerFactory pager = new PagerFactory();
        pager.category = category;
        pager.source = source;
        pager.setHeaderTitle(title != null ? title : category.name);
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PagerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_pager_fragment, container, false);
        if (source != null) {
            binding.pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @Override
                public Fragment getItem(int position) {
                    return source.getItem(position);
                }

                @Override
                public int getCount() {
                    return source.getCount();
                }
            });
            // A position of -1 (the item is not in the list) leaves the pager on the first page.
            if (source.getPosition() >= 0) {
                binding.pager.setCurrentItem(source.getPosition(), false);
            }
        }
        return binding.getRoot();
    }

    @Override
    public String getScreenName() {
        return "pager/category/" + (category != null ? category.id : "?");
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }
}
