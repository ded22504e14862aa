/*
 * Shows the last step of the award flow as a list of rows built from a shared AwardsContext. The
 * first refreshData call finds no session, so it asks AwardsContextRegistry for the session keyed
 * by the category id. onSessionLoaded stores that session and calls refreshData again, and the
 * second pass builds the rows straight into the adapter. Both action rows are switched off with
 * setEnabled(false), and unlike the other step screens this one inflates no footer button stub.
 */
package app.rewards.screens;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.content.ItemStreamBuilder;
import app.content.ItemStreamAdapter;
import app.content.Category;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import app.models.ItemTextModel;
import listitems.ProgressState;
import app.ui.list.PlainListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import android.graphics.Color;
import android.os.Bundle;

public class StepFiveFragment extends PlainListFragment {

    /**
     * The adapter is created with the fragment and given to the base class through
     * createItemProvider, so every rebuild writes into this same instance.
     */
    private final ItemStreamAdapter adapter = new ItemStreamAdapter();
    private AwardsContext session;

    public StepFiveFragment() {
        // The base class gets a tag made from the step name only, while getFragmentTag returns one
        // built from the step name and the category.
        super(new ItemBackground(Color.parseColor("#EFEFEF")), AwardsContext.stepFragmentTag("FIVE"));
    }

    private void onSessionLoaded(AwardsContext session) {
        this.session = session;
        refreshData();
    }

    public static StepFiveFragment newInstance(Category category) {
        StepFiveFragment fragment = new StepFiveFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return adapter;
    }

    @Override
    public void refreshData() {
        startRefreshing();

        // With no session cached, the registry callback re-enters this method through
        // onSessionLoaded. The indicator started above is stopped only on that second pass.
        if (session == null)
            AwardsContextRegistry.getInstance().withContext(getCategory().id, this::onSessionLoaded);
        else {
            // ProgressState rows with 40, 28 and 28 separate the award text and the two action
            // rows.
            new ItemStreamBuilder(this, adapter).start()
                    .add(new ItemSourceModel(
                            session,
                            MallcommApplication.getAppString(R.string.awardYouCanGive)))
                    .add(new ItemTextModel(session))
                    .add(new ProgressState(getContext(), 40))
                    .add(new ItemModel2(session, ItemModel2.ItemDetails.forGiveAnAward().build(), ItemModel2.ActionKind.GiveAnAward, MallcommApplication.getAppString(R.string.rewardChooseAnotherAward)).setEnabled(false))
                    .add(new ProgressState(getContext(), 28))
                    .add(new ItemModel2(session, ItemModel2.ItemDetails.forGoBackToAwards().build(), ItemModel2.ActionKind.GoBackToAwards, MallcommApplication.getAppString(R.string.rewardGiveAnotherAward)).setEnabled(false))
                    .add(new ProgressState(getContext(), 28))
                    .build();

            // Stopped at once after build, because these rows need no network call.
            stopRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public String getFragmentTag() {
        return AwardsContext.stepFragmentTagForAward("FIVE", getCategory());
    }
}
