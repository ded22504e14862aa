package app.awards;

import models.UserProfile;

import parsing.Parser;
import parsing.ParserFactory;
import parsing.ResultList;

import awarddata.Award;
import awarddata.AwardDraft;
import awarddata.AwardProfile;
import awarddata.AwardType;
import awarddata.AwardsSummary;

import app.text.QueryParam;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;

import app.net.HttpMethod;
import app.net.UrlPath;

import app.network.ApiResponse;
import tasks.LazyTask;

import org.json.JSONObject;

/**
 * Builders for the awards endpoints. Each returns a LazyTask whose request is made by send(), with
 * the matching parser attached to the response.
 */
public abstract class AwardsApi {

  private static LazyTask buildRequest(
    Parser parser,
    HttpMethod method,
    JSONObject body,
    boolean useCache,
    UrlPath endpoint,
    QueryParam... params
  ) {
    // The request is made inside the supplier, not while building the task.
    return new LazyTask(() -> send(endpoint, params, method, body, useCache, parser));
  }

  public static LazyTask createAward(AwardsContext context, AwardDraft draft) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
      parseCreatedAward(f));
    UrlPath endpoint = UrlPath.join(
      "awards",
      "create_award");
    // Writes such as create, flag and unflag pass useCache false; reads pass true.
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

  private static Award parseCreatedAward(ApiResponse f) {
    return new Award(f.getObject());
  }

  public static LazyTask flagAward(AwardsContext context, Award award, String reason) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static Award parseFlagResult(ApiResponse f) {
    return new Award(f.getObject());
  }

  public static LazyTask getAward(AwardsContext context, String awardId) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static Award parseAwardDetail(ApiResponse f) {
    return new Award(f.getObject());
  }

  public static LazyTask getAwardTypes(AwardsContext context) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseAwardTypes(ApiResponse f) {
    // Each array element becomes an AwardType.
    return new ResultList(f.getArray(), AwardType::new);
  }

  private static AwardProfile parseProfile(UserProfile receiver, JSONObject obj) {
    return new AwardProfile(obj, receiver);
  }

  public static LazyTask getAwards(AwardsContext context, UserProfile receiver) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseAwardsList(UserProfile receiver, ApiResponse f) {
    // The same receiver is given to every AwardProfile in the list.
    return new ResultList(f.getArray(), obj -> parseProfile(receiver, obj));
  }

  public static LazyTask getAwardCount(AwardsContext context, UserProfile receiver) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static AwardsSummary parseAwardCount(UserProfile receiver, ApiResponse f) {
    return AwardsSummary.create(f.getObject(), receiver);
  }

  /**
   * type must not be null because its id is read directly; receiver may be null.
   */
  public static LazyTask getAwardsForType(AwardsContext context, UserProfile receiver, AwardType type) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseAwardsByType(ApiResponse f) {
    return new ResultList(f.getArray(), Award::new);
  }

  public static LazyTask getHistory(AwardsContext context) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseHistory(ApiResponse f) {
    return new ResultList(f.getArray(), Award::new);
  }

  public static LazyTask getMyAwardCount(AwardsContext context) {
    // Counts are for the context's current user.
    return getAwardCount(context, context.getCurrentUser());
  }

  public static LazyTask getProfiles(AwardsContext context) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseProfiles(ApiResponse f) {
    return new ResultList(f.getArray(), UserProfile::new);
  }

  public static LazyTask getRecentAwards(AwardsContext context, int count) {
    // Recent awards are for the context's current user.
    return getRecentAwardsFor(context, context.getCurrentUser(), count);
  }

  public static LazyTask getRecentAwardsFor(AwardsContext context, UserProfile user, int count) {
    Parser parser = ParserFactory.create((ApiResponse f) -> parseRecentAwards(f));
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

  private static ResultList parseRecentAwards(ApiResponse f) {
    return new ResultList(f.getArray(), Award::new);
  }

  public static LazyTask getTeamAwards(AwardsContext context) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static ResultList parseTeamAwards(ApiResponse f) {
    // Team entries are built with AwardsSummary.fromJson, while a single count uses
    // AwardsSummary.create.
    return new ResultList(f.getArray(), AwardsSummary::fromJson);
  }

  public static LazyTask unflagAward(AwardsContext context, Award award) {
    Parser parser = ParserFactory.create((ApiResponse f) ->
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

  private static Award parseUnflagResult(ApiResponse f) {
    return new Award(f.getObject());
  }

  /**
   * Builds the URL from the API endpoint type and the query params, executes it, then attaches the
   * parser to the response rather than parsing here.
   */
  private static ApiResponse send(
    UrlPath endpoint,
    QueryParam[] params,
    HttpMethod method,
    JSONObject body,
    boolean useCache,
    Parser parser
  ) {
    MallHelper helper = new MallHelper();
    MallHelper.EndpointType type = MallHelper.EndpointType.API;
    String url = helper.buildUrlWithParams(type, endpoint, params);
    ApiResponse f = JsonUtils.execute(url, method, body, useCache);
    ParserFactory.attach(f, parser);
    return f;
  }
}
