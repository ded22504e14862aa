/*
 * Activity base that hands its action bar, content views, header background and bar padding to one
 * ActionBarDelegate. It attaches the delegate in onCreate and detaches it in onDestroy. Subclasses
 * should use these helpers only between those two points, because the delegate's layout exists
 * only while it is attached.
 */
package app.res;

import android.os.Bundle;
import android.view.View;

import com.fenvaza.mallcomm.views.ActionBarView;

public abstract class ActionBarBaseActivity extends BaseActivity {
    private final ActionBarDelegate delegate = new ActionBarDelegate();

    protected ActionBarView getActionBarView(boolean showHomeWidget) {
        return delegate.getOrCreateActionBarView(showHomeWidget);
    }

    protected void addContentView(View view) {
        delegate.addContent(view);
    }

    public void setActionBarBackground(int i) {
        delegate.setBackgroundResource(i);
    }

    public void setBarPadding(boolean statusBarHidden, boolean navBarHidden) {
        delegate.setBarMargins(statusBarHidden, navBarHidden);
    }

    public void applyBackgroundColour(int color) { delegate.applyBackgroundColour(color); }

    public void setActionBarColour(int color) {
        delegate.setBackgroundColour(color);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the window is ready when the delegate inflates the header
        // layout and sets it as the content view.
        delegate.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.detach();
    }
}
