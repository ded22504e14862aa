/*
 * Builds the app's server requests as deferred calls: each endpoint method turns its arguments
 * into "key=value" strings, picks a path, and wraps a supplier from get, request, getParsed or
 * requestParsed in a LazyTask. Nothing goes over the network when an endpoint method runs, because
 * the supplier's lambda only captures the path and parameters. The URL is built with MallHelper
 * and the fetch is done through JsonUtils when the supplier is invoked. Parsed requests also pass
 * the response and a ResponseParser to ResponseHandler.bind, so the parser chosen here (usually a
 * response-type constructor) decides how the JSON is read. The nested abstract classes only group
 * endpoints by area and hold no state.
 */
package app.api;

import app.content.AppChannel;
import app.content.Category;
import app.content.ContentItem;
import app.content.Local;
import app.content.StoreWithConfigs;
import app.content.StreamFeedback;
import app.content.StreamStatuses;

import settings.UserSettings;
import app.centre.Centre;
import app.centre.CentreGroup;
import app.centre.RegistrationGroup;
import app.centre.RegistrationGroups;

import app.images.ImageData;

import app.schedule.NotificationItem;

import app.push.portfolio.PortfolioCheck;
import app.push.portfolio.PushMessage;
import app.push.portfolio.PushReceipt;

import app.parse.ResponseHandler;
import app.parse.ResponseParser;

import app.menu.DashboardMenu;
import app.menu.ExtraMenu;
import app.menu.ItemInfo;
import app.menu.JsonSettings;

import app.net.HttpMethod;

import app.text.SpanUtils;

import app.network.ApiResponse;
import tasks.LazyTask;
import tasks.ResponseSupplier;

import app.response.CategoryResponse;
import app.response.EditableValue;
import app.response.EmailCheckResponse;
import app.response.LocalList;
import app.response.LocalityGroup;
import app.payload.NotificationPayload;
import app.response.ProfileResponse;
import app.response.Verifiable;

import app.sso.SsoEmailResponse;

import android.os.Build;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static members and is abstract, so it is not instantiated. The nested endpoint groups
 * reach the shared builders below through unqualified calls.
 */
public abstract class ApiEndpoints {

    // region Client Requests
    public static LazyTask getAlerts() {
        // Sent with the credentials flag set. No parser is attached, unlike the getParsed calls
        // further down.
        return new LazyTask(get(true, "alerts"));
    }

    public static LazyTask sendAlertAction(int requestAlertId, String action) {
        // Sent without credentials; the alert id and action text are placed in the parameters
        // exactly as given.
        return new LazyTask(get(false, "analytics/alerts", "alertid=" + requestAlertId, "action=" + action));
    }

    public static LazyTask registerDevice(String uid, String token) {
        // The Build fields are read when this method runs, not when the request later executes.
        // SDK_INT is an int, so an SDK level of 34 becomes "version=34".
        return new LazyTask(get(false, "devices/set/",
                "uid=" + uid,
                "token=" + token,
                "make=" + Build.MANUFACTURER,
                "model=" + Build.MODEL,
                "os=android",
                "version=" + Build.VERSION.SDK_INT));
    }

    /**
     * Shortcut to requestParsed that always passes GET and a null body.
     */
    public static ResponseSupplier getParsed(ResponseParser parser, boolean withCredentials, String endpoint, String... params) {
        return requestParsed(parser, withCredentials, HttpMethod.GET, null, endpoint, params);
    }

    // The method and body are not used: parsed requests are always sent as a plain GET.
    public static ResponseSupplier requestParsed(ResponseParser parser, boolean withCredentials, HttpMethod method,
            JSONObject body, String endpoint, String... params) {
        // The lambda defers all work: nothing is fetched until the supplier is called, and each
        // call runs executeParsedRequest again with the captured arguments.
        return () -> executeParsedRequest(endpoint, params, withCredentials, parser);
    }

    /**
     * Plain GET with no body. The response comes back with no parser bound, which is the
     * difference from getParsed.
     */
    public static ResponseSupplier get(boolean withCredentials, String endpoint, String... params) {
        return request(withCredentials, HttpMethod.GET, null, endpoint, params);
    }

    public static ResponseSupplier request(boolean withCredentials, HttpMethod method, JSONObject body, String endpoint,
            String... params) {
        // Unlike requestParsed, this lambda forwards the method and body, so any request that
        // needs them has to be built through here.
        return () -> executeRequest(endpoint, params, method, body, withCredentials);
    }

    private static ApiResponse executeRequest(String endpoint, String[] params, HttpMethod method, JSONObject body,
            boolean withCredentials) {
        // A new MallHelper is created on every execution to turn the path and the "key=value"
        // strings into a URL.
        return JsonUtils.fetchJsonTimed(new MallHelper().buildUrl(endpoint, params), method, body, withCredentials);
    }

    private static ApiResponse executeParsedRequest(String endpoint, String[] params, boolean withCredentials,
            ResponseParser parser) {
        // Only the URL and the credentials flag reach getJsonTimed.
        ApiResponse response = JsonUtils.getJsonTimed(new MallHelper().buildUrl(endpoint, params), withCredentials);
        // The same response object is returned after it has been handed to ResponseHandler.bind
        // along with the parser.
        ResponseHandler.bind(response, parser);
        return response;
    }

    public static LazyTask requestMagicLink(String savedEmail, String savedToken) {
        // The saved email is sent under the key id, with the saved token beside it.
        return new LazyTask(get(true, "magic_links", "id=" + savedEmail, "token=" + savedToken));
    }

    // endregion

    // region Analytics

    public abstract static class AnalyticsEndpoints {
        public static LazyTask logAction(
                int requestAnalyticsId, String action, char button) {
            // button is a char, so concatenation appends the character itself rather than its
            // numeric code: 'B' gives "button=B".
            return new LazyTask(get(false, "analytics/actions/",
                    "analyticsid=" + requestAnalyticsId,
                    "action=" + action,
                    "button=" + button));
        }

        public static LazyTask streamFeedback(int streamId, int requestAnalyticsId, String feedback) {
            // Verifiable::new serves as the parser, so each response is read into a new
            // Verifiable.
            return new LazyTask(getParsed(Verifiable::new, true, "analytics/stream_feedback",
                    "streamid=" + streamId,
                    "analyticsid=" + requestAnalyticsId,
                    "feedback=" + feedback));
        }

        /**
         * The enum's getValue supplies the value sent as status, not its name.
         */
        public static LazyTask streamLikes(int requestStreamId, int requestAnalyticsId, StreamStatuses.Reaction likeStatus) {
            return new LazyTask(getParsed(Verifiable::new, true, "analytics/stream_likes",
                    "streamid=" + requestStreamId,
                    "analyticsid=" + requestAnalyticsId,
                    "status=" + likeStatus.getValue()));
        }
    }

    // endregion

    // region Profiles

    public abstract static class ProfileEndpoints {
        public static LazyTask authenticate(String email, String password) {
            // The password is not placed in the parameters as typed. Two digests of it are sent
            // instead: an MD5 hex string and a SHA-256 Base64 string, followed by the device id.
            return new LazyTask(getParsed(ProfileResponse::new, false, "profiles/authenticate",
                    "email=" + email,
                    "password=" + MallHelper.md5Hex(password),
                    "password_sha=" + MallHelper.sha256Base64(password),
                    "uid=" + MallHelper.getAndroidId()));
        }

        public static LazyTask authenticateSso(String email, String token) {
            // Unparsed and sent without credentials, unlike the parsed authenticate call.
            return new LazyTask(get(false, "profiles/authenticate_sso",
                    "email=" + email,
                    "token=" + token,
                    "uid=" + MallHelper.getAndroidId()));
        }

        public static LazyTask checkEmail(String email) {
            return new LazyTask(getParsed(EmailCheckResponse::new, true, "profiles/check_email",
                    "email=" + email));
        }

        /**
         * Unlike checkEmail, this is sent without credentials and adds the device id.
         */
        public static LazyTask ssoCheckEmail(String email) {
            return new LazyTask(getParsed(SsoEmailResponse::new, false, "profiles/sso_check_email",
                    "email=" + email,
                    "uid=" + MallHelper.getAndroidId()));
        }

        public static LazyTask getProfile() {
            // Sends the device id with credentials and reads the result into a ProfileResponse.
            return new LazyTask(getParsed(ProfileResponse::new, true, "profiles/get",
                    "uid=" + MallHelper.getAndroidId()));
        }

        public static LazyTask resetPassword(String email) {
            return new LazyTask(get(true, "profiles/reset_password", "email=" + email));
        }

        /**
         * Updates profile fields
         *
         * @param args List<String> of key value pairs e.g. "field=value"
         * @return LazyTask
         */
        public static LazyTask setProfile(List<String> args) {
            // Each list entry becomes one parameter, in list order. An empty list sends the path
            // with no parameters.
            return new LazyTask(get(true, "profiles/set", args.toArray(new String[0])));
        }

        public static LazyTask setPrimary() {
            return new LazyTask(get(true, "profiles/set_primary"));
        }

        /**
         * Adds to the caller's own extras list rather than a copy. The list must therefore accept
         * add, since a fixed-size list throws UnsupportedOperationException. Passing the same list
         * twice repeats the centreid and localid entries.
         */
        public static LazyTask setup(Local centreLocation, List<String> extras) {
            extras.add("centreid=" + centreLocation.getCentreId());
            extras.add("localid=" + centreLocation.getId());

            // The switch is read from a boolean app resource each time the method runs. When it is
            // false the parameter is left out entirely; no "0" value is sent.
            if (MallcommApplication.getBoolean(R.bool.noEmailVerification))
                extras.add("no_verification_email=1");

            return new LazyTask(getParsed(ProfileResponse::new, true, "profiles/setup",
                    extras.toArray(new String[0])));
        }

        public static LazyTask setupGuest(Centre selectedCentre, int location) {
            // Builds a fresh list, so unlike setup and registerConsumerGuest it changes nothing
            // the caller owns. location is sent directly as the local id.
            List<String> data = new ArrayList<>();

            data.add("centreid=" + selectedCentre.getId());
            data.add("localid=" + location);
            if (MallcommApplication.getBoolean(R.bool.noEmailVerification))
                data.add("no_verification_email=1");

            return new LazyTask(getParsed(ProfileResponse::new, true, "profiles/setup_guest",
                    data.toArray(new String[0])));
        }

        public static LazyTask registerConsumerGuest(Local foundLocal, List<String> extras) {
            // Also appends to the caller's list, but sends the request without credentials, unlike
            // setup and setupGuest.
            extras.add("register_localid=" + foundLocal.getId());
            if (MallcommApplication.getBoolean(R.bool.noEmailVerification))
                extras.add("no_verification_email=1");

            return new LazyTask(getParsed(ProfileResponse::new, false, "profiles/register_consumer_guest",
                    extras.toArray(new String[0])));
        }
    }

    // region Email

    public abstract static class EmailEndpoints {
        public static LazyTask changeEmail(String oldEmail, String newEmail) {
            // An email change is just a profile update: both addresses go out through setProfile's
            // profiles/set request.
            ArrayList<String> fields = new ArrayList<>();
            fields.add("old_email=" + oldEmail);
            fields.add("email=" + newEmail);

            return ProfileEndpoints.setProfile(fields);
        }

        // region Verify

        public abstract static class EmailVerifyEndpoints {
            public static LazyTask checkCode(int verifyCode) {
                // The code is an int, so a code read from text as "0042" is sent as "code=42".
                return new LazyTask(get(false, "email_verify/check_code", "code=" + verifyCode));
            }

            public static LazyTask isCodeAvailable() {
                // The parser here is a method that returns a Boolean, so the parsed value is true
                // or false rather than a response object.
                return new LazyTask(getParsed(EmailVerifyEndpoints::parseCodeAvailable, true, "email_verify/code_available"));
            }

            private static Boolean parseCodeAvailable(ApiResponse response) {
                // The order of the checks matters. getDataJson is only read when the call
                // succeeded and data is present. A failed call or missing data yields false
                // instead of reaching the JSON lookup.
                return response.isSuccess() &&
                        response.getData() != null &&
                        JsonUtils.getBoolean(response.getDataJson(), "code_available");
            }

            public static LazyTask requestCode() {
                return new LazyTask(get(false, "email_verify/request_code"));
            }
        }

        // endregion
    }

    // endregion

    // endregion

    // region Locals

    public abstract static class LocalEndpoints {
        public static LazyTask getSingle(int localId) {
            // Sent without credentials; the id goes out under request_localid.
            return new LazyTask(getParsed(StoreWithConfigs::new, false, "locals/single", "request_localid=" + localId));
        }

        public static LazyTask getAll() {
            return new LazyTask(getParsed(LocalList::new, false, "locals"));
        }

        public static LazyTask getByTags(List<String> currentRegistrationTags) {
            // Same path as getAll, differing only in the single tags parameter built by
            // SpanUtils.joinWithComma from the list.
            return new LazyTask(getParsed(LocalList::new, false, "locals",
                    "tags=" + SpanUtils.joinWithComma(currentRegistrationTags)));
        }
    }

    // endregion

    // region Categories

    public abstract static class CategoryEndpoints {
        public static LazyTask getAllCategories() {
            // Fetches with credentials and returns the response unparsed.
            return new LazyTask(get(true, "categories/get"));
        }

        public static LazyTask getSingleCategory(int areaId) {
            return new LazyTask(getParsed(Category::new, true, "categories/get_single",
                    "categoryid=" + areaId));
        }

        public static LazyTask getQuickshare() {
            return new LazyTask(getParsed(CategoryResponse::new, true, "categories/quickshare"));
        }
    }

    // endregion

    // region Content/Streams

    public abstract static class ContentEndpoints {
        public static LazyTask getSince(int updateCategoryId, long lastUpdateTime) {
            // Both values go out as given; since carries the caller's last update time as a long.
            return new LazyTask(getParsed(NotificationPayload::new, true, "content/get/",
                    "categoryid=" + updateCategoryId,
                    "since=" + lastUpdateTime));
        }

        public static LazyTask getSingleContent(int categoryId, int itemId) {
            // Non-positive category ids are sent as 0: -5 gives "categoryid=0", while 7 stays
            // "categoryid=7". The same itemId is sent twice, once as itemid and once as streamid.
            return new LazyTask(getParsed(ContentItem::new, true, "content/get_single/",
                    "categoryid=" + (categoryId > 0 ? categoryId : 0),
                    "itemid=" + itemId,
                    "streamid=" + itemId));
        }

        public static LazyTask getStreamLikes(int streamId) {
            return new LazyTask(getParsed(StreamStatuses::new, true, "content/stream_likes",
                    "streamid=" + streamId));
        }

        public static LazyTask getLatest(int portfolioLength) {
            // The limit is ten per portfolio entry: portfolioLength 3 gives "limit=30" and 0 gives
            // "limit=0". The product is an int, so values above 214748364 wrap around.
            return new LazyTask(getParsed(NotificationPayload::new, true, "content/get/",
                    "android_notification=1",
                    "deleted=0",
                    "limit=" + 10 * portfolioLength));
        }

        public static LazyTask search(String query) {
            // The search text is sent as given and without credentials.
            return new LazyTask(getParsed(NotificationPayload::new, false, "content/search",
                    "search_term=" + query));
        }
    }

    // endregion

    // region Reviews

    public abstract static class ReviewEndpoints {

        public static LazyTask getReviewAlert() {
            // Every call in this group is sent without credentials. This one and getStream read
            // the response into a StreamFeedback.
            return new LazyTask(getParsed(StreamFeedback::new, false, "reviews/alert"));
        }

        public static LazyTask dismiss(int streamId) {
            return new LazyTask(get(false, "reviews/dismiss", "streamid=" + streamId));
        }

        public static LazyTask remove(int streamId) {
            return new LazyTask(get(false, "reviews/remove", "streamid=" + streamId));
        }

        public static LazyTask getStream(int streamId) {
            return new LazyTask(getParsed(StreamFeedback::new, false, "reviews/stream_get",
                    "streamid=" + streamId));
        }

        public static LazyTask submit(int streamId, int rating, String review) {
            // rating is sent exactly as passed; no range check happens here.
            return new LazyTask(get(false, "reviews/submit",
                    "streamid=" + streamId,
                    "rating=" + rating,
                    "comment=" + review
            ));
        }
    }

    // endregion

    // region Organisations

    public abstract static class OrganisationEndpoints {
        public static LazyTask getOrganisation(int centreId) {
            // The response is read into a LocalityGroup for the given centre.
            return new LazyTask(getParsed(LocalityGroup::new, true, "/organisations/get/",
                    "centreid=" + centreId));
        }

        public static LazyTask getAppChannelLocals(Centre selectedCentre, AppChannel appChannelId) {
            // toString() is called explicitly, so a null channel throws NullPointerException as
            // soon as this method runs. getFilteredLocals sends an empty value in that case
            // instead.
            return new LazyTask(getParsed(LocalList::new, true, "organisations/get_app_channel_locals/",
                    "centreid=" + selectedCentre.getId(),
                    "app_channel=" + appChannelId.toString()));
        }

        public static LazyTask getFilteredLocals(Centre selectedCentre, AppChannel appChannelId, RegistrationGroup groupId) {
            // A null channel or group still sends its key with an empty value: with both null the
            // parameters are "app_channel=" and "registration_group=". A non-null channel is
            // turned into text by string concatenation.
            return new LazyTask(getParsed(LocalList::new, true, "organisations/get_filtered_locals/",
                    "centreid=" + selectedCentre.getId(),
                    "app_channel=" + ((appChannelId == null) ? "" : appChannelId),
                    "registration_group=" + ((groupId == null) ? "" : groupId.getId())));
        }
    }

    // endregion

    // region Centres

    public abstract static class CentreEndpoints {
        public static LazyTask getAppCentres() {
            // Reads the centre list into a CentreGroup.
            return new LazyTask(getParsed(CentreGroup::new, true, "centres/app_centres"));
        }

        public static LazyTask getAppChannels(int centreId) {
            // The parser is a lambda that builds UserSettings from the response's JSON array, not
            // from the ApiResponse itself.
            return new LazyTask(getParsed(response -> new UserSettings(response.getJsonArray()), true, "centres/app_channels",
                    "centreid=" + centreId));
        }

        public static LazyTask getCentres() {
            return new LazyTask(get(true, "centres/get"));
        }

        public static LazyTask getRegistrationAlerts() {
            return new LazyTask(get(true, "centres/registration_alerts"));
        }

        public static LazyTask getRegistrationGroups(int centreId, AppChannel appChannelId) {
            // A null channel is sent as an empty value, the same as in getFilteredLocals.
            return new LazyTask(getParsed(RegistrationGroups::new, true, "centres/registration_groups",
                    "centreid=" + centreId,
                    "app_channel=" + ((appChannelId == null) ? "" : appChannelId)));
        }

        public static LazyTask getRegistrationTermsForCentre(int centreId) {
            // Same path as PolicyEndpoints.getRegistrationTerms, but sent with credentials and
            // with no parser.
            return new LazyTask(get(true, "centres/registration_terms",
                    "centreid=" + centreId));
        }
    }

    // region Avatar

    public abstract static class AvatarEndpoints {
        public static LazyTask getAvatar(long avatarFileTimestamp) {
            // Sends the timestamp of the avatar file the caller already holds as avatar_timestamp.
            return new LazyTask(get(true, "profile/avatar/get", "avatar_timestamp=" + avatarFileTimestamp));
        }
    }

    // endregion
    // endregion

    // region Config

    // region App

    public abstract static class AppConfigEndpoints {
        public static LazyTask getBottomBar(long updateTime) {
            // The menu endpoints pass the caller's last update time as timestamp. The bottom bar
            // and more menu come back unparsed, while the dashboard is parsed.
            return new LazyTask(get(true, "app_config/bottom_bar/get",
                    "timestamp=" + updateTime));
        }

        public static LazyTask getDashboard(long updateTime) {
            return new LazyTask(getParsed(DashboardMenu::new, true, "app_config/dashboard/get/",
                    "timestamp=" + updateTime));
        }

        public static LazyTask getMoreMenu(long updateTime) {
            return new LazyTask(get(true, "app_config/more_menu/get",
                    "timestamp=" + updateTime));
        }

        public static LazyTask getMyProfile() {
            return new LazyTask(get(true, "app_config/my_profile/get"));
        }

        public static LazyTask getSidebar() {
            // Always sends timestamp=0, unlike the other menu calls, which take the time from the
            // caller.
            return new LazyTask(getParsed(ExtraMenu::new, true, "app_config/sidebar/get/", "timestamp=0"));
        }

        public static LazyTask getTheme(int localCentreId) {
            return new LazyTask(getParsed(ImageData::new, true, "app_config/theme",
                    "centreid=" + localCentreId));
        }

        public static LazyTask getWhitelabel(String... keys) {
            // The keys become one comma-separated value: Arrays.toString on {"logo","colour"}
            // gives "[logo, colour]", and removing brackets and spaces leaves "logo,colour".
            // Spaces inside a key are removed too, and passing no keys sends "keys=".
            return new LazyTask(getParsed(JsonSettings::new, true, "app_config/whitelabel",
                    "keys=" + Arrays.toString(keys).replace("[", "").replace("]", "").replace(" ", "")));
        }
    }

    // endregion

    // region App Profile

    public abstract static class AppProfileConfigEndpoints {
        /**
         * Because this method is named get, inside this class the simple name get finds only this
         * method, so the outer ApiEndpoints.get must be written qualified here. The keys are
         * joined the same way as in getWhitelabel.
         */
        public static LazyTask get(String... keys) {
            return new LazyTask(getParsed(JsonSettings::new, true, "app_profile_configs/get/",
                    "keys=" + Arrays.toString(keys).replace("[", "").replace("]", "").replace(" ", "")));
        }

        public static LazyTask set(String configKey, boolean configValue) {
            // The boolean is concatenated as "true" or "false".
            return new LazyTask(getParsed(JsonSettings::new, true, "app_profile_configs/set/",
                    "config_key=" + configKey,
                    "config_value=" + configValue));
        }
    }

    // endregion

    // endregion

    // region Notifications

    public abstract static class NotificationEndpoints {
        /**
         * Adapter that gives a parser-shaped method reference, reading the response's top-level
         * array into notification items.
         */
        private static List<NotificationItem> parseList(ApiResponse json) {
            return NotificationItem.parseList(json.getArray());
        }

        public static LazyTask portfolioCheck(PushMessage pushMessage) {
            // The category id is read straight from the message field. The push data is turned
            // into text by its getString.
            return new LazyTask(getParsed(PortfolioCheck::new, true,
                    "notifications/portfolio_check",
                    "categoryid=" + ((pushMessage).categoryId),
                    "push_data=" + pushMessage.pushData.getString()));
        }

        public static LazyTask receipt(PushReceipt receiptMessage) {
            // All parameters come from the receipt object; none are added here.
            return new LazyTask(getParsed(Verifiable::new, true, "notifications/receipt",
                    receiptMessage.getParams()));
        }

        public static LazyTask schedule() {
            // Uses the parseList adapter, so the parsed value is a List of NotificationItem.
            return new LazyTask(getParsed(NotificationEndpoints::parseList, true, "notifications/schedule"));
        }
    }

    // endregion

    // region Events

    public abstract static class EventEndpoints {
        public static LazyTask getAttending() {
            // The event calls are sent without credentials.
            return new LazyTask(getParsed(NotificationPayload::new, false, "events/attending"));
        }

        public static LazyTask getSingleAttending(ContentItem item) {
            // The item's id is sent as streamid, and the answer is read into an EditableValue.
            return new LazyTask(getParsed(EditableValue::new, false, "events/single_attending",
                    "streamid=" + item.getId()));
        }

        public abstract static class RsvpEndpoints {
            public static LazyTask addRsvp(ContentItem item, String comment) {
                return new LazyTask(get(false, "events/rsvp_add",
                        "streamid=" + item.getId(),
                        "comment=" + comment));
            }

            public static LazyTask removeRsvp(ContentItem item) {
                return new LazyTask(get(false, "events/rsvp_remove", "streamid=" + item.getId()));
            }
        }
    }

    // endregion

    // region Qr Codes

    public abstract static class QrCodeEndpoints {
        public static LazyTask generateByLocal(StoreWithConfigs localDetail, ItemInfo itemInfo) {
            // Both QR calls use qr_codes/generate. They differ only in sending localid or streamid
            // alongside the item key.
            return new LazyTask(get(true, "qr_codes/generate",
                    "localid=" + localDetail.getId(),
                    "key=" + itemInfo.getKey()));
        }

        public static LazyTask generateByStream(ContentItem requestItem, ItemInfo itemInfo) {
            return new LazyTask(get(true, "qr_codes/generate",
                    "streamid=" + requestItem.getId(),
                    "key=" + itemInfo.getKey()));
        }
    }

    // endregion

    // region Policies

    public abstract static class PolicyEndpoints {
        public static LazyTask acceptCategoryPolicy(int categoryId, int policyId) {
            // Sent without credentials and unparsed.
            return new LazyTask(get(false, "policies/accept_category_policy",
                    "categoryid=" + categoryId,
                    "policyid=" + policyId));
        }

        public static LazyTask getPolicy(int centreId, Policy.PolicyType id) {
            // The lambda captures the requested type, so the Policy built from the response
            // carries the type that was asked for. The type's code is sent as typeid.
            return new LazyTask(getParsed(response -> toPolicy(id, response), false, "policies/get",
                    "centreid=" + centreId,
                    "typeid=" + id.code));
        }

        public static LazyTask getRegistrationTerms(int centreId) {
            // Uses the same path as CentreEndpoints.getRegistrationTermsForCentre, but sends no
            // credentials and parses the result into a terms Policy.
            return new LazyTask(getParsed(PolicyEndpoints::toTermsPolicy, false, "centres/registration_terms",
                    "centreid=" + centreId));
        }

        public static LazyTask getCategoryPolicy(int categoryId, int policyId) {
            return new LazyTask(get(true, "policies/get_category_policy",
                    "categoryid=" + categoryId,
                    "policyid=" + policyId));
        }

        public static LazyTask getMultipleUpdateStatus(String typeIds) {
            // typeIds is a string the caller has already joined; it is sent unchanged.
            return new LazyTask(get(true, "policies/get_multiple_update_status",
                    "typeids=" + typeIds));
        }

        private static Policy toPolicy(Policy.PolicyType requestPolicyType, ApiResponse response) {
            // Pairs the captured type with the response so Policy can read the rest from it.
            return new Policy(requestPolicyType, response);
        }

        private static Policy toTermsPolicy(ApiResponse obj) {
            // The type is fixed to TermsAndConditions and 0 is passed as the second argument. The
            // text is the "results" string from the response JSON, and the title comes from the
            // terms_of_use string resource.
            return new Policy(Policy.PolicyType.TermsAndConditions,
                    0,
                    JsonUtils.getString(obj.getJson(), "results"),
                    MallcommApplication.getStringRes(R.string.terms_of_use));
        }
    }

    // endregion
}
