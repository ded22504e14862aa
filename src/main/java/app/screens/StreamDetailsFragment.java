/*
 * Shows the detail page of one stream item together with its linked streams. refreshData fetches
 * the item with the current fetch policy; onStreamLoaded resets that policy, chooses a detail
 * model in createDetail, reads linked streams from the offline store and builds one item group
 * around the model. The chosen model is kept as currentDetail for the Document menu action and for
 * pausing media. playbackPending makes pauseMedia act once each time the fragment becomes visible.
 */
package app.screens;

import android.os.Bundle;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MenuHelper;
import common.ArrayUtils;
import app.content.SpacingDecorationItem;
import app.content.DateRangeTextItem;
import app.content.ItemModel;
import app.content.ItemStreamBuilder;
import app.content.StreamViewModel;
import app.content.ContentViewModel;
import app.content.StreamViewModel2;
import app.content.StreamBannerItem;
import app.content.ToggleState;
import app.content.HtmlContentItem;
import app.ui.list.PlainListFragment;
import app.content.Category;
import app.content.ContentItem;
import listitems.ProgressState;
import session.UserSession;
import app.stream.FetchPolicy;
import app.stream.StreamManager;
import app.network.ApiResponse;
import java.util.List;

public class StreamDetailsFragment extends PlainListFragment {

    // Static

    public static BaseItemFragment newInstance(Category itemCategory, ContentItem item, List<Integer> streamIds, String title) {
        // The static type returned is BaseItemFragment, while the instance is a
        // StreamDetailsFragment.
        BaseItemFragment itemFragment = new StreamDetailsFragment();
        String streamTitle = title;
        if (streamTitle == null) {
            // Only a null title falls back to the category's title for this item; an empty title
            // is kept as given.
            streamTitle = itemCategory.titleFor(item);
        }
        Bundle args = BaseItemFragment.newArguments(itemCategory, streamTitle);
        args.putInt("streamid", item.getId());
        // The linked id list is stored as an int array, which readArguments reads back under the
        // same key.
        args.putIntArray("linkedStreamIds", ArrayUtils.toIntArray(streamIds));

        itemFragment.setArguments(args);
        return itemFragment;
    }

    private final ItemDelegate adapter = new SpacingDecorationItem();
    private int streamId = 0;
    private int[] linkedStreamIds = null;

    // Pausing
    private boolean playbackPending = true;

    // Detail item
    private ItemModel currentDetail = null;
    /**
     * Per instance, unlike the static policy in the favourites screen; it stays DEFAULT except
     * between a long refresh and the next load.
     */
    private FetchPolicy dataSource = FetchPolicy.DEFAULT;

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        // Despite its name, this Bundle carries the arguments set in newInstance; a missing
        // "streamid" gives 0.
        streamId = savedInstanceState.getInt("streamid");
        linkedStreamIds = savedInstanceState.getIntArray("linkedStreamIds");
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLongRefresh() {
        dataSource = FetchPolicy.REMOTE_OFFLINE;
        // The old detail is dropped, so the Document action is unavailable until the reload
        // finishes.
        currentDetail = null;
        // Reset states
        postEvent(null);
        super.onLongRefresh();
    }

    /**
     * Dynamic categories take the segue type from the item. The web list segue or a positive
     * webLinkId always gives a HtmlContentItem.
     */
    public ItemModel createDetail(int userId, Category category, ContentItem item) {
        // The segue type is read from this fragment's category, while the category parameter is
        // only passed on to the model constructors.
        SegueType segueType = getCategory().getSegueType();
        if (segueType.isDynamic()) {
            segueType = item.getSegueType();
        }
        // Any positive templateId, or the web list segue, skips this whole block and gives an
        // HtmlContentItem.
        if (segueType != SegueType.segue_web_list && item.templateId <= 0) {
            // segue2 gives a banner whatever the item type.
            if (segueType == SegueType.segue2) {
                return new StreamBannerItem(userId, category, item);
            }
            kindSwitch:
            switch (item.itemType) {
                case Standard:
                    if (segueType.isStandard()) {
                        // Categorised segues fall through to the next matching kind
                        switch (segueType) {
                            // The cases fall through. offers_categorised tries offer, event, job,
                            // then news. events_categorised starts at event, jobs_categorised at
                            // job, and news_categorised checks only news. For example,
                            // events_categorised with an item that is only news gives a
                            // ContentViewModel.
                            case segue_offers_categorised:
                                if (item.contentData.isOfferComplete()) {
                                    return new StreamViewModel2(userId, category, item);
                                }
                            case segue_events_categorised:
                                if (item.contentData.isEventComplete()) {
                                    return new DateRangeTextItem(userId, category, item);
                                }
                            case segue_jobs_categorised:
                                if (item.contentData.isJobComplete()) {
                                    return new StreamViewModel(userId, category, item);
                                }
                                break;
                            case segue_news_categorised:
                                break;
                            // Standard items under a standard segue that is not one of the four
                            // categorised ones leave the outer switch and become a plain
                            // ItemModel.
                            default:
                                break kindSwitch;
                        }
                        // Reached after news_categorised, or after jobs_categorised when the job
                        // data is incomplete; if the news data is also incomplete, the outer break
                        // gives a plain ItemModel.
                        if (item.contentData.isNewsComplete()) {
                            return new ContentViewModel(userId, category, item);
                        }
                    }
                    break;
                // Non-standard item types map straight to their model, whatever the segue.
                case Offer:
                    return new StreamViewModel2(userId, category, item);
                case Event:
                    return new DateRangeTextItem(userId, category, item);
                case Job:
                    return new StreamViewModel(userId, category, item);
                case News:
                    return new ContentViewModel(userId, category, item);
                default:
                    break;
            }
            // Reached for standard items that match no kind, for standard items under a segue that
            // is not standard, and for any other item type.
            return new ItemModel(userId, category, item);
        }
        return new HtmlContentItem(userId, category, item);
    }

    @Override
    public boolean canHandleMenuAction(final MenuHelper.MenuAction action) {
        switch (action) {
            case Document:
                // True only when a detail exists, is playing and is not a banner. A paused
                // StreamViewModel gives false, so the action is then passed to nobody.
                return currentDetail == null || !currentDetail.isPlaying() || currentDetail instanceof StreamBannerItem ? false : true;
            default:
                return super.canHandleMenuAction(action);
        }
    }

    @Override
    public void handleMenuAction(final MenuHelper.MenuAction action) {
        switch (action) {
            case Document:
                // Stops only the current detail; with no loaded detail the action does nothing.
                if (currentDetail != null)
                    currentDetail.stop();
                break;
            default:
                super.handleMenuAction(action);
                break;
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();

        final UserSession user = AppState.getInstance().getSession();

        // The callback captures the session read here, so the models use the same user id that was
        // sent with the request.
        StreamManager.getInstance().createItemTask(user, getCategory(), streamId, dataSource)
                .then(response -> onStreamLoaded(user, response));
    }

    private void onStreamLoaded(final UserSession user, ApiResponse response) {
        // Reset datasource
        dataSource = FetchPolicy.DEFAULT;

        if (response.isSuccessful() && response.getPayload() != null) {
            final ContentItem item = (ContentItem) response.getPayload();

            // An unavailable item builds nothing and posts no event, and the previous detail stays
            // in currentDetail.
            if (item.isAvailable()) {
                final Category category = getCategory();
                final ItemModel detailItem = createDetail(user.userId, category, item);

                // Prevent adding toggle view for web and banner detail views
                final boolean addToggleView = !(detailItem instanceof HtmlContentItem) && !(detailItem instanceof StreamBannerItem);

                // Linked streams are read from the offline store
                final ApiResponse linkedStreams =
                        StreamManager.getInstance().createItemsTask(user, getCategory(), linkedStreamIds, FetchPolicy.OFFLINE).get();

                final List subitems = (List) linkedStreams.getPayload();
                // Both dimensions are read through context, which must be set when this callback
                // runs.
                final int progressPadding = context.getResources().getDimensionPixelSize(2131099843);
                final int itemPadding = context.getResources().getDimensionPixelSize(2131099844);

                // Load the item and all options
                new ItemStreamBuilder(this, adapter)
                        .startNewItem().addItem(addToggleView ? new ToggleState(user.userId, category, item) : null)  // Toggle View
                        .addItems(detailItem.buildHeader(getListState(), item.itemType, itemPadding))                      // Header
                        .addItem(detailItem)                                                                          // Main detail item
                        .addItems(detailItem.buildButtons())                                                          // Main Footer
                        .addItems(detailItem.buildFooter(getListState(), item.itemType, itemPadding))                     // Footer
                        .addItems(detailItem.buildDetails(user.userId, category, subitems))                           // Linked streams
                        .addItem(new ProgressState(progressPadding))                                                  // Bottom padding
                        .build();

                // Send event and pause
                currentDetail = detailItem;
                // currentDetail is set before the event is posted, so listeners and pauseMedia see
                // the new model.
                postEvent(detailItem);
                pauseMedia();
            }
        } else if (response.isFailed()) {
            checkLocationEnabled();
        }

        stopRefreshing();
    }

    private void pauseMedia() {
        // Pause media if possible
        if (isTopLevel() && playbackPending) {
            // With no detail loaded the flag stays set, so the pause is applied when
            // onStreamLoaded calls this later.
            if (currentDetail != null) {
                currentDetail.pause();
                playbackPending = false;
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        // Becoming visible pauses the current detail if a pause is still pending.
        pauseMedia();
    }

    @Override
    public void onFragmentHidden() {
        // The next visible event or completed load pauses the current detail again.
        playbackPending = true;
    }

    @Override
    public String getFragmentTag() {
        // The stream id is part of the tag, so details of two streams in the same category get
        // different tags, for example "STREAM_DETAILS_4_17".
        return "STREAM_DETAILS_" + getCategory().getId() + "_" + streamId;
    }
}
