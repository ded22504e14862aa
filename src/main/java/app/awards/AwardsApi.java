/*
 * Builds deferred requests for awards and profiles. Each public method picks a path, usually under
 * "awards" and under "profiles" for getProfiles. It gathers query parameters that begin with the
 * context id and pairs them with a parser that turns the JSON reply into model objects.
 * buildRequest wraps all of this in a LazyTask whose lambda calls send. send builds the URL, runs
 * the request and binds the parser to the response, and AwardsContext then reads the parsed value
 * back through getData. Every request is a GET with a null body; reads pass useCache true, while
 * createAward, flagAward and unflagAward pass false.
 */
package app.awards;

import app.content.UserProfile;

import app.parse.ResponseParser;
import app.parse.ResponseHandler;
import app.json.JsonList;

import app.awards.model.AwardRecord;
import awarddata.AwardDraft;
import awarddata.AwardType;
import app.awards.model.ReceiverAwardsSummary;

import app.query.QueryParam;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;

import app.net.HttpMethod;
import app.net.UrlPath;

import app.network.ApiResponse;
import tasks.LazyTask;

import org.json.JSONObject;

/**
 * Abstract with only static members, so callers use it without creating instances.
 */
public abstract class AwardsApi {

  private static LazyTask buildRequest(
    ResponseParser parser,
    HttpMethod method,
    JSONObject body,
    boolean useCache,
    UrlPath endpoint,
    QueryParam... params
  ) {
    // Parameter values have already been computed by the caller when this runs. Only send, the
    // network step, sits inside the lambda, so no request is made until the task invokes it.
    return new LazyTask(() -> send(endpoint, params, method, body, useCache, parser));
  }

  /**
   * The draft's recipient id, type id and reason are read when this method is called, not when the
   * task runs. Changing the draft afterwards does not change a task that is already built. The
   * reply object becomes the created AwardRecord.
   */
  public static LazyTask createAward(AwardsContext context, AwardDraft draft) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseCreatedAward(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "create_award");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      false,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("receiver",
        draft.getRecipientId()
      ),
      QueryParam.ofString("type",
        draft.getTypeId()
      ),
      QueryParam.ofString("reason",
        draft.getReason()
      )
    );
  }

  private static AwardRecord parseCreatedAward(ApiResponse f) {
    return new AwardRecord(f.getObject());
  }

  /**
   * A null reason is sent as an empty string rather than left out. award must be non-null because
   * its id is read here.
   */
  public static LazyTask flagAward(AwardsContext context, AwardRecord award, String reason) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseFlagResult(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "flag");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      false,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("award",
        award.getId()
      ),
      QueryParam.ofString("reason",
        reason != null ? reason : ""
      )
    );
  }

  private static AwardRecord parseFlagResult(ApiResponse f) {
    return new AwardRecord(f.getObject());
  }

  /**
   * awardId is sent unchanged. AwardsContext.getAwardById stores the parsed AwardRecord under the
   * same id.
   */
  public static LazyTask getAward(AwardsContext context, String awardId) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseAwardDetail(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_award");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("award",
        awardId
      )
    );
  }

  private static AwardRecord parseAwardDetail(ApiResponse f) {
    return new AwardRecord(f.getObject());
  }

  public static LazyTask getAwardTypes(AwardsContext context) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseAwardTypes(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_award_types");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId())
    );
  }

  /**
   * Each array element goes through AwardType's constructor. AwardsContext caches the resulting
   * JsonList as awardTypes.
   */
  private static JsonList parseAwardTypes(ApiResponse f) {
    return new JsonList(f.getArray(), AwardType::new);
  }

  /**
   * Builds an AwardType from one element of the getAwards reply and attaches the receiver the
   * request was made for; parseAwardsList calls it once per element.
   */
  private static AwardType parseProfile(UserProfile receiver, JSONObject obj) {
    return new AwardType(obj, receiver);
  }

  /**
   * A null receiver is sent as an empty receiver parameter. The same receiver is captured by the
   * parser, so every parsed AwardType carries it.
   */
  public static LazyTask getAwards(AwardsContext context, UserProfile receiver) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseAwardsList(receiver, f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_awards");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("receiver",
        receiver != null ? receiver.getId() : ""
      )
    );
  }

  private static JsonList parseAwardsList(UserProfile receiver, ApiResponse f) {
    return new JsonList(f.getArray(), obj -> parseProfile(receiver, obj));
  }

  /**
   * The reply object and receiver become one ReceiverAwardsSummary. As in getAwards, a null
   * receiver is sent as an empty parameter. getMyAwardCount calls this with the current user.
   */
  public static LazyTask getAwardCount(AwardsContext context, UserProfile receiver) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseAwardCount(receiver, f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_award_count");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("receiver",
        receiver != null ? receiver.getId() : ""
      )
    );
  }

  private static ReceiverAwardsSummary parseAwardCount(UserProfile receiver, ApiResponse f) {
    return ReceiverAwardsSummary.create(f.getObject(), receiver);
  }

  /**
   * type must be non-null because its id is read while the parameters are built. receiver may be
   * null and is then sent as empty. Elements are parsed into AwardRecord without the receiver.
   */
  public static LazyTask getAwardsForType(AwardsContext context, UserProfile receiver, AwardType type) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseAwardsByType(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_awards_for_type");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("receiver",
        receiver != null ? receiver.getId() : ""
      ),
      QueryParam.ofString("type",
        type.getId()
      )
    );
  }

  private static JsonList parseAwardsByType(ApiResponse f) {
    return new JsonList(f.getArray(), AwardRecord::new);
  }

  /**
   * Only the context id is sent. Each element of the reply array becomes an AwardRecord.
   */
  public static LazyTask getHistory(AwardsContext context) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseHistory(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "history");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId())
    );
  }

  private static JsonList parseHistory(ApiResponse f) {
    return new JsonList(f.getArray(), AwardRecord::new);
  }

  public static LazyTask getMyAwardCount(AwardsContext context) {
    return getAwardCount(context, context.getCurrentUser());
  }

  public static LazyTask getProfiles(AwardsContext context) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseProfiles(f));
    UrlPath endpoint = UrlPath.join(
      "profiles",
      "get_profiles_in_local");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId())
    );
  }

  private static JsonList parseProfiles(ApiResponse f) {
    return new JsonList(f.getArray(), UserProfile::new);
  }

  /**
   * Shorthand for getRecentAwardsFor with the context's current user.
   */
  public static LazyTask getRecentAwards(AwardsContext context, int count) {
    return getRecentAwardsFor(context, context.getCurrentUser(), count);
  }

  /**
   * count is sent unchecked as the integer limit parameter; AwardsContext passes 10. A null user
   * is sent as an empty receiver.
   */
  public static LazyTask getRecentAwardsFor(AwardsContext context, UserProfile user, int count) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) -> parseRecentAwards(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "get_recent_awards");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("receiver",
        user != null ? user.getId() : ""
      ),
      QueryParam.ofInt("limit",
        count
      )
    );
  }

  private static JsonList parseRecentAwards(ApiResponse f) {
    return new JsonList(f.getArray(), AwardRecord::new);
  }

  /**
   * Each element of the reply array becomes one ReceiverAwardsSummary through fromJson, not
   * through the create path used by getAwardCount.
   */
  public static LazyTask getTeamAwards(AwardsContext context) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseTeamAwards(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "team");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      true,
      endpoint,
      QueryParam.ofContext(context.getContextId())
    );
  }

  private static JsonList parseTeamAwards(ApiResponse f) {
    return new JsonList(f.getArray(), ReceiverAwardsSummary::fromJson);
  }

  /**
   * Only the award id is sent besides the context. As with flagAward, the cache flag is false and
   * the reply becomes an AwardRecord.
   */
  public static LazyTask unflagAward(AwardsContext context, AwardRecord award) {
    ResponseParser parser = ResponseHandler.of((ApiResponse f) ->
      parseUnflagResult(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "unflag");
    return buildRequest(
      parser,
      HttpMethod.GET,
      null,
      false,
      endpoint,
      QueryParam.ofContext(context.getContextId()),
      QueryParam.ofString("award",
        award.getId()
      )
    );
  }

  private static AwardRecord parseUnflagResult(ApiResponse f) {
    return new AwardRecord(f.getObject());
  }

  /**
   * Runs synchronously on whatever thread invokes the task's lambda. It builds the full API URL
   * from endpoint and params, then executes the request with the given method, body and cache
   * flag. The parser is bound to the same response object that is returned, so the task's result
   * already carries the parsed model.
   */
  private static ApiResponse send(
    UrlPath endpoint,
    QueryParam[] params,
    HttpMethod method,
    JSONObject body,
    boolean useCache,
    ResponseParser parser
  ) {
    MallHelper helper = new MallHelper();
    MallHelper.EndpointType type = MallHelper.EndpointType.API;
    String url = helper.buildUrlWithParams(type, endpoint, params);
    ApiResponse f = JsonUtils.execute(url, method, body, useCache);
    ResponseHandler.bind(f, parser);
    return f;
  }
}
