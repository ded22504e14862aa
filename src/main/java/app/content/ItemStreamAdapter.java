/*
 * Maps list-row model objects to RecyclerView view types and data-bound layouts, and decorates the
 * list with spacing and dividers. toItem looks up a payload's exact class in a static table built
 * from the ItemType constants and wraps the payload in a ListItem. createViewHolder later turns
 * that view type back into a layout through ItemType.fromViewType. attach adds two item
 * decorations that read rows back through the given adapter, so it needs that adapter to be the
 * one shown by the RecyclerView. Each instance also owns an ItemStateStore, handed out through
 * getCache.
 */
package app.content;

import app.models.FieldViewModel;
import app.rewards.items.ActionViewModel;
import app.rewards.items.ItemModel;
import app.models.ItemTextModel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;

import app.list.ListItem;
import app.list.SpanLayoutParams;
import app.list.ItemViewHolder;
import app.list.CategoryItemViewHolder;
import app.list.ItemDelegate;
import app.list.BaseListAdapter;

import listitems.SpacingItem;
import app.ui.items.Divider;
import listitems.ButtonLabelModel;
import listitems.CaptionItem;
import listitems.ProgressModel;
import listitems.FilterViewModel;

import java.util.HashMap;
import java.util.Map;

import app.ordering.viewmodel.DetailsViewModel;
import app.filters.Filter;
import app.ordering.ConfirmSuccessItem;
import app.ordering.viewmodel.ItemAdapter;
import app.ordering.viewmodel.ShopListViewModel;
import app.ordering.viewmodel.DetailItemViewModel;

import app.util.ItemStateStore;
import app.core.ListRow;

/**
 * Delegate the list adapter calls to turn payloads into rows and view types into holders; all
 * mapping data lives in the nested ItemType enum.
 */
public class ItemStreamAdapter extends ItemDelegate {

    /**
     * Built once when the class loads. Keys are exact model classes, so a subclass of a registered
     * model is not found and falls back to the empty row.
     */
    private static final Map<Class, ItemType> typeMap = buildTypeMap();

    /**
     * Inverts the enum into a class-to-constant lookup. Unknown contributes a null key, which
     * HashMap accepts; toItem only queries with getClass() of a real object, so that entry is
     * never hit. If two constants named the same class, the one declared later would overwrite the
     * earlier.
     */
    private static Map<Class, ItemType> buildTypeMap() {
        Map<Class, ItemType> types = new HashMap<>();
        for (ItemType itemType : ItemType.values()) {
            types.put(itemType.modelClass, itemType);
        }
        return types;
    }

    /**
     * One store per adapter instance, created eagerly and never replaced; this class only hands it
     * out.
     */
    private final ItemStateStore cache = new ItemStateStore();

    @Override
    public ListItem toItem(Object item) {
        // The runtime class, not the declared type, decides the row; for example a
        // ThumbnailImageItem payload yields view type 24 (ItemStreamRowOffer).
        Class cls = item.getClass();
        ItemType type = typeMap.get(cls);
        if (type != null) {
            // Payloads that are not a ListRow pass 0 as the second value.
            int viewType = (item instanceof ListRow) ? ((ListRow)item).getViewType() : 0;
            // The ListItem carries the enum's view type, which later selects the layout, and
            // separately the payload's own ListRow view type; a SegueItem becomes view type 60
            // plus whatever its ItemInfo reports.
            return new ListItem(type.viewType, viewType, item);
        }

        // An unmapped payload class is not an error; it becomes the shared ListItem.EMPTY row.
        return ListItem.EMPTY;
    }

    /**
     * Receives a view type that toItem produced earlier through ItemType.viewType.
     */
    @Override
    public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any value not declared in ItemType resolves to Unknown, so an unexpected view type
        // inflates the empty cell layout instead of failing.
        int layoutId = ItemType.fromViewType(viewType).layoutResId;
        // attachToParent is false because RecyclerView adds the holder's view to the parent itself
        // during layout.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // Every view type shares one holder class that keeps the generated binding.
        CategoryItemViewHolder holder = new CategoryItemViewHolder(binding);

        // Search rows are the only ones kept from recycling, so the search field keeps its state.
        if (viewType == ItemType.SearchView.viewType) {
            // RecyclerView does not put a non-recyclable holder into its pool, so this layout is
            // never reused for another row.
            holder.setIsRecyclable(false);
        }

        return holder;
    }

    /**
     * Both decorations look rows up with adapter.getItem by adapter position. Calling this more
     * than once on the same RecyclerView stacks duplicate decorations.
     */
    @Override
    public void attach(Context context, final RecyclerView recyclerView, final BaseListAdapter adapter) {
        // The decoration is a SpanLayoutParams built with the pack grid spacing dimension; its
        // inherited spanSize field supplies every gap set below.
        recyclerView.addItemDecoration(new SpanLayoutParams(MallcommApplication.getDimension(R.dimen.pack_grid_spacing)) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                try {
                    // CardView children get vertical spacing only: the first position gets a top
                    // gap, and the position for which position + 1 equals state.getItemCount() gets a bottom
                    // gap.
                    if (view instanceof CardView) {
                        int position = parent.getChildAdapterPosition(view);
                        // With 10 items, position 0 gets a top gap and position 9 (9 + 1 == 10)
                        // gets a bottom gap; positions 1 to 8 get none.
                        if (position == 0) {
                            outRect.top = this.spanSize;
                        } else {
                            // The increment turns the zero-based index into a count so it can be
                            // compared with getItemCount.
                            position++;
                            if (position == state.getItemCount()) {
                                outRect.bottom = this.spanSize;
                            }
                        }
                    } else if (DeviceHelper.isTablet()) {
                        // On tablets only ThumbnailImageItem and ProfileImageItem rows are inset;
                        // all other non-card rows keep zero offsets.
                        int position = parent.getChildAdapterPosition(view);
                        ListItem item = adapter.getItem(position);
                        if (item.payloadAs(ThumbnailImageItem.class) != null || item.payloadAs(ProfileImageItem.class) != null) {
                            // With spanSize 30, left and right get 30 and top and bottom get 10
                            // (integer 30 / 3). The first row's top and the last row's bottom are
                            // raised to the full 30.
                            int spacing = this.spanSize;
                            outRect.left = spacing;
                            outRect.right = spacing;
                            outRect.top = spacing / 3;
                            outRect.bottom = spacing / 3;
                            if (position == 0) {
                                outRect.top = spacing;
                            } else {
                                position++;
                                if (position == state.getItemCount()) {
                                    outRect.bottom = this.spanSize;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Dividers are drawn only when enabled in resources
        if (MallcommApplication.getBoolean(R.bool.show_card_dividers)) {
            // Read once when attach runs; the margin, thickness and paint are captured by the
            // decoration and reused on every frame.
            final int xMargin = MallcommApplication.getDimension(R.dimen.pack_default_margin);
            final int dividerHeight = MallcommApplication.getDimension(R.dimen.cell_divider_thickness);
            final int dividerColor = MallcommApplication.getColorRes(R.color.divider_color);
            // The stroke width equals the divider thickness and the cap is BUTT, so each line is
            // exactly right minus left long, with no overhang at the ends.
            final Paint iconPaint = new Paint();
            iconPaint.setStyle(Paint.Style.STROKE);
            iconPaint.setStrokeCap(Paint.Cap.BUTT);
            iconPaint.setStrokeWidth(dividerHeight);
            iconPaint.setColor(dividerColor);

            // The divider will be drawn at the bottom of each view which is not a Caption
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // The line spans the list width minus its horizontal padding and the default
                    // margin on both sides.
                    int left = parent.getPaddingLeft() + xMargin;
                    int right = parent.getWidth() - parent.getPaddingRight() - xMargin;
                    // Only attached children are visited, so dividers are worked out each frame
                    // for the rows on screen.
                    int childCount = parent.getChildCount();

                    // Loop through each item and render the divider
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        // The next row is fetched from the adapter rather than from the children,
                        // so it is found even when it is off screen.
                        int position = parent.getChildAdapterPosition(child);
                        ListItem item = adapter.getItem(position);

                        // Stop drawing once a ListItemViewModel is found
                        if (item.payloadAs(ListItemViewModel.class) != null)
                            return;

                        // Check if this item should show a divider
                        boolean showDivider = item.payloadAs(CaptionItem.class) == null;

                        // If showDivider = true, handle an edge case where it should not be shown.
                        // The edge case exists when this CELL is the last non CAPTION in a SECTION and the next item is a CAPTION.
                        if (showDivider) {
                            // Get the next position and find the next item
                            position++;
                            // Check the usual position range
                            if (position < adapter.getItemCount()) {
                                // Get the next item
                                ListItem nextItem = adapter.getItem(position);
                                // Update showDivider. If the next item is a caption then we should not render.
                                showDivider = nextItem.payloadAs(CaptionItem.class) == null;
                            }
                        }

                        // A row with no following row, the last in the adapter, keeps showDivider
                        // true and gets a line below it.
                        if (showDivider) {
                            // Draw the divider
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                            // The stroke is centred on the path, so offsetting by half the
                            // thickness puts the whole line below the child's margin. With
                            // thickness 2, y = bottom + margin + 1, and the stroke covers bottom +
                            // margin to bottom + margin + 2.
                            float iconPaintTop = child.getBottom() + params.bottomMargin + (dividerHeight / 2);
                            // onDrawOver runs after the rows are drawn, so the line sits on top of
                            // any row content it overlaps.
                            c.drawLine(left, iconPaintTop, right, iconPaintTop, iconPaint);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the same store on every call for the lifetime of this adapter.
     */
    public ItemStateStore getCache() {
        return cache;
    }

    /**
     * One table tying each row kind to its view-type id, the model class that selects it in
     * toItem, and the layout createViewHolder inflates. Ids come in bands with gaps (0–13, 20–27,
     * 30–37, 120–148 and so on). They must stay unique, because fromViewType returns the first
     * match in declaration order.
     */
    public enum ItemType {
        /**
         * Has no model class, so toItem never produces it; it is reached only as the fallback of
         * fromViewType and inflates the empty cell.
         */
        Unknown(0, null, R.layout.list_cell_empty),
        /**
         * The only view type that createViewHolder marks as non-recyclable.
         */
        SearchView(1, FilterViewModel.class, R.layout.list_cell_search),
        LabelPlain(2, ButtonLabelModel.class, R.layout.list_cell_label),
        /**
         * Caption rows get no divider under them, and neither does the row directly before them.
         */
        LabelSection(3, CaptionItem.class, R.layout.list_cell_label_section),
        GridView(4, listitems.GridItem.class, R.layout.list_cell_grid),
        FooterSpacer(5, SpacingItem.class, R.layout.list_cell_footer),
        VerticalSpacer(6, listitems.ProgressState.class, R.layout.list_cell_vertical),
        HorizontalDivider(7, Divider.class, R.layout.list_cell_divider),
        ProgressBarView(8, ProgressModel.class, R.layout.list_cell_progress_bar),
        CarouselView(9, app.ui.items.ItemCollection.class, R.layout.list_cell_carousel),
        FilterTabs(10, app.form.TabActionModel.class, R.layout.fragment_filter_tabs),
        FilterHeader(11, app.form.TextFieldModel.class, R.layout.fragment_filter_header),
        FilterButton(12, app.form.ButtonModel.class, R.layout.fragment_filter_button),
        FilterOption(13, app.form.FormattedTextModel.class, R.layout.fragment_filter),

        ItemStreamRow(20, BadgeViewModel.class, R.layout.fragment_item_stream),
        /**
         * When the divider decoration reaches a visible row with this payload, it stops drawing
         * lines for the rest of that frame.
         */
        ItemStreamRowHome(21, ListItemViewModel.class, R.layout.fragment_item_stream_full),
        ItemStreamRowStandard(22, StreamModel2.class, R.layout.fragment_item_stream_row),
        ItemStreamRowNews(23, LabelImageItem.class, R.layout.fragment_item_stream_news),
        /**
         * Together with ItemStreamRowEvent, the only row kinds given side insets on tablets.
         */
        ItemStreamRowOffer(24, ThumbnailImageItem.class, R.layout.fragment_item_stream_offer),
        ItemStreamRowEvent(25, ProfileImageItem.class, R.layout.fragment_item_stream_event),
        ItemStreamRowJob(26, StreamModel.class, R.layout.fragment_item_stream_job),
        ItemStreamRowLinked(27, ListItemModel.class, R.layout.fragment_item_stream_linked),
        /**
         * This app.content.ItemModel, the app.ordering.viewmodel.ItemModel of ItemFoodAddon and
         * the imported app.rewards.items.ItemModel of ItemAwardsReceivedPersonRow are distinct
         * classes, so each maps to its own row.
         */
        ItemStreamDetails(30, app.content.ItemModel.class, R.layout.fragment_item_details),
        ItemStreamDetailsDocument(31, StreamBannerItem.class, R.layout.fragment_item_details_document),
        ItemStreamDetailsWebview(32, HtmlContentItem.class, R.layout.fragment_item_details_webview),
        ItemStreamDetailsOffer(33, StreamViewModel2.class, R.layout.fragment_item_details_offer),
        ItemStreamDetailsEvent(34, DateRangeTextItem.class, R.layout.fragment_item_details_event),
        ItemStreamDetailsImage(35, ToggleState.class, R.layout.fragment_item_details_image),
        ItemStreamDetailsJob(36, StreamViewModel.class, R.layout.fragment_item_details_job),
        ItemStreamDetailsNews(37, ContentViewModel.class, R.layout.fragment_item_details_news),
        ItemLocal(40, OfferItemViewModel.class, R.layout.fragment_local_item),
        ItemLocalDetails(41, DescriptionItemViewModel.class, R.layout.fragment_local_description),
        ItemResponseButton(50, ConfirmDialogItem.class, R.layout.list_cell_response_button),
        ItemResponseButtonPair(51, YesNoItemPair.class, R.layout.list_cell_response_button_pair),
        /**
         * SegueItem and SeguePair payloads also report their own ListRow view type, which toItem
         * stores next to this one.
         */
        ItemActionButton(60, SegueItem.class, R.layout.list_cell_action),
        ItemActionButtonPair(61, SeguePair.class, R.layout.list_cell_action_pair),
        ItemMovie(70, SelectableListItem.class, R.layout.list_cell_movie),
        ItemMovieTime(71, ChoiceItem.class, R.layout.list_cell_movie_time),
        ItemFoodCategoryHeader(80, ShopListViewModel.class, R.layout.fragment_food_category_header),
        ItemFoodCategoryRow(81, app.ordering.viewmodel.ShopItemViewModel.class, R.layout.fragment_food_category_row),
        ItemFoodProductHeader(82, app.ordering.viewmodel.ImageModel.class, R.layout.fragment_food_product_header),
        ItemFoodProductRow(83, app.ordering.viewmodel.ImageState.class, R.layout.fragment_food_product_row),
        ItemFoodProductDescription(84, app.ordering.viewmodel.CounterModel.class, R.layout.fragment_food_product_description),
        ItemFoodProductAdd(85, app.ordering.viewmodel.FoodAddItem.class, R.layout.fragment_food_product_add_row),
        ItemFoodBasketViewButton(86, app.ordering.viewmodel.FoodProductViewModel.class, R.layout.fragment_food_basket_view_button),
        ItemFoodBasketGoToCheckout(87, app.ordering.viewmodel.ButtonViewModel.class, R.layout.fragment_food_basket_go_to_checkout),
        ItemFoodBasketItem(88, app.ordering.viewmodel.ModelItem.class, R.layout.fragment_food_basket_item),
        ItemFoodBasketPriceBreakdown(89, app.ordering.viewmodel.ProfileViewModel.class, R.layout.fragment_food_basket_price_breakdown),
        ItemFoodDimension(90, DetailsViewModel.class, R.layout.fragment_food_dimension),
        ItemFoodDimensionGroup(91, app.ordering.viewmodel.DetailModel.class, R.layout.fragment_food_dimension_group),
        ItemFoodAddon(92, app.ordering.viewmodel.ItemModel.class, R.layout.fragment_food_addon),
        ItemFoodAddonGroup(93, ItemAdapter.class, R.layout.fragment_food_addon_group),
        ItemFoodCheckoutDeliveryOption(94, app.ordering.viewmodel.FormUtils.class, R.layout.fragment_food_checkout_delivery_option),
        ItemFoodCheckoutDiscountCode(95, app.ordering.viewmodel.SelectionModel.class, R.layout.fragment_food_checkout_discount_code),
        ItemFoodCheckoutGoToPay(96, DetailItemViewModel.class, R.layout.fragment_food_checkout_go_to_pay),
        ItemFoodOrderSummary(97, app.ordering.viewmodel.OrderDetailViewModel.class, R.layout.fragment_food_order_summary),
        ItemFoodOrderSummaryItem(98, app.ordering.viewmodel.DetailState.class, R.layout.fragment_food_order_summary_item),
        ItemFoodOrderSummaryValue(99, app.ordering.viewmodel.SummaryItem.class, R.layout.fragment_food_order_summary_value),
        ItemFoodCheckoutPaymentOption(100, app.ordering.viewmodel.StatusModel.class, R.layout.fragment_food_checkout_payment_option),
        ItemFoodCheckoutPaymentComplete(101, app.ordering.viewmodel.ItemViewModel.class, R.layout.fragment_food_checkout_payment_complete),
        ItemFoodOrderConfirmBackToMenu(102, Filter.class, R.layout.fragment_food_order_confirm_back_to_menu),
        ItemFoodOrderConfirmSuccess(103, ConfirmSuccessItem.class, R.layout.fragment_food_order_confirm_success),
        ItemFoodOrderStore(104, app.ordering.viewmodel.MallItem.class, R.layout.fragment_food_order_store),
        ItemFoodOrderDispute(105, app.ordering.viewmodel.SwitchViewModel.class, R.layout.fragment_food_order_dispute),
        ItemFoodOrderRow(106, app.ordering.OrderItem.class, R.layout.fragment_food_order_row),

        //
        // Awards
        //
        ItemAwardsButton(120, app.rewards.items.ItemModel2.class, R.layout.fragment_awards_button),
        ItemAwardsProfileHeader(121, app.awards.ProfileHeaderItem.class, R.layout.fragment_awards_profile_header),
        ItemAwardsLabel(122, app.rewards.items.RowItem.class, R.layout.fragment_awards_label),
        ItemAwardsAwardSelectionRow(123, app.models.AwardTypeItem.class, R.layout.fragment_awards_award_selection_row),
        ItemAwardsPersonAwardDetails(124, app.models.ListingModel.class, R.layout.fragment_awards_person_award_details),
        ItemAwardsPersonSelection(125, app.settings.Settings.class, R.layout.fragment_awards_person_selection),
        ItemAwardsPersonSelectionRow(126, app.models.RecipientItem.class, R.layout.fragment_awards_person_selection_row),
        ItemAwardsPersonStoreHeaderRow(127, app.models.AccountHeader.class, R.layout.fragment_awards_person_store_header),
        ItemAwardsReason(128, FieldViewModel.class, R.layout.fragment_awards_reason),
        ItemAwardsSelectionGrid(129, app.awards.ButtonAction.class, R.layout.fragment_awards_selection_grid),
        ItemAwardsSmallAwardSummaryIcon(130, app.rewards.items.SelectionState.class, R.layout.fragment_awards_small_award_summary_icon),
        ItemAwardsTitle(131, app.models.ProductSummary.class, R.layout.fragment_awards_title),
        ItemAwardsStepTitle(132, app.models.SectionHeader.class, R.layout.fragment_awards_step_title),
        ItemAwardsSubtitle(133, app.models.TextItemModel.class, R.layout.fragment_awards_subtitle),
        ItemAwardsButtonText(134, app.rewards.items.ProductViewState.class, R.layout.fragment_awards_button_text),
        ItemAwardsInformationBar(135, app.models.CardState.class, R.layout.fragment_awards_information_bar),
        ItemAwardsHeader(136, app.rewards.items.ItemSourceModel.class, R.layout.fragment_awards_header),
        ItemAwardsLabelBackground(137, app.rewards.items.TextViewModel.class, R.layout.fragment_awards_label_background),
        ItemAwardsSubmitted(138, ItemTextModel.class, R.layout.fragment_awards_submitted),
        ItemAwardsHistoryRow(139, app.rewards.items.CardItem.class, R.layout.fragment_awards_history_row),
        ItemAwardsReceivedAwardTypeHeader(140, app.rewards.items.ItemHeaderModel.class, R.layout.fragment_awards_received_award_type_header),
        ItemAwardsReceivedAwardTypeRow(141, app.rewards.items.AwardTypeItem.class, R.layout.fragment_awards_received_award_type_row),
        ItemAwardsReceivedAwardRow(142, ActionViewModel.class, R.layout.fragment_awards_received_award_row),
        ItemAwardsReceivedPersonRow(143, ItemModel.class, R.layout.fragment_awards_received_person_row),
        ItemAwardsEmpty(144, app.rewards.items.CardClickHandler.class, R.layout.fragment_awards_empty),
        ItemAwardsEmptyList(145, app.rewards.items.ListViewModel.class, R.layout.fragment_awards_empty_list),
        ItemAwardsPersonSelectionNoResults(146, app.models.AwardsFooter.class, R.layout.fragment_awards_person_selection_no_results),
        ItemAwardsPersonSelectionCantFind(147, app.models.ItemFooter.class, R.layout.fragment_awards_person_selection_cant_find),
        ItemAwardsPersonSelectionFailure(148, app.rewards.items.FailureHelpModel.class, R.layout.fragment_awards_person_selection_failure),

        //
        // Portfolio
        //
        ItemPortfolioSwitchOption(160, app.options.SearchState.class, R.layout.fragment_portfolio_switch_option);

        /**
         * Integer id given to RecyclerView and matched again by fromViewType.
         */
        public final int viewType;
        /**
         * Exact class used as the typeMap key; null only for Unknown.
         */
        public final Class modelClass;
        /**
         * Layout resource inflated through data binding for this row kind.
         */
        public final int layoutResId;

        ItemType(int viewType, Class modelClass, int layoutResId) {
            this.viewType = viewType;
            this.modelClass = modelClass;
            this.layoutResId = layoutResId;
        }

        /**
         * Scans a fresh values() array in declaration order on each call. An id that matches no
         * constant, such as 15 in the gap between 13 and 20, returns Unknown.
         */
        public static ItemType fromViewType(int value) {
            for (ItemType item : ItemType.values()) {
                if (item.viewType == value)
                    return item;
            }

            return ItemType.Unknown;
        }
    }
}
