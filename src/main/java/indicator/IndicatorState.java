package indicator;

import android.view.View;

/**
 * A thin indicator bar: its colour, its thickness in pixels (set through
 * ProgressBindingAdapters.setProgress) and its state, 0 for inactive and any other value for
 * active. setIndicatorState is the binding adapter for the state.
 */
public interface IndicatorState {

    int getColor();

    int getProgress();

    int getState();

    static void setIndicatorState(View view, int state) {
        view.setActivated(state != 0);
    }
}
