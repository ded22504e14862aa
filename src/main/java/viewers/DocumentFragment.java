/*
 * Stores a category's id, title, URL and analytics flag in the fragment arguments and shows the
 * title in an empty layout. On the first resume that has arguments and a host activity, it opens
 * the URL and optionally tracks the category. An opened flag, saved in instance state, keeps later
 * resumes and recreations from opening the document again.
 */
package viewers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.content.Category;
import app.fragments.BaseFragment;
import app.res.AnalyticsTracker;
import app.res.BaseActivity;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import tasks.DocumentLoadTask;

/**
 * A document category (a PDF link): downloads the document and opens it in the device's document
 * viewer, as the app does with every document, while the screen shows the category's title.
 */
public class DocumentFragment extends BaseFragment {

    private static final String ARG_CATEGORY_ID = "categoryid";
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";
    private static final String ARG_TRACK = "trackAnalytics";
    private static final String STATE_OPENED = "opened";

    /**
     * Set on the first qualifying resume and never cleared, then restored from saved state in
     * onCreateView.
     */
    private boolean opened = false;

    /**
     * Only primitives and strings go into the arguments, so the Category itself is fetched again
     * by id when tracking.
     */
    public static DocumentFragment newInstance(Category category, String errorTag, boolean trackAnalytics) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, category.id);
        args.putString(ARG_TITLE, category.name);
        args.putString(ARG_URL, category.url);
        args.putBoolean(ARG_TRACK, trackAnalytics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        Bundle args = getArguments();
        // For id 12 this gives document/12, and with no arguments it gives document/0.
        return "document/" + (args != null ? args.getInt(ARG_CATEGORY_ID) : 0);
    }

    @Override
    public String getHeaderTitle() {
        Bundle args = getArguments();
        return args != null ? args.getString(ARG_TITLE) : null;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring here, before onResume runs, stops a recreated fragment from opening the
        // document a second time.
        if (savedInstanceState != null) {
            opened = savedInstanceState.getBoolean(STATE_OPENED, opened);
        }
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        TextView message = view.findViewById(R.id.text_message);
        if (message != null) {
            message.setText(getHeaderTitle());
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_OPENED, opened);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The document opens once; coming back from the viewer leaves this screen as it is.
        Bundle args = getArguments();
        BaseActivity activity = getHostActivity();
        // Missing arguments or a missing host leave opened false, so a later resume can still try.
        if (opened || args == null || activity == null) {
            return;
        }
        // Set before the load, so a URL rejected by checkValueOrToast is not retried on later
        // resumes.
        opened = true;
        String url = args.getString(ARG_URL);
        if (DocumentLoadTask.checkValueOrToast(activity, url)) {
            DocumentLoadTask.openDocumentById(activity, url, 0);
        }
        if (args.getBoolean(ARG_TRACK)) {
            // A category no longer known to CategoryManager is skipped without tracking.
            Category category = CategoryManager.getInstance().getCategoryById(args.getInt(ARG_CATEGORY_ID));
            if (category != null) {
                AnalyticsTracker.trackCategory(activity, category);
            }
        }
    }
}
