package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;

/**
 * The row of the awards failure screen that opens the awards help.
 */
public class FailureHelpModel {
    private final AwardsContext context;

    public FailureHelpModel(AwardsContext context) {
        this.context = context;
    }

    public AwardsContext getContext() {
        return context;
    }

    public void onClick(View view) {
        AwardsContextRegistry.openAwardsHelp();
    }
}
