/*
 * Concrete holder that adds nothing beyond passing its view to BaseHolder.
 */
package ui.holders;

import android.view.View;

public class SimpleHolder extends BaseHolder {
    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
