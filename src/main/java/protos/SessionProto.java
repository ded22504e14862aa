/*
 * Builds immutable session records: the builder collects an id and verbosities, and build copies
 * them into a new record.
 */
package protos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable session record sent with performance data: the session id and its verbosities. Made
 * through a Builder.
 */
public final class SessionProto {
    private final String sessionId;
    private final List<Verbosity> verbosities;

    private SessionProto(String sessionId, List<Verbosity> verbosities) {
        this.sessionId = sessionId;
        // Copied before wrapping, so verbosities added to the builder later do not reach records
        // already built, and the same builder can build again.
        this.verbosities = Collections.unmodifiableList(new ArrayList<>(verbosities));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Kept when setSessionId is never called.
         */
        private String sessionId = "";
        private final List<Verbosity> verbosities = new ArrayList<>();

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder addVerbosity(Verbosity verbosity) {
            verbosities.add(verbosity);
            return this;
        }

        public SessionProto build() {
            return new SessionProto(sessionId, verbosities);
        }
    }
}
