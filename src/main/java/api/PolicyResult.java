package api;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * Outcome of a server call. A body is a success when it carries "results" and no "error";
 * transport failures are NetworkIssue, cancelled calls Cancelled, anything else Unknown.
 */
public enum PolicyResult {
    Success,
    Unknown,
    NetworkIssue,
    Cancelled,
    LoginTimeOut;

    public static PolicyResult parse(JSONObject json) {
        if (json == null) {
            return Unknown;
        }
        if (json.has("results") && json.isNull("error")) {
            return Success;
        }
        return Unknown;
    }

    public ApiResponse toResponse() {
        return new ApiResponse(this);
    }

    public ApiResponse response() {
        return toResponse();
    }

    public ApiResponse toApiResponse() {
        return toResponse();
    }
}
