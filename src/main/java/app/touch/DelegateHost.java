/*
 * Receives the touch delegates that descendant views register, each paired with its source view.
 */
package app.touch;

import android.view.TouchDelegate;
import android.view.View;

public interface DelegateHost {
    void addDelegate(View source, TouchDelegate target);
}
