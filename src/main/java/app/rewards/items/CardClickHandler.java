package app.rewards.items;

import android.view.View;

import app.awards.AwardsContextRegistry;

/**
 * Stands in the overview for the strip of recent awards while there are none; a tap opens the
 * awards help.
 */
public class CardClickHandler {

    public void onClick(View view) {
        AwardsContextRegistry.openAwardsHelp();
    }
}
