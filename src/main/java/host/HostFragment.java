package host;

import androidx.fragment.app.Fragment;

/**
 * A screen that holds several item fragments and shows one of them at a time.
 */
public interface HostFragment {

    /**
     * The child fragment currently shown.
     */
    Fragment getActiveFragment();
}
