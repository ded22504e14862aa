/*
 * Reads a stream's feedback record from an API response: the ids, rating, trimmed comment and
 * state, plus a ReviewPrompt built from its config object.
 */
package app.content;

import app.network.ApiResponse;
import app.menu.ReviewPrompt;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class StreamFeedback {
    public int centreId;
    public int streamId;
    public int rating = 0;
    public String comment = "";
    public int state = 0;
    public ReviewPrompt config;

    public StreamFeedback(ApiResponse r) {
        JSONObject entry = r.getDataObject();
        // Without a data object, the ids, rating and state stay 0 and the comment stays empty.
        // config is still created, so it is never null after construction.
        if (null != entry) {
            this.centreId = JsonUtils.optIntOrDefault(entry,"centreid",0);
            this.streamId = JsonUtils.optIntOrDefault(entry,"streamid",0);
            this.rating = JsonUtils.optIntOrDefault(entry,"rating",this.rating);
            this.comment = JsonUtils.optTrimmedStringOrDefault(entry, "comment",this.comment);
            this.state = JsonUtils.optIntOrDefault(entry,"state",this.state);
            this.config = new ReviewPrompt(JsonUtils.optJsonObject(entry,"config"));
        } else {
            this.config = new ReviewPrompt(null);
        }
    }

    /**
     * A zero or negative id, as left by a missing data object, means there is no stream.
     */
    public boolean hasStream() {
        return this.streamId > 0;
    }

    /**
     * A review is asked for when there is a stream and now lies in the prompt's start and end
     * dates; a date of 0 leaves that side open.
     */
    public boolean shouldShow() {
        long now = System.currentTimeMillis();
        return hasStream()
                && (config.startDate <= 0 || now >= config.startDate)
                && (config.endDate <= 0 || now <= config.endDate);
    }
}
