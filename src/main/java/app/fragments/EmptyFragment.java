/*
 * Shows a no-content screen with a message and, for branded apps, the mall logo; title and message
 * must be set before the view is created to take effect. Short and long refresh are both turned
 * off, but the fragment counts as refreshable when a list state exists at position 0, and a
 * refresh then re-checks the login pending status.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

/**
 * Simple empty fragment that is used in multiple situations when we want to show the
 * user that there's no content (for whatever reason)
 */
public class EmptyFragment extends BaseFragment {

    private String title;
    private String message;

    @Override
    public String getScreenName() {
        return "Empty";
    }

    @Override
    public String getHeaderTitle() {
        // Null unless setTitle was called, and with null BaseFragment.updateToolbar leaves the
        // title text untouched.
        return title;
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
        // Refreshable only while a list state exists and its tab position is 0. With no list state
        // it is never refreshable.
        return getListState() != null && getListState().getPosition() == 0;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Checked again here because refreshData can also arrive through the Refresh menu action,
        // which does not check first.
        if (isRefreshable()) {
            LoginHelper.getInstance().checkPendingStatus();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_empty, container, false);

        final AppCompatImageView logo = (AppCompatImageView) view.findViewById(R.id.image_logo);
        if (logo != null) {
            // Hidden by default; it becomes visible only for branded apps with a non-empty logo
            // URL.
            logo.setVisibility(View.GONE);

            if (MallcommApplication.isBranded()) {
                final String logoUrl = MallHelper.getLogoUrl();
                if (logoUrl != null && logoUrl.length() > 0) {
                    PicassoHelper.getInstance().loadUrl(logoUrl).into(logo);
                    logo.setVisibility(View.VISIBLE);
                }
            }
        }

        final TextView textView = (TextView) view.findViewById(R.id.text_message);
        if (textView != null) {
            // Falls back to the generic empty text when setMessage was never called.
            if (message != null) {
                textView.setText(message);
            } else {
                textView.setText(R.string.empty_main);
            }
        }

        return view;
    }


    public void setTitle(final String title) {
        this.title = title;
    }

    public void setMessage(final String message) {
        this.message = message;
    }
}
