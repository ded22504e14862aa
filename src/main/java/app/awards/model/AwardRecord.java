package app.awards.model;

import app.json.JsonSerializable;

import awarddata.AwardType;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import app.content.UserProfile;

import org.json.JSONObject;

/**
 * One award given by one member to another, as the server sends it: the award's own fields
 * (id, reason, createddate, flagged, flag_reason) with its type, giver and receiver nested.
 */
public class AwardRecord implements JsonSerializable {
    private final JSONObject json;
    private final AwardType type;
    private final Party giver;
    private final Party receiver;

    public AwardRecord(JSONObject json) {
        this.json = json;
        JSONObject typeJson = json.optJSONObject("type");
        this.type = typeJson != null ? new AwardType(typeJson) : null;
        this.giver = new Party(json.optJSONObject("giver"));
        this.receiver = new Party(json.optJSONObject("receiver"));
    }

    /**
     * The award part of the record; the server sends it in the same object as its parties.
     */
    public AwardRecord getAward() {
        return this;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getReason() {
        return json.optString("reason");
    }

    /**
     * When the award was given, in milliseconds; 0 when unknown.
     */
    public long getTimestamp() {
        return JsonUtils.optLongOrParsed(json, "createddate");
    }

    public boolean isFlagged() {
        return json.optInt("flagged", 0) != 0;
    }

    public AwardType getType() {
        return type;
    }

    public Party getGiver() {
        return giver;
    }

    public Party getReceiver() {
        return receiver;
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    /**
     * The giver or the receiver of an award.
     */
    public static class Party {
        private final UserProfile member;

        Party(JSONObject json) {
            this.member = new UserProfile(json != null ? json : new JSONObject());
        }

        public UserProfile getMember() {
            return member;
        }
    }
}
