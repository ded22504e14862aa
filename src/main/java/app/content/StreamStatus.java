/*
 * Immutable record of one stream's reaction and when it was updated, built from a JSON object or
 * from given values. A shared empty instance stands for having no record.
 */
package app.content;

import app.json.JsonSerializable;
import app.util.ScheduleTime;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamStatus implements JsonSerializable {
    private static final StreamStatus EMPTY = new StreamStatus();

    final int streamId;
    final StreamStatuses.Reaction status;
    final ScheduleTime updatedAt;

    public StreamStatus() {
        this.streamId = 0;
        this.status = StreamStatuses.Reaction.none;
        this.updatedAt = ScheduleTime.zero();
    }

    /**
     * A missing streamid becomes 0, and a missing or unknown status becomes none through
     * Reaction.fromValue.
     */
    public StreamStatus(JSONObject data) {
        this.streamId = JsonUtils.optIntOrDefault(data,"streamid",0);
        this.status = StreamStatuses.Reaction.fromValue(JsonUtils.optStringOrEmpty(data,"status"));
        this.updatedAt = JsonUtils.optParsedValue(data,"updated_at");
    }

    /**
     * Always returns the same instance, holding stream id 0, reaction none and
     * ScheduleTime.zero().
     */
    public static StreamStatus empty() {
        return EMPTY;
    }

    public StreamStatus(int streamId, StreamStatuses.Reaction status, ScheduleTime updatedAt) {
        this.streamId = streamId;
        this.status = status;
        this.updatedAt = updatedAt;
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public Object toJson() {
        try {
            return new JSONObject().put("streamid", streamId).put("status", status.value)
                    .put("updated_at", updatedAt.toJson());
        } catch (JSONException e) {
            return null;
        }
    }

    public StreamStatuses.Reaction getStatus() {
        return status;
    }

    public ScheduleTime getUpdatedAt() {
        return updatedAt;
    }
}
