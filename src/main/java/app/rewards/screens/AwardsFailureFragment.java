/*
 * Shows a fixed failure screen for an awards step as a grey-backed list with a title row, a help
 * row and a link to more help. refreshData first resolves the awards context for the category
 * through the registry. setUser stores that context and calls refreshData again, and this second
 * pass builds the rows into rowCache and stops the refresh indicator.
 */
package app.rewards.screens;

import android.graphics.Color;

import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.content.Category;
import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;
import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.rewards.items.FailureHelpModel;
import app.rewards.items.ItemModel2;
import app.rewards.items.ItemSourceModel;
import listitems.ProgressState;
import app.ui.list.PlainListFragment;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class AwardsFailureFragment extends PlainListFragment {

    /**
     * The same adapter is kept for the whole life of the fragment: createItemProvider hands it to
     * the list base class, and each refresh commits a new set of rows into it through
     * ItemStreamBuilder.
     */
    private final ItemStreamAdapter rowCache = new ItemStreamAdapter();
    /**
     * Null until the registry callback runs; refreshData checks it to choose between looking up
     * the context and building rows.
     */
    private AwardsContext currentUser;

    public AwardsFailureFragment() {
        super(new ItemBackground(Color.parseColor("#EFEFEF")), AwardsContext.stepFragmentTag("FAILURE"));
    }

    private void setUser(AwardsContext context) {
        currentUser = context;
        refreshData();
    }

    public static AwardsFailureFragment newInstance(Category category) {
        AwardsFailureFragment fragment = new AwardsFailureFragment();
        fragment.setArguments(BaseItemFragment.newArguments(category, null));
        return fragment;
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return rowCache;
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (currentUser == null) {
            // The callback goes through setUser, which calls refreshData again with a non-null
            // context, so stopRefreshing is left to that second pass.
            AwardsContextRegistry.getInstance().withContext(getCategory().id, c -> setUser(c));
        } else {
            new ItemStreamBuilder(this, rowCache).start()
                    .add(new ItemSourceModel(
                            currentUser,
                            MallcommApplication.lookupString(R.string.item_awards_failure)
                    ))
                    .add(new ProgressState(getContext(), 50))
                    .add(new FailureHelpModel(currentUser))
                    .add(new ProgressState(getContext(), 32))
                    .add(new ItemModel2(
                            currentUser,
                            ItemModel2.ItemDetails.defaults().build(),
                            ItemModel2.ActionKind.KnowledgeBaseCrossStore,
                            MallcommApplication.lookupString(R.string.item_more_help_awards)
                    ))
                    .commit();

            stopRefreshing();
        }
    }

    @Override
    public String getFragmentTag() {
        // Combines the step name with the category, while the tag given to the constructor is
        // built from the step name alone.
        return AwardsContext.stepFragmentTagForAward("FAILURE", getCategory());
    }
}
