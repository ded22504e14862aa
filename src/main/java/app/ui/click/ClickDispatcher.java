package app.ui.click;

import android.view.View;

/**
 * A click listener that hands each click to its callback together with the id it was made with,
 * so one binding can tell its clickable views apart.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    public interface Listener extends ClickCallback {
    }

    private final ClickCallback callback;
    private final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }
}
