/*
 * Maps Android layout resources to data-binding objects for the data binding framework. A static
 * SparseIntArray turns a layout resource id into a small local number from 1 to 162. getDataBinder
 * switches on that number, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding class around the view or views. A second table,
 * built lazily in the nested LayoutTagLookup holder, turns such a tag string back into its
 * resource id for getLayoutId, and collectDependencies names one further mapper from the androidx
 * base-adapters module. Both tables are filled once in static initializers and only read
 * afterwards.
 */
package com.fenvaza.mallcomm;

import app.ui.binding.ActivityAppBinding;
import app.ui.binding.ItemAwardsProfileHeaderBinding;
import app.ui.binding.ItemFoodCheckoutGoToPayBinding;
import app.ui.binding.ItemListFragmentBinding;
import app.ui.binding.ItemStreamRowIndicatorsBinding;
import app.ui.binding.PreloginRegisterCentreBinding;
import app.ui.binding.DialogOptionsPickerSearchableItemBinding;
import app.ui.binding.TextFieldBinding;
import app.ui.binding.ClickableFrameBinding;
import app.ui.binding.PagerBinding;
import app.ui.binding.StreamBinding;
import app.ui.binding.HeaderBinding;
import app.ui.binding.FormBinding;
import app.ui.binding.ItemAwardsReceivedAwardRowBinding;
import app.ui.binding.ItemFoodCheckoutPaymentOptionBinding;
import app.ui.binding.ItemLocalBinding;
import app.ui.binding.ItemStreamRowLinkedBinding;
import app.ui.binding.PreloginRegisterDetailsBinding;
import app.ui.binding.BadgeBinding;
import app.ui.binding.WebImageCardBinding;
import app.ui.binding.ClickableFrameBinding2;
import app.ui.binding.WebContentBinding;
import app.ui.binding.StreamRowBinding;
import app.ui.binding.FieldSelectionBinding;
import app.ui.binding.FragmentMyProfileBinding;
import app.ui.binding.ItemAwardsReceivedAwardTypeRowBinding;
import app.ui.binding.ItemFoodOrderConfirmSuccessBinding;
import app.ui.binding.ItemMovieBinding;
import app.ui.binding.ItemStreamRowOfferBinding;
import app.ui.binding.PreloginRegisterPasswordPoliciesBinding;
import app.ui.binding.ProfileFormBinding;
import app.ui.binding.AvatarRowBinding;
import app.ui.binding.ClickableFrameBinding3;
import app.ui.binding.ToggleRowBinding;
import app.ui.binding.StreamContainerBinding;
import app.ui.binding.PreloginPoliciesBinding;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.ButtonBinding;
import app.ui.binding.OrderCardBinding;
import app.ui.binding.ListFragmentBinding;
import app.ui.binding.ProgressBinding;
import app.ui.binding.PreloginFormBinding;
import app.ui.binding.ItemActionButtonPairBinding;
import app.ui.binding.ItemAwardsSmallAwardSummaryIconBinding;
import app.ui.binding.ItemFoodOrderStoreBinding;
import app.ui.binding.ItemPortfolioSwitchOptionBinding;
import app.ui.binding.ItemViewCarouselBinding;
import app.ui.binding.ProfileFieldBinding;
import app.ui.binding.ItemAwardsAwardSelectionRowBinding;
import app.ui.binding.ItemAwardsStepTitleBinding;
import app.ui.binding.ItemFoodOrderSummaryBinding;
import app.ui.binding.ItemResponseButtonBinding;
import app.ui.binding.ItemViewGridBinding;
import app.ui.binding.ProfileFieldCheckboxBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.QuadTextBinding;
import app.ui.binding.ResponseButtonsBinding;
import app.ui.binding.FrameTextBinding;
import app.ui.binding.TextInputFieldBinding;
import app.ui.binding.ClickableTextBinding;
import app.ui.binding.SimpleTextBinding;
import app.ui.binding.SummaryRowBinding;
import app.ui.binding.StreamDetailsBinding;
import app.ui.binding.CaptionBinding;
import app.ui.binding.ImageOverlayBinding;
import app.ui.binding.ClickableItemBinding;
import app.ui.binding.ProductPriceBinding;
import app.ui.binding.FoodAddBinding;
import binding.FoodAddInternalBinding;
import app.ui.binding.StreamBannerDetailsBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.PreloginFragmentBinding;
import app.ui.binding.ActionButtonBinding;
import app.ui.binding.ToggleImageBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.StreamDetailsBinding2;
import app.ui.binding.ProgressBarBindingImpl;
import app.ui.binding.PreloginFormBindingImpl;
import app.ui.binding.ClickableRowBindingImpl;
import app.ui.binding.ListItemBindingImpl;
import app.ui.binding.ButtonBindingImpl;
import app.ui.binding.FoodProductItemBinding;
import app.ui.binding.ToggleImageGroupBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.PreloginFormBinding2;
import app.ui.binding.ItemAwardsHeaderBinding;
import app.ui.binding.ItemFilterHeaderBinding;
import app.ui.binding.ItemFoodProductAddonBinding;
import app.ui.binding.ItemStreamDetailsImageBinding;
import app.ui.binding.ItemViewUnknownBinding;
import app.ui.binding.StandardPreloginRegisterCentreBinding;
import binding.StandardPreloginForgottenPasswordBinding;
import app.ui.binding.StorageSettingsBinding;
import app.ui.binding.CardItemBinding;
import app.ui.binding.TabActionBinding2;
import app.ui.binding.LabelBinding;
import app.ui.binding.ToggleTextBinding;
import app.ui.binding.PreloginBinding;
import app.ui.binding.ScrollContentBinding2;
import app.ui.binding.MainScreenBindingImpl;
import app.ui.binding.TitleRowBinding;
import app.ui.binding.ToggleRowBinding2;
import app.ui.binding.SingleTextBinding2;
import app.ui.binding.TextVisibilityBinding;
import app.ui.binding.FieldFormBinding;
import app.ui.binding.ScrollContentBinding3;
import app.ui.binding.ReportReviewBinding;
import app.ui.binding.TextBinding;
import app.ui.binding.ClickableFrameBinding4;
import app.ui.binding.ItemDetailsBinding;
import app.ui.binding.StreamDetailsBinding3;
import app.ui.binding.CheckboxFieldBinding;
import app.ui.binding.PreloginFormBinding3;
import app.ui.binding.HeaderItemBinding;
import app.ui.binding.DrawableRowBinding;
import app.ui.binding.MultiActionBinding;
import app.ui.binding.ItemLabelBinding;
import app.ui.binding.StreamDetailsBinding4;
import app.ui.binding.FieldInputBinding2;
import app.ui.binding.PolicyCheckboxesBinding;
import app.ui.binding.ClickableImageBinding;
import app.ui.binding.PriceItemBinding;
import app.ui.binding.ProfileSummaryBinding;
import app.ui.binding.ImageCardBinding2;
import app.ui.binding.StreamDetailsBinding5;
import app.ui.binding.PreloginPasswordBinding;
import app.ui.binding.PreloginFormBinding4;
import app.ui.binding.DialogFrameBinding;
import app.ui.binding.FieldViewBinding;
import app.ui.binding.BasketButtonBinding;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.StreamDetailsBinding6;
import app.ui.binding.PreloginPhoneFieldBinding;
import app.ui.binding.DialogDevLogBinding;
import app.ui.binding.ItemAwardsPersonSelectionCantFindBinding;
import app.ui.binding.ItemFoodBasketViewButtonInternalBinding;
import app.ui.binding.ItemFooterSpacerBinding;
import app.ui.binding.ItemStreamDetailsWebviewBinding;
import app.ui.binding.PreloginFieldSelectionBinding;
import app.ui.binding.DialogDisputeOrderBinding;
import app.ui.binding.ItemAwardsPersonSelectionFailureBinding;
import app.ui.binding.ClickableImageRowBinding;
import app.ui.binding.IndicatorBinding;
import app.ui.binding.StreamRowBinding2;
import app.ui.binding.PreloginSelectionBinding;
import app.ui.binding.LoginFieldBinding;
import app.ui.binding.ClickRowBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.ImageBinding2;
import app.ui.binding.StreamContainerBinding2;
import app.ui.binding.PreloginBinding2;
import app.ui.binding.ActionRowBinding;
import app.ui.binding.CardActionBinding;
import app.ui.binding.MenuRowBinding;
import app.ui.binding.ListScreenBinding2;
import app.ui.binding.StreamRowBinding3;
import app.ui.binding.PreloginBinding3;
import app.ui.binding.ActionRowBinding2;
import app.ui.binding.FooterBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.ListItemBinding;
import app.ui.binding.DialogNotificationsPortfolioSwitchBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields: every lookup reads the two static tables, so separate instances answer
 * identically and the three public methods may be called in any order. A layout is known here only
 * if its R.layout id was put into layoutIdLookup; for any other id getDataBinder returns null, and
 * for a tag absent from LayoutTagLookup getLayoutId returns 0. Adding a data-bound layout
 * therefore takes a new local constant, a put in each static block and a case in the single-view
 * switch, plus a case in the array switch if its binding class is built from a View array.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats 0 as "not one of these layouts"; a constant of 0 would make its
   * layout look unknown. The numbers run from 1 to 162 in alphabetical order of layout name. They
   * only need to be distinct and positive, and they never leave this class.
   */
  private static final int LAYOUT_ACTIVITYAPP = 1;

  /**
   * Layout content_storage_management_layout gets 2, and its case in getDataBinder builds
   * StorageSettingsBinding. The binding class for a layout therefore cannot be found from the
   * layout's name. The switch case for the constant is the only place that pairs the two.
   */
  private static final int LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT = 2;

  private static final int LAYOUT_DEVMODELIST = 3;

  private static final int LAYOUT_DIALOGAWARDSAWARDINFORMATION = 4;

  private static final int LAYOUT_DIALOGAWARDSAWARDRECEIVED = 5;

  /**
   * Layouts dialog_container (6) and dialog_container_bottom_sheet (7) are separate entries with
   * separate tags and separate binding classes, ClickableImageBinding and DialogFrameBinding. A
   * view inflated from one cannot be bound through the other's number, because the tag check
   * inside the case rejects it.
   */
  private static final int LAYOUT_DIALOGCONTAINER = 6;

  private static final int LAYOUT_DIALOGCONTAINERBOTTOMSHEET = 7;

  private static final int LAYOUT_DIALOGDEVLOG = 8;

  private static final int LAYOUT_DIALOGDISPUTEORDER = 9;

  private static final int LAYOUT_DIALOGITEMFEEDBACK = 10;

  private static final int LAYOUT_DIALOGMESSAGE = 11;

  private static final int LAYOUT_DIALOGMESSAGECANCELOK = 12;

  private static final int LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH = 13;

  private static final int LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM = 14;

  private static final int LAYOUT_DIALOGSHIPPINGADDRESS = 15;

  private static final int LAYOUT_DRAWERMENUITEM = 16;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 17;

  private static final int LAYOUT_FRAGMENTMYPROFILEFIELDS = 18;

  private static final int LAYOUT_ITEMACTIONBUTTON = 19;

  private static final int LAYOUT_ITEMACTIONBUTTONPAIR = 20;

  /**
   * Values 21 to 50 are the thirty item_awards_ layouts. The case labels in both switches name
   * these constants rather than repeating the numbers, so giving a layout another number only
   * means changing its constant here, as long as the new value stays positive and unique.
   */
  private static final int LAYOUT_ITEMAWARDSAWARDSELECTIONROW = 21;

  private static final int LAYOUT_ITEMAWARDSBUTTON = 22;

  private static final int LAYOUT_ITEMAWARDSBUTTONFOOTER = 23;

  private static final int LAYOUT_ITEMAWARDSBUTTONTEXT = 24;

  private static final int LAYOUT_ITEMAWARDSEMPTY = 25;

  private static final int LAYOUT_ITEMAWARDSEMPTYLIST = 26;

  private static final int LAYOUT_ITEMAWARDSHEADER = 27;

  private static final int LAYOUT_ITEMAWARDSHISTORYROW = 28;

  private static final int LAYOUT_ITEMAWARDSINFORMATIONBAR = 29;

  private static final int LAYOUT_ITEMAWARDSLABEL = 30;

  private static final int LAYOUT_ITEMAWARDSLABELBACKGROUND = 31;

  private static final int LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS = 32;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTION = 33;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND = 34;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE = 35;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS = 36;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONROW = 37;

  private static final int LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW = 38;

  private static final int LAYOUT_ITEMAWARDSPROFILEHEADER = 39;

  private static final int LAYOUT_ITEMAWARDSREASON = 40;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDROW = 41;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER = 42;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW = 43;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDPERSONROW = 44;

  private static final int LAYOUT_ITEMAWARDSSELECTIONGRID = 45;

  private static final int LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON = 46;

  private static final int LAYOUT_ITEMAWARDSSTEPTITLE = 47;

  private static final int LAYOUT_ITEMAWARDSSUBMITTED = 48;

  private static final int LAYOUT_ITEMAWARDSSUBTITLE = 49;

  private static final int LAYOUT_ITEMAWARDSTITLE = 50;

  private static final int LAYOUT_ITEMBASEFAVOURITESTAR = 51;

  private static final int LAYOUT_ITEMFILTERBUTTON = 52;

  private static final int LAYOUT_ITEMFILTERHEADER = 53;

  private static final int LAYOUT_ITEMFILTERTABS = 54;

  private static final int LAYOUT_ITEMFILTERTOGGLE = 55;

  /**
   * Values 56 to 85 are the thirty item_food_ layouts, covering basket, category, checkout, order
   * and product rows. Values 76, 77 and 78 are three separate add layouts, each with its own tag
   * string and its own binding class.
   */
  private static final int LAYOUT_ITEMFOODBASKETGOTOCHECKOUT = 56;

  private static final int LAYOUT_ITEMFOODBASKETITEM = 57;

  private static final int LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN = 58;

  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTON = 59;

  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL = 60;

  private static final int LAYOUT_ITEMFOODCATEGORYHEADER = 61;

  private static final int LAYOUT_ITEMFOODCATEGORYROW = 62;

  private static final int LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION = 63;

  private static final int LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE = 64;

  private static final int LAYOUT_ITEMFOODCHECKOUTGOTOPAY = 65;

  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE = 66;

  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION = 67;

  private static final int LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU = 68;

  private static final int LAYOUT_ITEMFOODORDERCONFIRMSUCCESS = 69;

  private static final int LAYOUT_ITEMFOODORDERDISPUTE = 70;

  private static final int LAYOUT_ITEMFOODORDERROW = 71;

  private static final int LAYOUT_ITEMFOODORDERSTORE = 72;

  private static final int LAYOUT_ITEMFOODORDERSUMMARY = 73;

  private static final int LAYOUT_ITEMFOODORDERSUMMARYITEM = 74;

  private static final int LAYOUT_ITEMFOODORDERSUMMARYVALUE = 75;

  private static final int LAYOUT_ITEMFOODPRODUCTADD = 76;

  private static final int LAYOUT_ITEMFOODPRODUCTADDINTERNAL = 77;

  private static final int LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET = 78;

  private static final int LAYOUT_ITEMFOODPRODUCTADDON = 79;

  private static final int LAYOUT_ITEMFOODPRODUCTADDONGROUP = 80;

  private static final int LAYOUT_ITEMFOODPRODUCTDESCRIPTION = 81;

  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSION = 82;

  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP = 83;

  private static final int LAYOUT_ITEMFOODPRODUCTHEADER = 84;

  private static final int LAYOUT_ITEMFOODPRODUCTROW = 85;

  private static final int LAYOUT_ITEMFOOTERSPACER = 86;

  private static final int LAYOUT_ITEMHORIZONTALDIVIDER = 87;

  private static final int LAYOUT_ITEMIMAGEDRAWABLE = 88;

  private static final int LAYOUT_ITEMLISTDETAILSFRAGMENT = 89;

  private static final int LAYOUT_ITEMLISTEMPTYVIEW = 90;

  private static final int LAYOUT_ITEMLISTFRAGMENT = 91;

  private static final int LAYOUT_ITEMLISTPAGERFRAGMENT = 92;

  private static final int LAYOUT_ITEMLOCAL = 93;

  private static final int LAYOUT_ITEMLOCALDETAILS = 94;

  private static final int LAYOUT_ITEMMOVIE = 95;

  private static final int LAYOUT_ITEMMOVIETIME = 96;

  private static final int LAYOUT_ITEMPAGEFRAGMENT = 97;

  private static final int LAYOUT_ITEMPORTFOLIOSWITCHOPTION = 98;

  private static final int LAYOUT_ITEMRESPONSEBUTTON = 99;

  private static final int LAYOUT_ITEMRESPONSEBUTTONPAIR = 100;

  /**
   * Values 101 to 112 are the item_stream_details_ layouts and 113 to 122 the item_stream_row_
   * layouts. Within each group the order is alphabetical by suffix, which is also the order of
   * their cases in getDataBinder.
   */
  private static final int LAYOUT_ITEMSTREAMDETAILS = 101;

  private static final int LAYOUT_ITEMSTREAMDETAILSDOCUMENT = 102;

  private static final int LAYOUT_ITEMSTREAMDETAILSEVENT = 103;

  private static final int LAYOUT_ITEMSTREAMDETAILSHOTBAR = 104;

  private static final int LAYOUT_ITEMSTREAMDETAILSIMAGE = 105;

  private static final int LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER = 106;

  private static final int LAYOUT_ITEMSTREAMDETAILSINDICATORS = 107;

  private static final int LAYOUT_ITEMSTREAMDETAILSJOB = 108;

  private static final int LAYOUT_ITEMSTREAMDETAILSNEWS = 109;

  private static final int LAYOUT_ITEMSTREAMDETAILSOFFER = 110;

  private static final int LAYOUT_ITEMSTREAMDETAILSTITLE = 111;

  private static final int LAYOUT_ITEMSTREAMDETAILSWEBVIEW = 112;

  private static final int LAYOUT_ITEMSTREAMROW = 113;

  private static final int LAYOUT_ITEMSTREAMROWBASE = 114;

  private static final int LAYOUT_ITEMSTREAMROWEVENT = 115;

  private static final int LAYOUT_ITEMSTREAMROWHOME = 116;

  private static final int LAYOUT_ITEMSTREAMROWINDICATORS = 117;

  private static final int LAYOUT_ITEMSTREAMROWJOB = 118;

  private static final int LAYOUT_ITEMSTREAMROWLINKED = 119;

  private static final int LAYOUT_ITEMSTREAMROWNEWS = 120;

  private static final int LAYOUT_ITEMSTREAMROWOFFER = 121;

  private static final int LAYOUT_ITEMSTREAMROWSTANDARD = 122;

  private static final int LAYOUT_ITEMVERTICALSPACER = 123;

  private static final int LAYOUT_ITEMVIEWCAROUSEL = 124;

  private static final int LAYOUT_ITEMVIEWGRID = 125;

  private static final int LAYOUT_ITEMVIEWLABELPLAIN = 126;

  private static final int LAYOUT_ITEMVIEWLABELSECTION = 127;

  /**
   * Value 128 is the first of six constants, together with 133, 135, 138, 150 and 152, that also
   * have a case in the View[] overload of getDataBinder. A new layout whose binding class takes a
   * View array needs a case in both switches; otherwise the array overload returns null for it.
   */
  private static final int LAYOUT_ITEMVIEWLIST = 128;

  private static final int LAYOUT_ITEMVIEWPROGRESSBAR = 129;

  private static final int LAYOUT_ITEMVIEWSEARCH = 130;

  private static final int LAYOUT_ITEMVIEWUNKNOWN = 131;

  /**
   * From 132 on, the numbers cover the prelogin_, profile_field, quick_share and
   * standard_prelogin_ layouts, still in alphabetical order. Values 132 to 149 are the prelogin_
   * group, 150 to 152 the profile_field group, 153 the quick share button, and 154 to 162 the
   * standard_prelogin_ group.
   */
  private static final int LAYOUT_PRELOGINCHECKEMAILACTIVITY = 132;

  private static final int LAYOUT_PRELOGINFIELD = 133;

  private static final int LAYOUT_PRELOGINFIELDCHECKBOX = 134;

  private static final int LAYOUT_PRELOGINFIELDPASSWORD = 135;

  private static final int LAYOUT_PRELOGINFIELDPASSWORDWRAPPER = 136;

  private static final int LAYOUT_PRELOGINFIELDPHONE = 137;

  private static final int LAYOUT_PRELOGINFIELDSELECTION = 138;

  private static final int LAYOUT_PRELOGINFIELDSELECTIONWRAPPER = 139;

  private static final int LAYOUT_PRELOGINFIELDWRAPPER = 140;

  private static final int LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY = 141;

  private static final int LAYOUT_PRELOGINLOGINACTIVITY = 142;

  private static final int LAYOUT_PRELOGINREGISTERCENTRE = 143;

  private static final int LAYOUT_PRELOGINREGISTERCHANNELS = 144;

  private static final int LAYOUT_PRELOGINREGISTERDETAILS = 145;

  private static final int LAYOUT_PRELOGINREGISTERGROUPS = 146;

  private static final int LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES = 147;

  private static final int LAYOUT_PRELOGINREGISTERPOLICIES = 148;

  private static final int LAYOUT_PRELOGINREGISTERPROFILE = 149;

  private static final int LAYOUT_PROFILEFIELD = 150;

  private static final int LAYOUT_PROFILEFIELDCHECKBOX = 151;

  private static final int LAYOUT_PROFILEFIELDSELECTION = 152;

  private static final int LAYOUT_QUICKSHARECATEGORYBUTTON = 153;

  private static final int LAYOUT_STANDARDPRELOGINCHECKEMAIL = 154;

  private static final int LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD = 155;

  private static final int LAYOUT_STANDARDPRELOGINLOGIN = 156;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERCENTRE = 157;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERCHANNELS = 158;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERDETAILS = 159;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES = 160;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERPOLICIES = 161;

  /**
   * The last value, 162, equals the number of layouts and the capacity passed to both tables. A
   * layout added as 163 would leave both capacity hints one short. That only costs a reallocation
   * when a table grows; no entry is lost.
   */
  private static final int LAYOUT_STANDARDPRELOGINREGISTERPROFILE = 162;

  /**
   * Keys are R.layout ids, which are large unrelated ints, and values are the constants above.
   * SparseIntArray keeps its keys in a sorted array and finds one by binary search, so among 162
   * keys a lookup takes at most 8 comparisons (2^8 = 256 > 162). The initial capacity of 162 lets
   * the static block insert all entries without the arrays growing. Because get on an absent key
   * returns 0, no constant uses 0.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(162);

  static {
    // Runs once, when the class is initialized, so the table is full before any method can read
    // it. put inserts each key at its sorted position, so the order of these lines does not affect
    // lookups. Putting the same R.layout id twice would keep only the later value.
    layoutIdLookup.put(R.layout.activity_app, LAYOUT_ACTIVITYAPP);
    layoutIdLookup.put(R.layout.content_storage_management_layout, LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT);
    layoutIdLookup.put(R.layout.dev_mode_list, LAYOUT_DEVMODELIST);
    layoutIdLookup.put(R.layout.dialog_awards_award_information, LAYOUT_DIALOGAWARDSAWARDINFORMATION);
    layoutIdLookup.put(R.layout.dialog_awards_award_received, LAYOUT_DIALOGAWARDSAWARDRECEIVED);
    layoutIdLookup.put(R.layout.dialog_container, LAYOUT_DIALOGCONTAINER);
    layoutIdLookup.put(R.layout.dialog_container_bottom_sheet, LAYOUT_DIALOGCONTAINERBOTTOMSHEET);
    layoutIdLookup.put(R.layout.dialog_dev_log, LAYOUT_DIALOGDEVLOG);
    layoutIdLookup.put(R.layout.dialog_dispute_order, LAYOUT_DIALOGDISPUTEORDER);
    layoutIdLookup.put(R.layout.dialog_item_feedback, LAYOUT_DIALOGITEMFEEDBACK);
    layoutIdLookup.put(R.layout.dialog_message, LAYOUT_DIALOGMESSAGE);
    layoutIdLookup.put(R.layout.dialog_message_cancel_ok, LAYOUT_DIALOGMESSAGECANCELOK);
    layoutIdLookup.put(R.layout.dialog_notifications_portfolio_switch, LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH);
    layoutIdLookup.put(R.layout.dialog_options_picker_searchable_item, LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM);
    layoutIdLookup.put(R.layout.dialog_shipping_address, LAYOUT_DIALOGSHIPPINGADDRESS);
    layoutIdLookup.put(R.layout.drawer_menu_item, LAYOUT_DRAWERMENUITEM);
    layoutIdLookup.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    layoutIdLookup.put(R.layout.fragment_my_profile_fields, LAYOUT_FRAGMENTMYPROFILEFIELDS);
    layoutIdLookup.put(R.layout.item_action_button, LAYOUT_ITEMACTIONBUTTON);
    layoutIdLookup.put(R.layout.item_action_button_pair, LAYOUT_ITEMACTIONBUTTONPAIR);
    layoutIdLookup.put(R.layout.item_awards_award_selection_row, LAYOUT_ITEMAWARDSAWARDSELECTIONROW);
    layoutIdLookup.put(R.layout.item_awards_button, LAYOUT_ITEMAWARDSBUTTON);
    layoutIdLookup.put(R.layout.item_awards_button_footer, LAYOUT_ITEMAWARDSBUTTONFOOTER);
    layoutIdLookup.put(R.layout.item_awards_button_text, LAYOUT_ITEMAWARDSBUTTONTEXT);
    layoutIdLookup.put(R.layout.item_awards_empty, LAYOUT_ITEMAWARDSEMPTY);
    layoutIdLookup.put(R.layout.item_awards_empty_list, LAYOUT_ITEMAWARDSEMPTYLIST);
    layoutIdLookup.put(R.layout.item_awards_header, LAYOUT_ITEMAWARDSHEADER);
    layoutIdLookup.put(R.layout.item_awards_history_row, LAYOUT_ITEMAWARDSHISTORYROW);
    layoutIdLookup.put(R.layout.item_awards_information_bar, LAYOUT_ITEMAWARDSINFORMATIONBAR);
    layoutIdLookup.put(R.layout.item_awards_label, LAYOUT_ITEMAWARDSLABEL);
    layoutIdLookup.put(R.layout.item_awards_label_background, LAYOUT_ITEMAWARDSLABELBACKGROUND);
    layoutIdLookup.put(R.layout.item_awards_person_awards_deatils, LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS);
    layoutIdLookup.put(R.layout.item_awards_person_selection, LAYOUT_ITEMAWARDSPERSONSELECTION);
    layoutIdLookup.put(R.layout.item_awards_person_selection_cant_find, LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND);
    layoutIdLookup.put(R.layout.item_awards_person_selection_failure, LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE);
    layoutIdLookup.put(R.layout.item_awards_person_selection_no_results, LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS);
    layoutIdLookup.put(R.layout.item_awards_person_selection_row, LAYOUT_ITEMAWARDSPERSONSELECTIONROW);
    layoutIdLookup.put(R.layout.item_awards_person_store_header_row, LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW);
    layoutIdLookup.put(R.layout.item_awards_profile_header, LAYOUT_ITEMAWARDSPROFILEHEADER);
    layoutIdLookup.put(R.layout.item_awards_reason, LAYOUT_ITEMAWARDSREASON);
    layoutIdLookup.put(R.layout.item_awards_received_award_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDROW);
    layoutIdLookup.put(R.layout.item_awards_received_award_type_header, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER);
    layoutIdLookup.put(R.layout.item_awards_received_award_type_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW);
    layoutIdLookup.put(R.layout.item_awards_received_person_row, LAYOUT_ITEMAWARDSRECEIVEDPERSONROW);
    layoutIdLookup.put(R.layout.item_awards_selection_grid, LAYOUT_ITEMAWARDSSELECTIONGRID);
    layoutIdLookup.put(R.layout.item_awards_small_award_summary_icon, LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON);
    layoutIdLookup.put(R.layout.item_awards_step_title, LAYOUT_ITEMAWARDSSTEPTITLE);
    layoutIdLookup.put(R.layout.item_awards_submitted, LAYOUT_ITEMAWARDSSUBMITTED);
    layoutIdLookup.put(R.layout.item_awards_subtitle, LAYOUT_ITEMAWARDSSUBTITLE);
    layoutIdLookup.put(R.layout.item_awards_title, LAYOUT_ITEMAWARDSTITLE);
    layoutIdLookup.put(R.layout.item_base_favourite_star, LAYOUT_ITEMBASEFAVOURITESTAR);
    layoutIdLookup.put(R.layout.item_filter_button, LAYOUT_ITEMFILTERBUTTON);
    layoutIdLookup.put(R.layout.item_filter_header, LAYOUT_ITEMFILTERHEADER);
    layoutIdLookup.put(R.layout.item_filter_tabs, LAYOUT_ITEMFILTERTABS);
    layoutIdLookup.put(R.layout.item_filter_toggle, LAYOUT_ITEMFILTERTOGGLE);
    layoutIdLookup.put(R.layout.item_food_basket_go_to_checkout, LAYOUT_ITEMFOODBASKETGOTOCHECKOUT);
    layoutIdLookup.put(R.layout.item_food_basket_item, LAYOUT_ITEMFOODBASKETITEM);
    layoutIdLookup.put(R.layout.item_food_basket_price_breakdown, LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN);
    layoutIdLookup.put(R.layout.item_food_basket_view_button, LAYOUT_ITEMFOODBASKETVIEWBUTTON);
    // item_food_basket_view_button (59) and item_food_basket_view_button_internal (60) are two
    // distinct resources with distinct keys. Layout 59 is bound by BasketButtonBinding and layout
    // 60 by ItemFoodBasketViewButtonInternalBinding. The tag check in each case keeps a view of
    // one from being wrapped by the other's class.
    layoutIdLookup.put(R.layout.item_food_basket_view_button_internal, LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL);
    layoutIdLookup.put(R.layout.item_food_category_header, LAYOUT_ITEMFOODCATEGORYHEADER);
    layoutIdLookup.put(R.layout.item_food_category_row, LAYOUT_ITEMFOODCATEGORYROW);
    layoutIdLookup.put(R.layout.item_food_checkout_delivery_option, LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION);
    layoutIdLookup.put(R.layout.item_food_checkout_discount_code, LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE);
    layoutIdLookup.put(R.layout.item_food_checkout_go_to_pay, LAYOUT_ITEMFOODCHECKOUTGOTOPAY);
    layoutIdLookup.put(R.layout.item_food_checkout_payment_complete, LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE);
    layoutIdLookup.put(R.layout.item_food_checkout_payment_option, LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION);
    layoutIdLookup.put(R.layout.item_food_order_confirm_back_to_menu, LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU);
    layoutIdLookup.put(R.layout.item_food_order_confirm_success, LAYOUT_ITEMFOODORDERCONFIRMSUCCESS);
    layoutIdLookup.put(R.layout.item_food_order_dispute, LAYOUT_ITEMFOODORDERDISPUTE);
    layoutIdLookup.put(R.layout.item_food_order_row, LAYOUT_ITEMFOODORDERROW);
    layoutIdLookup.put(R.layout.item_food_order_store, LAYOUT_ITEMFOODORDERSTORE);
    layoutIdLookup.put(R.layout.item_food_order_summary, LAYOUT_ITEMFOODORDERSUMMARY);
    layoutIdLookup.put(R.layout.item_food_order_summary_item, LAYOUT_ITEMFOODORDERSUMMARYITEM);
    layoutIdLookup.put(R.layout.item_food_order_summary_value, LAYOUT_ITEMFOODORDERSUMMARYVALUE);
    layoutIdLookup.put(R.layout.item_food_product_add, LAYOUT_ITEMFOODPRODUCTADD);
    layoutIdLookup.put(R.layout.item_food_product_add_internal, LAYOUT_ITEMFOODPRODUCTADDINTERNAL);
    layoutIdLookup.put(R.layout.item_food_product_add_with_view_basket, LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET);
    layoutIdLookup.put(R.layout.item_food_product_addon, LAYOUT_ITEMFOODPRODUCTADDON);
    layoutIdLookup.put(R.layout.item_food_product_addon_group, LAYOUT_ITEMFOODPRODUCTADDONGROUP);
    layoutIdLookup.put(R.layout.item_food_product_description, LAYOUT_ITEMFOODPRODUCTDESCRIPTION);
    layoutIdLookup.put(R.layout.item_food_product_dimension, LAYOUT_ITEMFOODPRODUCTDIMENSION);
    layoutIdLookup.put(R.layout.item_food_product_dimension_group, LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP);
    layoutIdLookup.put(R.layout.item_food_product_header, LAYOUT_ITEMFOODPRODUCTHEADER);
    layoutIdLookup.put(R.layout.item_food_product_row, LAYOUT_ITEMFOODPRODUCTROW);
    layoutIdLookup.put(R.layout.item_footer_spacer, LAYOUT_ITEMFOOTERSPACER);
    layoutIdLookup.put(R.layout.item_horizontal_divider, LAYOUT_ITEMHORIZONTALDIVIDER);
    layoutIdLookup.put(R.layout.item_image_drawable, LAYOUT_ITEMIMAGEDRAWABLE);
    layoutIdLookup.put(R.layout.item_list_details_fragment, LAYOUT_ITEMLISTDETAILSFRAGMENT);
    layoutIdLookup.put(R.layout.item_list_empty_view, LAYOUT_ITEMLISTEMPTYVIEW);
    layoutIdLookup.put(R.layout.item_list_fragment, LAYOUT_ITEMLISTFRAGMENT);
    layoutIdLookup.put(R.layout.item_list_pager_fragment, LAYOUT_ITEMLISTPAGERFRAGMENT);
    layoutIdLookup.put(R.layout.item_local, LAYOUT_ITEMLOCAL);
    layoutIdLookup.put(R.layout.item_local_details, LAYOUT_ITEMLOCALDETAILS);
    layoutIdLookup.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    layoutIdLookup.put(R.layout.item_movie_time, LAYOUT_ITEMMOVIETIME);
    layoutIdLookup.put(R.layout.item_page_fragment, LAYOUT_ITEMPAGEFRAGMENT);
    layoutIdLookup.put(R.layout.item_portfolio_switch_option, LAYOUT_ITEMPORTFOLIOSWITCHOPTION);
    layoutIdLookup.put(R.layout.item_response_button, LAYOUT_ITEMRESPONSEBUTTON);
    layoutIdLookup.put(R.layout.item_response_button_pair, LAYOUT_ITEMRESPONSEBUTTONPAIR);
    layoutIdLookup.put(R.layout.item_stream_details, LAYOUT_ITEMSTREAMDETAILS);
    layoutIdLookup.put(R.layout.item_stream_details_document, LAYOUT_ITEMSTREAMDETAILSDOCUMENT);
    layoutIdLookup.put(R.layout.item_stream_details_event, LAYOUT_ITEMSTREAMDETAILSEVENT);
    layoutIdLookup.put(R.layout.item_stream_details_hotbar, LAYOUT_ITEMSTREAMDETAILSHOTBAR);
    layoutIdLookup.put(R.layout.item_stream_details_image, LAYOUT_ITEMSTREAMDETAILSIMAGE);
    layoutIdLookup.put(R.layout.item_stream_details_important_banner, LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER);
    layoutIdLookup.put(R.layout.item_stream_details_indicators, LAYOUT_ITEMSTREAMDETAILSINDICATORS);
    layoutIdLookup.put(R.layout.item_stream_details_job, LAYOUT_ITEMSTREAMDETAILSJOB);
    layoutIdLookup.put(R.layout.item_stream_details_news, LAYOUT_ITEMSTREAMDETAILSNEWS);
    layoutIdLookup.put(R.layout.item_stream_details_offer, LAYOUT_ITEMSTREAMDETAILSOFFER);
    layoutIdLookup.put(R.layout.item_stream_details_title, LAYOUT_ITEMSTREAMDETAILSTITLE);
    layoutIdLookup.put(R.layout.item_stream_details_webview, LAYOUT_ITEMSTREAMDETAILSWEBVIEW);
    layoutIdLookup.put(R.layout.item_stream_row, LAYOUT_ITEMSTREAMROW);
    layoutIdLookup.put(R.layout.item_stream_row_base, LAYOUT_ITEMSTREAMROWBASE);
    layoutIdLookup.put(R.layout.item_stream_row_event, LAYOUT_ITEMSTREAMROWEVENT);
    layoutIdLookup.put(R.layout.item_stream_row_home, LAYOUT_ITEMSTREAMROWHOME);
    layoutIdLookup.put(R.layout.item_stream_row_indicators, LAYOUT_ITEMSTREAMROWINDICATORS);
    layoutIdLookup.put(R.layout.item_stream_row_job, LAYOUT_ITEMSTREAMROWJOB);
    layoutIdLookup.put(R.layout.item_stream_row_linked, LAYOUT_ITEMSTREAMROWLINKED);
    layoutIdLookup.put(R.layout.item_stream_row_news, LAYOUT_ITEMSTREAMROWNEWS);
    layoutIdLookup.put(R.layout.item_stream_row_offer, LAYOUT_ITEMSTREAMROWOFFER);
    layoutIdLookup.put(R.layout.item_stream_row_standard, LAYOUT_ITEMSTREAMROWSTANDARD);
    layoutIdLookup.put(R.layout.item_vertical_spacer, LAYOUT_ITEMVERTICALSPACER);
    layoutIdLookup.put(R.layout.item_view_carousel, LAYOUT_ITEMVIEWCAROUSEL);
    layoutIdLookup.put(R.layout.item_view_grid, LAYOUT_ITEMVIEWGRID);
    layoutIdLookup.put(R.layout.item_view_label_plain, LAYOUT_ITEMVIEWLABELPLAIN);
    layoutIdLookup.put(R.layout.item_view_label_section, LAYOUT_ITEMVIEWLABELSECTION);
    // R.layout.item_view_list maps to 128 whether the caller later passes a single view or an
    // array. The table stores nothing about that; which form ListBinding receives depends only on
    // which getDataBinder overload is called.
    layoutIdLookup.put(R.layout.item_view_list, LAYOUT_ITEMVIEWLIST);
    layoutIdLookup.put(R.layout.item_view_progress_bar, LAYOUT_ITEMVIEWPROGRESSBAR);
    layoutIdLookup.put(R.layout.item_view_search, LAYOUT_ITEMVIEWSEARCH);
    layoutIdLookup.put(R.layout.item_view_unknown, LAYOUT_ITEMVIEWUNKNOWN);
    layoutIdLookup.put(R.layout.prelogin_check_email_activity, LAYOUT_PRELOGINCHECKEMAILACTIVITY);
    layoutIdLookup.put(R.layout.prelogin_field, LAYOUT_PRELOGINFIELD);
    layoutIdLookup.put(R.layout.prelogin_field_checkbox, LAYOUT_PRELOGINFIELDCHECKBOX);
    layoutIdLookup.put(R.layout.prelogin_field_password, LAYOUT_PRELOGINFIELDPASSWORD);
    layoutIdLookup.put(R.layout.prelogin_field_password_wrapper, LAYOUT_PRELOGINFIELDPASSWORDWRAPPER);
    layoutIdLookup.put(R.layout.prelogin_field_phone, LAYOUT_PRELOGINFIELDPHONE);
    layoutIdLookup.put(R.layout.prelogin_field_selection, LAYOUT_PRELOGINFIELDSELECTION);
    layoutIdLookup.put(R.layout.prelogin_field_selection_wrapper, LAYOUT_PRELOGINFIELDSELECTIONWRAPPER);
    layoutIdLookup.put(R.layout.prelogin_field_wrapper, LAYOUT_PRELOGINFIELDWRAPPER);
    layoutIdLookup.put(R.layout.prelogin_forgotten_password_activity, LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY);
    layoutIdLookup.put(R.layout.prelogin_login_activity, LAYOUT_PRELOGINLOGINACTIVITY);
    layoutIdLookup.put(R.layout.prelogin_register_centre, LAYOUT_PRELOGINREGISTERCENTRE);
    layoutIdLookup.put(R.layout.prelogin_register_channels, LAYOUT_PRELOGINREGISTERCHANNELS);
    layoutIdLookup.put(R.layout.prelogin_register_details, LAYOUT_PRELOGINREGISTERDETAILS);
    layoutIdLookup.put(R.layout.prelogin_register_groups, LAYOUT_PRELOGINREGISTERGROUPS);
    layoutIdLookup.put(R.layout.prelogin_register_password_policies, LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES);
    layoutIdLookup.put(R.layout.prelogin_register_policies, LAYOUT_PRELOGINREGISTERPOLICIES);
    layoutIdLookup.put(R.layout.prelogin_register_profile, LAYOUT_PRELOGINREGISTERPROFILE);
    layoutIdLookup.put(R.layout.profile_field, LAYOUT_PROFILEFIELD);
    layoutIdLookup.put(R.layout.profile_field_checkbox, LAYOUT_PROFILEFIELDCHECKBOX);
    layoutIdLookup.put(R.layout.profile_field_selection, LAYOUT_PROFILEFIELDSELECTION);
    layoutIdLookup.put(R.layout.quick_share_category_button, LAYOUT_QUICKSHARECATEGORYBUTTON);
    layoutIdLookup.put(R.layout.standard_prelogin_check_email, LAYOUT_STANDARDPRELOGINCHECKEMAIL);
    layoutIdLookup.put(R.layout.standard_prelogin_forgotten_password, LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD);
    layoutIdLookup.put(R.layout.standard_prelogin_login, LAYOUT_STANDARDPRELOGINLOGIN);
    layoutIdLookup.put(R.layout.standard_prelogin_register_centre, LAYOUT_STANDARDPRELOGINREGISTERCENTRE);
    layoutIdLookup.put(R.layout.standard_prelogin_register_channels, LAYOUT_STANDARDPRELOGINREGISTERCHANNELS);
    layoutIdLookup.put(R.layout.standard_prelogin_register_details, LAYOUT_STANDARDPRELOGINREGISTERDETAILS);
    layoutIdLookup.put(R.layout.standard_prelogin_register_password_policies, LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES);
    layoutIdLookup.put(R.layout.standard_prelogin_register_policies, LAYOUT_STANDARDPRELOGINREGISTERPOLICIES);
    // The last of the 162 puts. After this block finishes, only the two getDataBinder overloads
    // read the table, and nothing in the class removes or changes entries.
    layoutIdLookup.put(R.layout.standard_prelogin_register_profile, LAYOUT_STANDARDPRELOGINREGISTERPROFILE);
  }

  /**
   * Returns the mappers this one depends on: a single mapper from the androidx base-adapters
   * module. A new ArrayList and a new mapper instance are created on every call, so a caller that
   * edits or keeps the list does not affect later calls. The capacity of 1 matches the one element
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns layoutId into a local number through layoutIdLookup, checks the root view's tag, and
   * constructs the binding class for that layout. A known layout whose tag matches gets a new
   * binding. A layoutId not in the table gets null, without the view being touched. A known layout
   * whose view has no tag throws RuntimeException, and one whose tag has any other value throws
   * IllegalArgumentException. Example: R.layout.item_movie gives 95, and a view tagged
   * layout/item_movie_0 yields a new ItemMovieBinding on each call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an id that is not one of the 162 layouts
    // comes back as 0 instead of throwing.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Only positive numbers are handled; 0 skips the whole block and reaches the null return at
    // the bottom. The tag is read only after this test, so a view without a tag causes no error
    // when its layout is not listed. For a known layoutId, view must be non-null, because getTag
    // is called on it next.
    if(localizedLayoutId > 0) {
      // The tag is what shows the view was inflated from the requested layout. layoutId only says
      // which layout the caller expects, and the comparison inside each case checks the view
      // against that expectation.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout is reported as a plain RuntimeException before the
        // switch is reached. This keeps it apart from a wrong tag, which each case reports as
        // IllegalArgumentException naming the layout and quoting the tag it received.
        throw new RuntimeException("view must have a tag");
      }
      // The cases are written in the order of the constants. Within a case, the tag test returns
      // on a match and throws otherwise, so control never passes from one case into the next.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYAPP: {
          // The literal is the receiver of equals, so tag may be any object. A non-String tag, or
          // a String with another suffix such as layout/activity_app_1, compares false and falls
          // to the throw. Only the _0 form of each layout's tag is accepted in this switch.
          if ("layout/activity_app_0".equals(tag)) {
            return new ActivityAppBinding(bindingComponent, view);
          }
          // The message names the layout whose case rejected the tag and appends the received tag
          // by string concatenation, which calls its toString. tag cannot be null here because of
          // the earlier check.
          throw new IllegalArgumentException("The tag for activity_app is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT: {
          if ("layout/content_storage_management_layout_0".equals(tag)) {
            // Case 2 builds StorageSettingsBinding for content_storage_management_layout. The
            // constructor calls in this switch pass bindingComponent through unchanged as their
            // first argument, followed by the root view or an array holding it.
            return new StorageSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_storage_management_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVMODELIST: {
          if ("layout/dev_mode_list_0".equals(tag)) {
            // dev_mode_list (3) is bound by MainScreenBindingImpl, one of several classes here
            // whose names end in Impl. They are called with the same (bindingComponent, view)
            // arguments as the classes without that suffix.
            return new MainScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dev_mode_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAWARDSAWARDINFORMATION: {
          if ("layout/dialog_awards_award_information_0".equals(tag)) {
            return new ReportReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_information is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAWARDSAWARDRECEIVED: {
          if ("layout/dialog_awards_award_received_0".equals(tag)) {
            return new HeaderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_received is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTAINER: {
          if ("layout/dialog_container_0".equals(tag)) {
            return new ClickableImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTAINERBOTTOMSHEET: {
          if ("layout/dialog_container_bottom_sheet_0".equals(tag)) {
            return new DialogFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVLOG: {
          if ("layout/dialog_dev_log_0".equals(tag)) {
            return new DialogDevLogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dev_log is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISPUTEORDER: {
          if ("layout/dialog_dispute_order_0".equals(tag)) {
            return new DialogDisputeOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dispute_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMFEEDBACK: {
          if ("layout/dialog_item_feedback_0".equals(tag)) {
            // Example trace: layoutId R.layout.dialog_item_feedback gives 10 and the switch lands
            // here. A view tagged layout/dialog_item_feedback_0 becomes a LoginFieldBinding. A
            // view tagged layout/dialog_message_0 throws instead, with a message naming
            // dialog_item_feedback and quoting that tag.
            return new LoginFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGE: {
          if ("layout/dialog_message_0".equals(tag)) {
            return new ActionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGECANCELOK: {
          if ("layout/dialog_message_cancel_ok_0".equals(tag)) {
            return new ActionRowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_cancel_ok is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH: {
          if ("layout/dialog_notifications_portfolio_switch_0".equals(tag)) {
            return new DialogNotificationsPortfolioSwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notifications_portfolio_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM: {
          if ("layout/dialog_options_picker_searchable_item_0".equals(tag)) {
            return new DialogOptionsPickerSearchableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_options_picker_searchable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHIPPINGADDRESS: {
          if ("layout/dialog_shipping_address_0".equals(tag)) {
            return new FormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERMENUITEM: {
          if ("layout/drawer_menu_item_0".equals(tag)) {
            return new BadgeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILEFIELDS: {
          if ("layout/fragment_my_profile_fields_0".equals(tag)) {
            return new ProfileFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBUTTON: {
          if ("layout/item_action_button_0".equals(tag)) {
            return new ItemDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBUTTONPAIR: {
          if ("layout/item_action_button_pair_0".equals(tag)) {
            return new ItemActionButtonPairBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSAWARDSELECTIONROW: {
          if ("layout/item_awards_award_selection_row_0".equals(tag)) {
            return new ItemAwardsAwardSelectionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_award_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTON: {
          if ("layout/item_awards_button_0".equals(tag)) {
            return new ClickableTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTONFOOTER: {
          if ("layout/item_awards_button_footer_0".equals(tag)) {
            return new ClickableItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTONTEXT: {
          if ("layout/item_awards_button_text_0".equals(tag)) {
            return new ActionButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTY: {
          if ("layout/item_awards_empty_0".equals(tag)) {
            return new ClickableRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTYLIST: {
          if ("layout/item_awards_empty_list_0".equals(tag)) {
            // item_awards_empty_list uses ListItemBindingImpl, while item_stream_row_home further
            // down uses ListItemBinding. The two names differ only by the suffix, so a change
            // meant for one of these layouts must be checked against the exact class constructed
            // in its case.
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHEADER: {
          if ("layout/item_awards_header_0".equals(tag)) {
            return new ItemAwardsHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHISTORYROW: {
          if ("layout/item_awards_history_row_0".equals(tag)) {
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_history_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSINFORMATIONBAR: {
          if ("layout/item_awards_information_bar_0".equals(tag)) {
            return new TitleRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_information_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABEL: {
          if ("layout/item_awards_label_0".equals(tag)) {
            return new DrawableRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABELBACKGROUND: {
          if ("layout/item_awards_label_background_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS: {
          // The tag literal repeats the layout name exactly as R.layout spells it, deatils
          // included. It must stay identical to the key put into LayoutTagLookup; otherwise
          // getLayoutId and this case would disagree about the same view.
          if ("layout/item_awards_person_awards_deatils_0".equals(tag)) {
            return new PriceItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_awards_deatils is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTION: {
          if ("layout/item_awards_person_selection_0".equals(tag)) {
            return new FieldViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND: {
          if ("layout/item_awards_person_selection_cant_find_0".equals(tag)) {
            return new ItemAwardsPersonSelectionCantFindBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_cant_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE: {
          if ("layout/item_awards_person_selection_failure_0".equals(tag)) {
            return new ItemAwardsPersonSelectionFailureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS: {
          if ("layout/item_awards_person_selection_no_results_0".equals(tag)) {
            return new ClickRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_no_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONROW: {
          if ("layout/item_awards_person_selection_row_0".equals(tag)) {
            return new CardActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW: {
          if ("layout/item_awards_person_store_header_row_0".equals(tag)) {
            return new FooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_store_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPROFILEHEADER: {
          if ("layout/item_awards_profile_header_0".equals(tag)) {
            return new ItemAwardsProfileHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSREASON: {
          if ("layout/item_awards_reason_0".equals(tag)) {
            return new TextFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDROW: {
          if ("layout/item_awards_received_award_row_0".equals(tag)) {
            return new ItemAwardsReceivedAwardRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER: {
          if ("layout/item_awards_received_award_type_header_0".equals(tag)) {
            return new WebImageCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW: {
          if ("layout/item_awards_received_award_type_row_0".equals(tag)) {
            return new ItemAwardsReceivedAwardTypeRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDPERSONROW: {
          if ("layout/item_awards_received_person_row_0".equals(tag)) {
            return new AvatarRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_person_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSELECTIONGRID: {
          if ("layout/item_awards_selection_grid_0".equals(tag)) {
            return new ButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_selection_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON: {
          if ("layout/item_awards_small_award_summary_icon_0".equals(tag)) {
            return new ItemAwardsSmallAwardSummaryIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_small_award_summary_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSTEPTITLE: {
          if ("layout/item_awards_step_title_0".equals(tag)) {
            return new ItemAwardsStepTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_step_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBMITTED: {
          if ("layout/item_awards_submitted_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBTITLE: {
          if ("layout/item_awards_subtitle_0".equals(tag)) {
            return new SimpleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSTITLE: {
          if ("layout/item_awards_title_0".equals(tag)) {
            return new ProductPriceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASEFAVOURITESTAR: {
          if ("layout/item_base_favourite_star_0".equals(tag)) {
            return new ToggleImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_base_favourite_star is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERBUTTON: {
          if ("layout/item_filter_button_0".equals(tag)) {
            return new ButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERHEADER: {
          if ("layout/item_filter_header_0".equals(tag)) {
            return new ItemFilterHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTABS: {
          if ("layout/item_filter_tabs_0".equals(tag)) {
            return new TabActionBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTOGGLE: {
          if ("layout/item_filter_toggle_0".equals(tag)) {
            return new ToggleRowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_toggle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETGOTOCHECKOUT: {
          if ("layout/item_food_basket_go_to_checkout_0".equals(tag)) {
            return new ClickableFrameBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_go_to_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETITEM: {
          if ("layout/item_food_basket_item_0".equals(tag)) {
            return new MultiActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN: {
          if ("layout/item_food_basket_price_breakdown_0".equals(tag)) {
            return new ProfileSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_price_breakdown is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTON: {
          if ("layout/item_food_basket_view_button_0".equals(tag)) {
            return new BasketButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL: {
          if ("layout/item_food_basket_view_button_internal_0".equals(tag)) {
            return new ItemFoodBasketViewButtonInternalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYHEADER: {
          if ("layout/item_food_category_header_0".equals(tag)) {
            return new ClickableImageRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYROW: {
          if ("layout/item_food_category_row_0".equals(tag)) {
            return new ItemCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION: {
          if ("layout/item_food_checkout_delivery_option_0".equals(tag)) {
            return new MenuRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_delivery_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE: {
          if ("layout/item_food_checkout_discount_code_0".equals(tag)) {
            return new TitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_discount_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTGOTOPAY: {
          if ("layout/item_food_checkout_go_to_pay_0".equals(tag)) {
            return new ItemFoodCheckoutGoToPayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_go_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE: {
          if ("layout/item_food_checkout_payment_complete_0".equals(tag)) {
            // ClickableFrameBinding without a number belongs to
            // item_food_checkout_payment_complete. ClickableFrameBinding2, 3 and 4 go to
            // item_food_order_confirm_back_to_menu, item_food_order_dispute and
            // item_food_basket_go_to_checkout respectively, all built from a single view.
            return new ClickableFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION: {
          if ("layout/item_food_checkout_payment_option_0".equals(tag)) {
            return new ItemFoodCheckoutPaymentOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU: {
          if ("layout/item_food_order_confirm_back_to_menu_0".equals(tag)) {
            return new ClickableFrameBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_back_to_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMSUCCESS: {
          if ("layout/item_food_order_confirm_success_0".equals(tag)) {
            return new ItemFoodOrderConfirmSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERDISPUTE: {
          if ("layout/item_food_order_dispute_0".equals(tag)) {
            return new ClickableFrameBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_dispute is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERROW: {
          if ("layout/item_food_order_row_0".equals(tag)) {
            return new OrderCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSTORE: {
          if ("layout/item_food_order_store_0".equals(tag)) {
            return new ItemFoodOrderStoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARY: {
          if ("layout/item_food_order_summary_0".equals(tag)) {
            return new ItemFoodOrderSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYITEM: {
          if ("layout/item_food_order_summary_item_0".equals(tag)) {
            return new QuadTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYVALUE: {
          if ("layout/item_food_order_summary_value_0".equals(tag)) {
            return new SummaryRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADD: {
          if ("layout/item_food_product_add_0".equals(tag)) {
            return new FoodAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDINTERNAL: {
          if ("layout/item_food_product_add_internal_0".equals(tag)) {
            // FoodAddInternalBinding is imported from the package binding rather than
            // app.ui.binding. The import decides which class this name resolves to, so moving or
            // renaming that package also changes what this case constructs.
            return new FoodAddInternalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET: {
          if ("layout/item_food_product_add_with_view_basket_0".equals(tag)) {
            return new FoodProductItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_with_view_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDON: {
          if ("layout/item_food_product_addon_0".equals(tag)) {
            return new ItemFoodProductAddonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDONGROUP: {
          if ("layout/item_food_product_addon_group_0".equals(tag)) {
            return new LabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDESCRIPTION: {
          if ("layout/item_food_product_description_0".equals(tag)) {
            return new SingleTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSION: {
          if ("layout/item_food_product_dimension_0".equals(tag)) {
            return new ItemDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP: {
          if ("layout/item_food_product_dimension_group_0".equals(tag)) {
            return new ItemLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTHEADER: {
          if ("layout/item_food_product_header_0".equals(tag)) {
            return new ImageCardBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTROW: {
          if ("layout/item_food_product_row_0".equals(tag)) {
            return new CardItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERSPACER: {
          if ("layout/item_footer_spacer_0".equals(tag)) {
            return new ItemFooterSpacerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALDIVIDER: {
          if ("layout/item_horizontal_divider_0".equals(tag)) {
            return new IndicatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEDRAWABLE: {
          if ("layout/item_image_drawable_0".equals(tag)) {
            return new ImageBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_drawable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDETAILSFRAGMENT: {
          if ("layout/item_list_details_fragment_0".equals(tag)) {
            return new ListScreenBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEMPTYVIEW: {
          if ("layout/item_list_empty_view_0".equals(tag)) {
            return new EmptyStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTFRAGMENT: {
          if ("layout/item_list_fragment_0".equals(tag)) {
            return new ItemListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPAGERFRAGMENT: {
          if ("layout/item_list_pager_fragment_0".equals(tag)) {
            return new PagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_pager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCAL: {
          if ("layout/item_local_0".equals(tag)) {
            return new ItemLocalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_local is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALDETAILS: {
          if ("layout/item_local_details_0".equals(tag)) {
            return new WebContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_local_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            return new ItemMovieBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIETIME: {
          if ("layout/item_movie_time_0".equals(tag)) {
            return new ToggleRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGEFRAGMENT: {
          if ("layout/item_page_fragment_0".equals(tag)) {
            return new ListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPORTFOLIOSWITCHOPTION: {
          if ("layout/item_portfolio_switch_option_0".equals(tag)) {
            return new ItemPortfolioSwitchOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_portfolio_switch_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTON: {
          if ("layout/item_response_button_0".equals(tag)) {
            return new ItemResponseButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTONPAIR: {
          if ("layout/item_response_button_pair_0".equals(tag)) {
            return new ResponseButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILS: {
          if ("layout/item_stream_details_0".equals(tag)) {
            // item_stream_details (101) uses StreamDetailsBinding. The numbered
            // StreamDetailsBinding2 to 6 below go to the event, job, news, offer and title
            // variants, in that order. The document, hotbar, image, important_banner, indicators
            // and webview variants use other classes.
            return new StreamDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSDOCUMENT: {
          if ("layout/item_stream_details_document_0".equals(tag)) {
            return new StreamBannerDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSEVENT: {
          if ("layout/item_stream_details_event_0".equals(tag)) {
            return new StreamDetailsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSHOTBAR: {
          if ("layout/item_stream_details_hotbar_0".equals(tag)) {
            return new ToggleImageGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_hotbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMAGE: {
          if ("layout/item_stream_details_image_0".equals(tag)) {
            return new ItemStreamDetailsImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER: {
          if ("layout/item_stream_details_important_banner_0".equals(tag)) {
            return new ToggleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_important_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSINDICATORS: {
          if ("layout/item_stream_details_indicators_0".equals(tag)) {
            return new TextVisibilityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSJOB: {
          if ("layout/item_stream_details_job_0".equals(tag)) {
            return new StreamDetailsBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSNEWS: {
          if ("layout/item_stream_details_news_0".equals(tag)) {
            return new StreamDetailsBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSOFFER: {
          if ("layout/item_stream_details_offer_0".equals(tag)) {
            return new StreamDetailsBinding5(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSTITLE: {
          if ("layout/item_stream_details_title_0".equals(tag)) {
            return new StreamDetailsBinding6(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSWEBVIEW: {
          if ("layout/item_stream_details_webview_0".equals(tag)) {
            return new ItemStreamDetailsWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROW: {
          if ("layout/item_stream_row_0".equals(tag)) {
            // The stream row layouts 113 to 122 are spread over ten different classes.
            // item_stream_row gets StreamContainerBinding2 while item_stream_row_standard gets
            // StreamContainerBinding, and item_stream_row_news gets StreamRowBinding while
            // item_stream_row_base gets StreamRowBinding2. The numbered suffixes therefore do not
            // follow the layout order.
            return new StreamContainerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWBASE: {
          if ("layout/item_stream_row_base_0".equals(tag)) {
            return new StreamRowBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWEVENT: {
          if ("layout/item_stream_row_event_0".equals(tag)) {
            return new StreamRowBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWHOME: {
          if ("layout/item_stream_row_home_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWINDICATORS: {
          if ("layout/item_stream_row_indicators_0".equals(tag)) {
            return new ItemStreamRowIndicatorsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWJOB: {
          if ("layout/item_stream_row_job_0".equals(tag)) {
            return new StreamBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWLINKED: {
          if ("layout/item_stream_row_linked_0".equals(tag)) {
            return new ItemStreamRowLinkedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_linked is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWNEWS: {
          if ("layout/item_stream_row_news_0".equals(tag)) {
            return new StreamRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWOFFER: {
          if ("layout/item_stream_row_offer_0".equals(tag)) {
            return new ItemStreamRowOfferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWSTANDARD: {
          if ("layout/item_stream_row_standard_0".equals(tag)) {
            return new StreamContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVERTICALSPACER: {
          if ("layout/item_vertical_spacer_0".equals(tag)) {
            // item_vertical_spacer (123) is bound by ProgressBinding, while item_view_progress_bar
            // (129) further down uses ProgressBarBindingImpl. The pairing in each case, not the
            // class name, fixes which binding a spacer view receives.
            return new ProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_vertical_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWCAROUSEL: {
          if ("layout/item_view_carousel_0".equals(tag)) {
            return new ItemViewCarouselBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWGRID: {
          if ("layout/item_view_grid_0".equals(tag)) {
            return new ItemViewGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELPLAIN: {
          if ("layout/item_view_label_plain_0".equals(tag)) {
            return new FrameTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_plain is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELSECTION: {
          if ("layout/item_view_label_section_0".equals(tag)) {
            return new CaptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            // ListBinding takes an array of root views, so the single view is wrapped in a
            // one-element array. The same constructor then serves both this overload and the
            // View[] overload below, which passes the caller's whole array. Five other layouts are
            // wrapped the same way here: prelogin_field, prelogin_field_password,
            // prelogin_field_selection, profile_field and profile_field_selection.
            return new ListBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPROGRESSBAR: {
          if ("layout/item_view_progress_bar_0".equals(tag)) {
            return new ProgressBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSEARCH: {
          if ("layout/item_view_search_0".equals(tag)) {
            return new SearchBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWUNKNOWN: {
          if ("layout/item_view_unknown_0".equals(tag)) {
            return new ItemViewUnknownBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_unknown is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINCHECKEMAILACTIVITY: {
          if ("layout/prelogin_check_email_activity_0".equals(tag)) {
            return new PreloginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_check_email_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // FieldFormBinding is built from a View array, here of length 1. prelogin_field can
            // therefore be bound whether the caller reaches the mapper with one root view or with
            // an array.
            return new FieldFormBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDCHECKBOX: {
          if ("layout/prelogin_field_checkbox_0".equals(tag)) {
            return new CheckboxFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            // FieldInputBinding2 for prelogin_field_password also takes an array. The one-element
            // array holds, at index 0, the same view whose tag was just checked.
            return new FieldInputBinding2(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORDWRAPPER: {
          if ("layout/prelogin_field_password_wrapper_0".equals(tag)) {
            return new PreloginPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPHONE: {
          if ("layout/prelogin_field_phone_0".equals(tag)) {
            return new PreloginPhoneFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            // PreloginFieldSelectionBinding, for prelogin_field_selection (138), takes the array
            // form. The wrapper layout prelogin_field_selection_wrapper (139) just below uses
            // PreloginSelectionBinding with a plain view and has no case in the array overload.
            return new PreloginFieldSelectionBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTIONWRAPPER: {
          if ("layout/prelogin_field_selection_wrapper_0".equals(tag)) {
            return new PreloginSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDWRAPPER: {
          if ("layout/prelogin_field_wrapper_0".equals(tag)) {
            return new PreloginBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY: {
          if ("layout/prelogin_forgotten_password_activity_0".equals(tag)) {
            return new PreloginBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_forgotten_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINLOGINACTIVITY: {
          if ("layout/prelogin_login_activity_0".equals(tag)) {
            // prelogin_login_activity binds to PreloginFormBindingImpl. PreloginFormBinding,
            // PreloginFormBinding2, PreloginFormBinding3 and PreloginFormBinding4 further down
            // belong to prelogin_register_profile, standard_prelogin_login,
            // standard_prelogin_register_password_policies and standard_prelogin_register_profile.
            // These similar names each stand for a different layout and tag.
            return new PreloginFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERCENTRE: {
          if ("layout/prelogin_register_centre_0".equals(tag)) {
            return new PreloginRegisterCentreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERCHANNELS: {
          if ("layout/prelogin_register_channels_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERDETAILS: {
          if ("layout/prelogin_register_details_0".equals(tag)) {
            return new PreloginRegisterDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERGROUPS: {
          if ("layout/prelogin_register_groups_0".equals(tag)) {
            return new FieldSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES: {
          if ("layout/prelogin_register_password_policies_0".equals(tag)) {
            return new PreloginRegisterPasswordPoliciesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_password_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPOLICIES: {
          if ("layout/prelogin_register_policies_0".equals(tag)) {
            return new PreloginPoliciesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPROFILE: {
          if ("layout/prelogin_register_profile_0".equals(tag)) {
            return new PreloginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            // profile_field (150) and profile_field_selection (152) take arrays, but
            // profile_field_checkbox (151) between them is built from a single view. Of the three
            // profile_field layouts, only two can be bound through the View[] overload.
            return new ProfileFieldBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDCHECKBOX: {
          if ("layout/profile_field_checkbox_0".equals(tag)) {
            return new ProfileFieldCheckboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for profile_field_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            // TextInputFieldBinding serves profile_field_selection. On this path its array has
            // length 1, while the array overload passes the caller's array, of any positive
            // length, unchanged.
            return new TextInputFieldBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_QUICKSHARECATEGORYBUTTON: {
          if ("layout/quick_share_category_button_0".equals(tag)) {
            return new ImageOverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for quick_share_category_button is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINCHECKEMAIL: {
          if ("layout/standard_prelogin_check_email_0".equals(tag)) {
            return new PreloginFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_check_email is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD: {
          if ("layout/standard_prelogin_forgotten_password_0".equals(tag)) {
            // StandardPreloginForgottenPasswordBinding, like FoodAddInternalBinding, is imported
            // from the package binding. Its layout, standard_prelogin_forgotten_password (155), is
            // a separate key from prelogin_forgotten_password_activity (141), which binds to
            // PreloginBinding3. Each case accepts only its own tag.
            return new StandardPreloginForgottenPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_forgotten_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINLOGIN: {
          if ("layout/standard_prelogin_login_0".equals(tag)) {
            return new PreloginFormBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_login is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERCENTRE: {
          if ("layout/standard_prelogin_register_centre_0".equals(tag)) {
            return new StandardPreloginRegisterCentreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERCHANNELS: {
          if ("layout/standard_prelogin_register_channels_0".equals(tag)) {
            return new ScrollContentBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERDETAILS: {
          if ("layout/standard_prelogin_register_details_0".equals(tag)) {
            return new ScrollContentBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES: {
          if ("layout/standard_prelogin_register_password_policies_0".equals(tag)) {
            return new PreloginFormBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_password_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERPOLICIES: {
          if ("layout/standard_prelogin_register_policies_0".equals(tag)) {
            return new PolicyCheckboxesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_policies is invalid. Received: " + tag);
        }
        // This is the last case. The switch has no default branch, so a positive number without a
        // case would leave the switch and reach the null return below rather than throwing.
        case  LAYOUT_STANDARDPRELOGINREGISTERPROFILE: {
          if ("layout/standard_prelogin_register_profile_0".equals(tag)) {
            return new PreloginFormBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in layoutIdLookup, which gives the local number 0. A null
    // result means this mapper has no binding for the layout. The exceptions above are kept for
    // layouts it does know whose view has no tag or the wrong one.
    return null;
  }

  /**
   * Binds a layout whose binding class takes several root views; only the six layouts with a case
   * below qualify. The tag is read from views[0] alone, and the other elements are passed to the
   * constructor unchecked. For a known layout outside those six, the result is null once the first
   * view has a tag, but a null tag on any known layout still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so even a known layout never reaches
    // the tag check. Without this test, reading views[0] would fail on both a null and an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload; an id outside it gives 0 and goes straight
    // to the null return.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, so for a multi-root layout the caller must put the
      // tagged root at index 0. views[0] must be non-null for a known layout, because getTag is
      // called on it.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Thrown for any known layout, not only the six with a case. For example, item_movie (95)
        // with an untagged first view throws here, while the same view with any tag set falls
        // through the switch and returns null.
        throw new RuntimeException("view must have a tag");
      }
      // Six cases only. Unlike in the single-view switch, a positive number with no case here is
      // expected; it leaves the switch and returns null, and that view's tag is never compared.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            // ListBinding receives the caller's array itself; nothing here copies it. The
            // single-view overload instead builds a one-element array for the same constructor.
            return new ListBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // Same tag rule as the single-view case for prelogin_field: only
            // layout/prelogin_field_0 on views[0] passes. A mismatch throws
            // IllegalArgumentException naming prelogin_field.
            return new FieldFormBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            // FieldInputBinding2 gets the full array. Example: with layoutId
            // R.layout.prelogin_field_password (local 135) and two views whose first is tagged
            // layout/prelogin_field_password_0, the result is a binding over both. Swapping the
            // views so that an untagged one comes first throws RuntimeException, and a differently
            // tagged one first throws IllegalArgumentException.
            return new FieldInputBinding2(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            // prelogin_field_selection (138) is here but prelogin_field_selection_wrapper (139) is
            // not. An array for the wrapper therefore returns null from this overload even when
            // its first view carries the wrapper's tag.
            return new PreloginFieldSelectionBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            // profile_field (150) accepts an array here. profile_field_checkbox (151) is absent
            // from this switch, so only the single-view overload can build its
            // ProfileFieldCheckboxBinding.
            return new ProfileFieldBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            // Last of the six cases. TextInputFieldBinding receives the caller's array for
            // profile_field_selection, and only views[0] has had its tag compared.
            return new TextInputFieldBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a known one without a case among the six above. The
    // caller cannot tell these two situations apart from the null alone.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, with 0 meaning unknown. Example:
   * layout/item_view_list_0 gives R.layout.item_view_list, which getDataBinder maps to local 128.
   * layout/item_view_list_1 and null both give 0, since no such key was put in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before LayoutTagLookup is touched, so a null tag returns 0 without
    // forcing that holder class to initialize and fill its 162-entry map.
    if (tag == null) {
      return 0;
    }
    // Reading the static field triggers LayoutTagLookup's initialization on the first non-null
    // call; after that the lookup is a plain HashMap get. Keys match by String equals, so the tag
    // must match exactly, including letter case and the _0 suffix.
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    // A missing key gives a null Integer, which is turned into 0 here. Unboxing null directly
    // would throw, so this conditional is what lets unknown tags return 0 instead of raising an
    // exception.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag table so that it is built only when getLayoutId first needs it, not when
   * DataBinderMapperImpl itself is initialized. Java's class-initialization rules make that build
   * happen once, even if several threads call getLayoutId at the same moment. The class is
   * abstract, so it cannot be instantiated itself; only its static field is used.
   */
  private abstract static class LayoutTagLookup {
    /**
     * Keys are the same "layout/<name>_0" strings the switch in getDataBinder compares against,
     * and values are R.layout ids, the reverse direction of layoutIdLookup. A capacity of 162
     * makes HashMap start with a 256-slot table (the next power of two) and a resize threshold of
     * 192 at the default 0.75 load factor. The 162 puts below therefore finish without a resize.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(162);

    static {
      // Filled in the same alphabetical order as layoutIdLookup. HashMap.put replaces an existing
      // value, so a tag listed twice would keep only the later id.
      layoutTags.put("layout/activity_app_0", com.fenvaza.mallcomm.R.layout.activity_app);
      layoutTags.put("layout/content_storage_management_layout_0", com.fenvaza.mallcomm.R.layout.content_storage_management_layout);
      layoutTags.put("layout/dev_mode_list_0", com.fenvaza.mallcomm.R.layout.dev_mode_list);
      layoutTags.put("layout/dialog_awards_award_information_0", com.fenvaza.mallcomm.R.layout.dialog_awards_award_information);
      layoutTags.put("layout/dialog_awards_award_received_0", com.fenvaza.mallcomm.R.layout.dialog_awards_award_received);
      layoutTags.put("layout/dialog_container_0", com.fenvaza.mallcomm.R.layout.dialog_container);
      layoutTags.put("layout/dialog_container_bottom_sheet_0", com.fenvaza.mallcomm.R.layout.dialog_container_bottom_sheet);
      layoutTags.put("layout/dialog_dev_log_0", com.fenvaza.mallcomm.R.layout.dialog_dev_log);
      layoutTags.put("layout/dialog_dispute_order_0", com.fenvaza.mallcomm.R.layout.dialog_dispute_order);
      layoutTags.put("layout/dialog_item_feedback_0", com.fenvaza.mallcomm.R.layout.dialog_item_feedback);
      layoutTags.put("layout/dialog_message_0", com.fenvaza.mallcomm.R.layout.dialog_message);
      layoutTags.put("layout/dialog_message_cancel_ok_0", com.fenvaza.mallcomm.R.layout.dialog_message_cancel_ok);
      layoutTags.put("layout/dialog_notifications_portfolio_switch_0", com.fenvaza.mallcomm.R.layout.dialog_notifications_portfolio_switch);
      layoutTags.put("layout/dialog_options_picker_searchable_item_0", com.fenvaza.mallcomm.R.layout.dialog_options_picker_searchable_item);
      layoutTags.put("layout/dialog_shipping_address_0", com.fenvaza.mallcomm.R.layout.dialog_shipping_address);
      layoutTags.put("layout/drawer_menu_item_0", com.fenvaza.mallcomm.R.layout.drawer_menu_item);
      layoutTags.put("layout/fragment_my_profile_0", com.fenvaza.mallcomm.R.layout.fragment_my_profile);
      layoutTags.put("layout/fragment_my_profile_fields_0", com.fenvaza.mallcomm.R.layout.fragment_my_profile_fields);
      layoutTags.put("layout/item_action_button_0", com.fenvaza.mallcomm.R.layout.item_action_button);
      layoutTags.put("layout/item_action_button_pair_0", com.fenvaza.mallcomm.R.layout.item_action_button_pair);
      layoutTags.put("layout/item_awards_award_selection_row_0", com.fenvaza.mallcomm.R.layout.item_awards_award_selection_row);
      layoutTags.put("layout/item_awards_button_0", com.fenvaza.mallcomm.R.layout.item_awards_button);
      layoutTags.put("layout/item_awards_button_footer_0", com.fenvaza.mallcomm.R.layout.item_awards_button_footer);
      layoutTags.put("layout/item_awards_button_text_0", com.fenvaza.mallcomm.R.layout.item_awards_button_text);
      layoutTags.put("layout/item_awards_empty_0", com.fenvaza.mallcomm.R.layout.item_awards_empty);
      layoutTags.put("layout/item_awards_empty_list_0", com.fenvaza.mallcomm.R.layout.item_awards_empty_list);
      layoutTags.put("layout/item_awards_header_0", com.fenvaza.mallcomm.R.layout.item_awards_header);
      layoutTags.put("layout/item_awards_history_row_0", com.fenvaza.mallcomm.R.layout.item_awards_history_row);
      layoutTags.put("layout/item_awards_information_bar_0", com.fenvaza.mallcomm.R.layout.item_awards_information_bar);
      layoutTags.put("layout/item_awards_label_0", com.fenvaza.mallcomm.R.layout.item_awards_label);
      layoutTags.put("layout/item_awards_label_background_0", com.fenvaza.mallcomm.R.layout.item_awards_label_background);
      // The key and the R.layout field both use the spelling deatils, matching the case in
      // getDataBinder. getLayoutId for a tag spelled "details" returns 0.
      layoutTags.put("layout/item_awards_person_awards_deatils_0", com.fenvaza.mallcomm.R.layout.item_awards_person_awards_deatils);
      layoutTags.put("layout/item_awards_person_selection_0", com.fenvaza.mallcomm.R.layout.item_awards_person_selection);
      layoutTags.put("layout/item_awards_person_selection_cant_find_0", com.fenvaza.mallcomm.R.layout.item_awards_person_selection_cant_find);
      layoutTags.put("layout/item_awards_person_selection_failure_0", com.fenvaza.mallcomm.R.layout.item_awards_person_selection_failure);
      layoutTags.put("layout/item_awards_person_selection_no_results_0", com.fenvaza.mallcomm.R.layout.item_awards_person_selection_no_results);
      layoutTags.put("layout/item_awards_person_selection_row_0", com.fenvaza.mallcomm.R.layout.item_awards_person_selection_row);
      layoutTags.put("layout/item_awards_person_store_header_row_0", com.fenvaza.mallcomm.R.layout.item_awards_person_store_header_row);
      layoutTags.put("layout/item_awards_profile_header_0", com.fenvaza.mallcomm.R.layout.item_awards_profile_header);
      layoutTags.put("layout/item_awards_reason_0", com.fenvaza.mallcomm.R.layout.item_awards_reason);
      layoutTags.put("layout/item_awards_received_award_row_0", com.fenvaza.mallcomm.R.layout.item_awards_received_award_row);
      layoutTags.put("layout/item_awards_received_award_type_header_0", com.fenvaza.mallcomm.R.layout.item_awards_received_award_type_header);
      layoutTags.put("layout/item_awards_received_award_type_row_0", com.fenvaza.mallcomm.R.layout.item_awards_received_award_type_row);
      layoutTags.put("layout/item_awards_received_person_row_0", com.fenvaza.mallcomm.R.layout.item_awards_received_person_row);
      layoutTags.put("layout/item_awards_selection_grid_0", com.fenvaza.mallcomm.R.layout.item_awards_selection_grid);
      layoutTags.put("layout/item_awards_small_award_summary_icon_0", com.fenvaza.mallcomm.R.layout.item_awards_small_award_summary_icon);
      layoutTags.put("layout/item_awards_step_title_0", com.fenvaza.mallcomm.R.layout.item_awards_step_title);
      layoutTags.put("layout/item_awards_submitted_0", com.fenvaza.mallcomm.R.layout.item_awards_submitted);
      layoutTags.put("layout/item_awards_subtitle_0", com.fenvaza.mallcomm.R.layout.item_awards_subtitle);
      layoutTags.put("layout/item_awards_title_0", com.fenvaza.mallcomm.R.layout.item_awards_title);
      layoutTags.put("layout/item_base_favourite_star_0", com.fenvaza.mallcomm.R.layout.item_base_favourite_star);
      layoutTags.put("layout/item_filter_button_0", com.fenvaza.mallcomm.R.layout.item_filter_button);
      layoutTags.put("layout/item_filter_header_0", com.fenvaza.mallcomm.R.layout.item_filter_header);
      layoutTags.put("layout/item_filter_tabs_0", com.fenvaza.mallcomm.R.layout.item_filter_tabs);
      layoutTags.put("layout/item_filter_toggle_0", com.fenvaza.mallcomm.R.layout.item_filter_toggle);
      layoutTags.put("layout/item_food_basket_go_to_checkout_0", com.fenvaza.mallcomm.R.layout.item_food_basket_go_to_checkout);
      layoutTags.put("layout/item_food_basket_item_0", com.fenvaza.mallcomm.R.layout.item_food_basket_item);
      layoutTags.put("layout/item_food_basket_price_breakdown_0", com.fenvaza.mallcomm.R.layout.item_food_basket_price_breakdown);
      layoutTags.put("layout/item_food_basket_view_button_0", com.fenvaza.mallcomm.R.layout.item_food_basket_view_button);
      layoutTags.put("layout/item_food_basket_view_button_internal_0", com.fenvaza.mallcomm.R.layout.item_food_basket_view_button_internal);
      layoutTags.put("layout/item_food_category_header_0", com.fenvaza.mallcomm.R.layout.item_food_category_header);
      layoutTags.put("layout/item_food_category_row_0", com.fenvaza.mallcomm.R.layout.item_food_category_row);
      layoutTags.put("layout/item_food_checkout_delivery_option_0", com.fenvaza.mallcomm.R.layout.item_food_checkout_delivery_option);
      layoutTags.put("layout/item_food_checkout_discount_code_0", com.fenvaza.mallcomm.R.layout.item_food_checkout_discount_code);
      layoutTags.put("layout/item_food_checkout_go_to_pay_0", com.fenvaza.mallcomm.R.layout.item_food_checkout_go_to_pay);
      layoutTags.put("layout/item_food_checkout_payment_complete_0", com.fenvaza.mallcomm.R.layout.item_food_checkout_payment_complete);
      layoutTags.put("layout/item_food_checkout_payment_option_0", com.fenvaza.mallcomm.R.layout.item_food_checkout_payment_option);
      layoutTags.put("layout/item_food_order_confirm_back_to_menu_0", com.fenvaza.mallcomm.R.layout.item_food_order_confirm_back_to_menu);
      layoutTags.put("layout/item_food_order_confirm_success_0", com.fenvaza.mallcomm.R.layout.item_food_order_confirm_success);
      layoutTags.put("layout/item_food_order_dispute_0", com.fenvaza.mallcomm.R.layout.item_food_order_dispute);
      layoutTags.put("layout/item_food_order_row_0", com.fenvaza.mallcomm.R.layout.item_food_order_row);
      layoutTags.put("layout/item_food_order_store_0", com.fenvaza.mallcomm.R.layout.item_food_order_store);
      layoutTags.put("layout/item_food_order_summary_0", com.fenvaza.mallcomm.R.layout.item_food_order_summary);
      layoutTags.put("layout/item_food_order_summary_item_0", com.fenvaza.mallcomm.R.layout.item_food_order_summary_item);
      layoutTags.put("layout/item_food_order_summary_value_0", com.fenvaza.mallcomm.R.layout.item_food_order_summary_value);
      layoutTags.put("layout/item_food_product_add_0", com.fenvaza.mallcomm.R.layout.item_food_product_add);
      layoutTags.put("layout/item_food_product_add_internal_0", com.fenvaza.mallcomm.R.layout.item_food_product_add_internal);
      layoutTags.put("layout/item_food_product_add_with_view_basket_0", com.fenvaza.mallcomm.R.layout.item_food_product_add_with_view_basket);
      layoutTags.put("layout/item_food_product_addon_0", com.fenvaza.mallcomm.R.layout.item_food_product_addon);
      layoutTags.put("layout/item_food_product_addon_group_0", com.fenvaza.mallcomm.R.layout.item_food_product_addon_group);
      layoutTags.put("layout/item_food_product_description_0", com.fenvaza.mallcomm.R.layout.item_food_product_description);
      layoutTags.put("layout/item_food_product_dimension_0", com.fenvaza.mallcomm.R.layout.item_food_product_dimension);
      layoutTags.put("layout/item_food_product_dimension_group_0", com.fenvaza.mallcomm.R.layout.item_food_product_dimension_group);
      layoutTags.put("layout/item_food_product_header_0", com.fenvaza.mallcomm.R.layout.item_food_product_header);
      layoutTags.put("layout/item_food_product_row_0", com.fenvaza.mallcomm.R.layout.item_food_product_row);
      layoutTags.put("layout/item_footer_spacer_0", com.fenvaza.mallcomm.R.layout.item_footer_spacer);
      layoutTags.put("layout/item_horizontal_divider_0", com.fenvaza.mallcomm.R.layout.item_horizontal_divider);
      layoutTags.put("layout/item_image_drawable_0", com.fenvaza.mallcomm.R.layout.item_image_drawable);
      layoutTags.put("layout/item_list_details_fragment_0", com.fenvaza.mallcomm.R.layout.item_list_details_fragment);
      layoutTags.put("layout/item_list_empty_view_0", com.fenvaza.mallcomm.R.layout.item_list_empty_view);
      layoutTags.put("layout/item_list_fragment_0", com.fenvaza.mallcomm.R.layout.item_list_fragment);
      layoutTags.put("layout/item_list_pager_fragment_0", com.fenvaza.mallcomm.R.layout.item_list_pager_fragment);
      layoutTags.put("layout/item_local_0", com.fenvaza.mallcomm.R.layout.item_local);
      layoutTags.put("layout/item_local_details_0", com.fenvaza.mallcomm.R.layout.item_local_details);
      layoutTags.put("layout/item_movie_0", com.fenvaza.mallcomm.R.layout.item_movie);
      layoutTags.put("layout/item_movie_time_0", com.fenvaza.mallcomm.R.layout.item_movie_time);
      layoutTags.put("layout/item_page_fragment_0", com.fenvaza.mallcomm.R.layout.item_page_fragment);
      layoutTags.put("layout/item_portfolio_switch_option_0", com.fenvaza.mallcomm.R.layout.item_portfolio_switch_option);
      layoutTags.put("layout/item_response_button_0", com.fenvaza.mallcomm.R.layout.item_response_button);
      layoutTags.put("layout/item_response_button_pair_0", com.fenvaza.mallcomm.R.layout.item_response_button_pair);
      layoutTags.put("layout/item_stream_details_0", com.fenvaza.mallcomm.R.layout.item_stream_details);
      layoutTags.put("layout/item_stream_details_document_0", com.fenvaza.mallcomm.R.layout.item_stream_details_document);
      layoutTags.put("layout/item_stream_details_event_0", com.fenvaza.mallcomm.R.layout.item_stream_details_event);
      layoutTags.put("layout/item_stream_details_hotbar_0", com.fenvaza.mallcomm.R.layout.item_stream_details_hotbar);
      layoutTags.put("layout/item_stream_details_image_0", com.fenvaza.mallcomm.R.layout.item_stream_details_image);
      layoutTags.put("layout/item_stream_details_important_banner_0", com.fenvaza.mallcomm.R.layout.item_stream_details_important_banner);
      layoutTags.put("layout/item_stream_details_indicators_0", com.fenvaza.mallcomm.R.layout.item_stream_details_indicators);
      layoutTags.put("layout/item_stream_details_job_0", com.fenvaza.mallcomm.R.layout.item_stream_details_job);
      layoutTags.put("layout/item_stream_details_news_0", com.fenvaza.mallcomm.R.layout.item_stream_details_news);
      layoutTags.put("layout/item_stream_details_offer_0", com.fenvaza.mallcomm.R.layout.item_stream_details_offer);
      layoutTags.put("layout/item_stream_details_title_0", com.fenvaza.mallcomm.R.layout.item_stream_details_title);
      layoutTags.put("layout/item_stream_details_webview_0", com.fenvaza.mallcomm.R.layout.item_stream_details_webview);
      layoutTags.put("layout/item_stream_row_0", com.fenvaza.mallcomm.R.layout.item_stream_row);
      layoutTags.put("layout/item_stream_row_base_0", com.fenvaza.mallcomm.R.layout.item_stream_row_base);
      layoutTags.put("layout/item_stream_row_event_0", com.fenvaza.mallcomm.R.layout.item_stream_row_event);
      layoutTags.put("layout/item_stream_row_home_0", com.fenvaza.mallcomm.R.layout.item_stream_row_home);
      layoutTags.put("layout/item_stream_row_indicators_0", com.fenvaza.mallcomm.R.layout.item_stream_row_indicators);
      layoutTags.put("layout/item_stream_row_job_0", com.fenvaza.mallcomm.R.layout.item_stream_row_job);
      layoutTags.put("layout/item_stream_row_linked_0", com.fenvaza.mallcomm.R.layout.item_stream_row_linked);
      layoutTags.put("layout/item_stream_row_news_0", com.fenvaza.mallcomm.R.layout.item_stream_row_news);
      layoutTags.put("layout/item_stream_row_offer_0", com.fenvaza.mallcomm.R.layout.item_stream_row_offer);
      layoutTags.put("layout/item_stream_row_standard_0", com.fenvaza.mallcomm.R.layout.item_stream_row_standard);
      layoutTags.put("layout/item_vertical_spacer_0", com.fenvaza.mallcomm.R.layout.item_vertical_spacer);
      layoutTags.put("layout/item_view_carousel_0", com.fenvaza.mallcomm.R.layout.item_view_carousel);
      layoutTags.put("layout/item_view_grid_0", com.fenvaza.mallcomm.R.layout.item_view_grid);
      layoutTags.put("layout/item_view_label_plain_0", com.fenvaza.mallcomm.R.layout.item_view_label_plain);
      layoutTags.put("layout/item_view_label_section_0", com.fenvaza.mallcomm.R.layout.item_view_label_section);
      // Tag layout/item_view_list_0 maps back to R.layout.item_view_list. Passed to either
      // getDataBinder overload, that id reaches local number 128, one of the layouts whose binding
      // class is built from a View array.
      layoutTags.put("layout/item_view_list_0", com.fenvaza.mallcomm.R.layout.item_view_list);
      layoutTags.put("layout/item_view_progress_bar_0", com.fenvaza.mallcomm.R.layout.item_view_progress_bar);
      layoutTags.put("layout/item_view_search_0", com.fenvaza.mallcomm.R.layout.item_view_search);
      layoutTags.put("layout/item_view_unknown_0", com.fenvaza.mallcomm.R.layout.item_view_unknown);
      layoutTags.put("layout/prelogin_check_email_activity_0", com.fenvaza.mallcomm.R.layout.prelogin_check_email_activity);
      layoutTags.put("layout/prelogin_field_0", com.fenvaza.mallcomm.R.layout.prelogin_field);
      layoutTags.put("layout/prelogin_field_checkbox_0", com.fenvaza.mallcomm.R.layout.prelogin_field_checkbox);
      layoutTags.put("layout/prelogin_field_password_0", com.fenvaza.mallcomm.R.layout.prelogin_field_password);
      layoutTags.put("layout/prelogin_field_password_wrapper_0", com.fenvaza.mallcomm.R.layout.prelogin_field_password_wrapper);
      layoutTags.put("layout/prelogin_field_phone_0", com.fenvaza.mallcomm.R.layout.prelogin_field_phone);
      layoutTags.put("layout/prelogin_field_selection_0", com.fenvaza.mallcomm.R.layout.prelogin_field_selection);
      layoutTags.put("layout/prelogin_field_selection_wrapper_0", com.fenvaza.mallcomm.R.layout.prelogin_field_selection_wrapper);
      layoutTags.put("layout/prelogin_field_wrapper_0", com.fenvaza.mallcomm.R.layout.prelogin_field_wrapper);
      layoutTags.put("layout/prelogin_forgotten_password_activity_0", com.fenvaza.mallcomm.R.layout.prelogin_forgotten_password_activity);
      layoutTags.put("layout/prelogin_login_activity_0", com.fenvaza.mallcomm.R.layout.prelogin_login_activity);
      layoutTags.put("layout/prelogin_register_centre_0", com.fenvaza.mallcomm.R.layout.prelogin_register_centre);
      layoutTags.put("layout/prelogin_register_channels_0", com.fenvaza.mallcomm.R.layout.prelogin_register_channels);
      layoutTags.put("layout/prelogin_register_details_0", com.fenvaza.mallcomm.R.layout.prelogin_register_details);
      layoutTags.put("layout/prelogin_register_groups_0", com.fenvaza.mallcomm.R.layout.prelogin_register_groups);
      layoutTags.put("layout/prelogin_register_password_policies_0", com.fenvaza.mallcomm.R.layout.prelogin_register_password_policies);
      layoutTags.put("layout/prelogin_register_policies_0", com.fenvaza.mallcomm.R.layout.prelogin_register_policies);
      layoutTags.put("layout/prelogin_register_profile_0", com.fenvaza.mallcomm.R.layout.prelogin_register_profile);
      layoutTags.put("layout/profile_field_0", com.fenvaza.mallcomm.R.layout.profile_field);
      layoutTags.put("layout/profile_field_checkbox_0", com.fenvaza.mallcomm.R.layout.profile_field_checkbox);
      layoutTags.put("layout/profile_field_selection_0", com.fenvaza.mallcomm.R.layout.profile_field_selection);
      layoutTags.put("layout/quick_share_category_button_0", com.fenvaza.mallcomm.R.layout.quick_share_category_button);
      layoutTags.put("layout/standard_prelogin_check_email_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_check_email);
      layoutTags.put("layout/standard_prelogin_forgotten_password_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_forgotten_password);
      layoutTags.put("layout/standard_prelogin_login_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_login);
      layoutTags.put("layout/standard_prelogin_register_centre_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_centre);
      layoutTags.put("layout/standard_prelogin_register_channels_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_channels);
      layoutTags.put("layout/standard_prelogin_register_details_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_details);
      layoutTags.put("layout/standard_prelogin_register_password_policies_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_password_policies);
      layoutTags.put("layout/standard_prelogin_register_policies_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_policies);
      // Last of the 162 entries. After this block the map is only read, through getLayoutId, and
      // no code in the class adds or removes keys.
      layoutTags.put("layout/standard_prelogin_register_profile_0", com.fenvaza.mallcomm.R.layout.standard_prelogin_register_profile);
    }
  }
}
