package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.Helpers.Analytics;

/**
 * Special {@link CategoryFragment} that has no content of its own.
 */
public class IntegrationsFragment extends CategoryFragment  {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This fragment has no content of its own, so it returns no root view.
        return null;
    }

    @Override
    public void readArguments(final Bundle arguments) {
        super.readArguments(arguments);

        // The arguments are tracked after super.readArguments has resolved the category.
        Analytics.getInstance().trackBundle(arguments, "IntegrationsFragment.view_provider");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Arguments are optional. Without them the placeholder category with id -1 stays. They are
        // read before super.onCreate, which builds the screen name from the category.
        if (arguments != null) {
            readArguments(arguments);
        }

        super.onCreate(savedInstanceState);
    }


}
