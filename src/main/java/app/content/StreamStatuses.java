/*
 * Holds per-stream reaction records parsed from a JSON array and looks up the reaction for a given
 * stream id. The nested Reaction enum maps between wire strings, vote states and the change
 * between two vote states.
 */
package app.content;

import java.util.List;

import app.network.ApiResponse;
import app.json.JsonList;

import org.json.JSONArray;

public class StreamStatuses {
    private final JsonList entries;

    public StreamStatuses(JSONArray data) {
        // JsonList builds each entry with a StreamStatus constructor as its element factory.
        this.entries = new JsonList(data, StreamStatus::new);
    }

    public StreamStatuses(ApiResponse r) {
        // A failed response is treated as having no data: null is passed instead of reading its
        // array.
        this(r.isSuccess() ? r.getDataArray() : null);
    }

    /**
     * Linear scan that returns the first matching entry, so a duplicate stream id after the first
     * is ignored. Returns null, not Reaction.none, when no entry matches, so callers must handle
     * null.
     */
    public Reaction statusForStream(int streamId) {
        for(StreamStatus item: (List<StreamStatus>) this.entries.items()) {
            if (item.streamId == streamId) {
                return item.status;
            }
        }
        return null;
    }

    public enum Reaction {
        none(""),
        like("like"),
        dislike("dislike"),
        unlike("un-like"),
        undislike("un-dislike");

        final String value;

        Reaction(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match on the wire string. Anything unmatched, including null,
         * yields none.
         */
        public static Reaction fromValue(String value) {
            for(Reaction cursor: values()) {
                if (cursor.value.equals(value)) {
                    return cursor;
                }
            }
            return none;
        }

        /**
         * The checks are ordered so that gaining a like or a dislike wins over losing the other.
         * For example, going from liked to disliked yields dislike, not unlike. Returns null when
         * neither flag changed.
         */
        public static Reaction between(ItemStatusValue oldValue, ItemStatusValue newValue) {
            if (newValue.isLiked() && !oldValue.isLiked()) {
                return like;
            }
            if (newValue.isDisliked() && !oldValue.isDisliked()) {
                return dislike;
            }
            if (!newValue.isLiked() && oldValue.isLiked()) {
                return unlike;
            }
            if (!newValue.isDisliked() && oldValue.isDisliked()) {
                return undislike;
            }
            return null;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Only like and dislike map to a set vote. none and both un- reactions map to Empty.
         */
        public ItemStatusValue toVoteState() {
            switch(this) {
                case like:
                    return ItemStatusValue.Liked;
                case dislike:
                    return ItemStatusValue.Disliked;
                default:
                    return ItemStatusValue.Empty;
            }
        }
    }
}
