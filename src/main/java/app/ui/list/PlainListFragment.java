/*
 * Swaps in a different data-bound layout, with the presenter as its view model, while reusing the
 * recycler setup from RecyclerFragment. Both constructors clear the inherited pendingAnalytics
 * flag, short refresh is turned off, and a settings handler can be posted on the default EventBus.
 */
package app.ui.list;

import org.greenrobot.eventbus.EventBus;

import app.handlers.SimpleHandler;
import app.list.ItemBackground;
import app.ui.binding.BaseRefreshListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.core.AppSettings;
import app.common.DefaultSettings;

public abstract class PlainListFragment extends RecyclerFragment {

    public PlainListFragment() {
        pendingAnalytics = false;
    }

    public PlainListFragment(ItemBackground presenter, String name) {

        super(presenter, name);
        pendingAnalytics = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the presenter is bound here, whereas the parent's layout also binds the search and
        // empty-state models.
        BaseRefreshListBinding binding = (BaseRefreshListBinding) DataBindingUtil.inflate(inflater, 2131493092, container, false);
        View view = binding.getRoot();

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(presenter);

        setupRecyclers(view);

        return view;
    }

    public void postEvent(AppSettings settings) {

        if (settings == null) {
            // With a null argument, a handler is still posted, built from DefaultSettings.get().
            settings = DefaultSettings.get();
        }

        EventBus bus = EventBus.getDefault();

        SimpleHandler handler = new SimpleHandler(settings);
        bus.post(handler);
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }
}
