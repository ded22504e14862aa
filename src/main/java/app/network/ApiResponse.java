package app.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import api.PolicyResult;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to one server call: its status, the HTTP code, the JSON body (an object, or a bare
 * array), and the data. The data starts as the body's "results" value (the body itself when it is
 * an array) and is replaced by the parsed object when a parser binds one.
 */
public class ApiResponse<T> extends ResponseData {

    private PolicyResult status;
    private int statusCode;
    private Object body;
    private String error;

    public ApiResponse() {
        this(PolicyResult.Unknown);
    }

    public ApiResponse(PolicyResult status) {
        this.status = status;
    }

    private ApiResponse(PolicyResult status, Object body) {
        this.status = status;
        setBody(body);
    }

    private void setBody(Object body) {
        this.body = body;
        if (body instanceof JSONObject) {
            this.data = ((JSONObject) body).opt("results");
        } else {
            this.data = body;
        }
    }

    /**
     * A 2xx answer is judged by its body (PolicyResult.parse; a bare array is a success); any
     * other HTTP code is Unknown.
     */
    public static ApiResponse fromJsonResponse(JsonUtils.JsonResponse response) {
        Object body = response.getBody();
        int code = response.getStatusCode();
        PolicyResult status;
        if (code < 200 || code >= 300) {
            status = PolicyResult.Unknown;
        } else if (body instanceof JSONArray) {
            status = PolicyResult.Success;
        } else {
            status = PolicyResult.parse((JSONObject) body);
        }
        ApiResponse result = new ApiResponse(status, body);
        result.statusCode = code;
        return result;
    }

    /**
     * Rebuilds a response from a stored body.
     */
    public static ApiResponse fromJson(JSONObject json) {
        return new ApiResponse(PolicyResult.parse(json), json);
    }

    public static ApiResponse of(JSONObject json) {
        return fromJson(json);
    }

    public static ApiResponse failure(JSONObject json) {
        return new ApiResponse(PolicyResult.Unknown, json);
    }

    public static ApiResponse error(String message) {
        return new ApiResponse(PolicyResult.Unknown).withError(message);
    }

    public ApiResponse withError(Throwable t) {
        return withError(t != null ? String.valueOf(t.getMessage()) : null);
    }

    private ApiResponse withError(String message) {
        this.error = message;
        return this;
    }

    public PolicyResult getStatus() {
        return status;
    }

    public ApiResponse setStatus(PolicyResult status) {
        this.status = status;
        return this;
    }

    public PolicyResult toResult() {
        return status;
    }

    public boolean isSuccess() {
        return status == PolicyResult.Success;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean isAborted() {
        return status == PolicyResult.Cancelled;
    }

    /**
     * A call that was made and did not succeed; a cancelled call is not a failure.
     */
    public boolean isFailed() {
        return !isSuccess() && !isAborted();
    }

    /**
     * The server or the client reported an error (neither a network problem nor a cancel).
     */
    public boolean isError() {
        return status == PolicyResult.Unknown;
    }

    public boolean hasError() {
        return isError();
    }

    public boolean isNetworkError() {
        return status == PolicyResult.NetworkIssue;
    }

    public boolean isNoConnection() {
        return isNetworkError();
    }

    public boolean hasConnectionError() {
        return isNetworkError();
    }

    public boolean isAuthError() {
        return statusCode == 401 || statusCode == 403;
    }

    public boolean needsConfirmation() {
        return getJson() != null && getJson().optInt("needs_confirmation", 0) == 1;
    }

    public boolean needsLocation() {
        return getJson() != null && getJson().optInt("needs_location", 0) == 1;
    }

    /**
     * Worth another try later: the network failed, the call was cancelled or the server failed.
     */
    public boolean shouldRetry() {
        return isNetworkError() || isAborted() || statusCode >= 500;
    }

    public ApiResponse setData(Object data) {
        this.data = data;
        return this;
    }

    public ApiResponse withData(Object data) {
        return setData(data);
    }

    public ApiResponse withResult(Object data) {
        return setData(data);
    }

    public ApiResponse setPayload(Object data) {
        return setData(data);
    }

    /**
     * The whole body when it is an object.
     */
    public JSONObject getJson() {
        return body instanceof JSONObject ? (JSONObject) body : null;
    }

    public String getRawBody() {
        return body != null ? body.toString() : null;
    }

    /**
     * The "results" of the body when they are an object.
     */
    public JSONObject getDataJson() {
        Object results = body instanceof JSONObject ? ((JSONObject) body).opt("results") : null;
        return results instanceof JSONObject ? (JSONObject) results : null;
    }

    public JSONObject getJsonObject() {
        return getDataJson();
    }

    public JSONObject getObject() {
        return getDataJson();
    }

    public JSONObject getDataObject() {
        return getDataJson();
    }

    /**
     * The "results" of the body when they are an array, or the body when it is one.
     */
    public JSONArray getArray() {
        if (body instanceof JSONArray) {
            return (JSONArray) body;
        }
        Object results = body instanceof JSONObject ? ((JSONObject) body).opt("results") : null;
        return results instanceof JSONArray ? (JSONArray) results : null;
    }

    public JSONArray getJsonArray() {
        return getArray();
    }

    public JSONArray getDataArray() {
        return getArray();
    }

    /**
     * The error text: the one set on this response, else the body's "error" or "message".
     */
    public String getError() {
        if (error != null) {
            return error;
        }
        JSONObject json = getJson();
        if (json != null) {
            if (!json.isNull("error")) {
                return json.optString("error");
            }
            if (!isSuccess() && !json.isNull("message")) {
                return json.optString("message");
            }
        }
        return null;
    }

    private String errorText(String fallback) {
        if (isNetworkError()) {
            return MallcommApplication.getStringRes(R.string.error_internet_connection);
        }
        String text = getError();
        return text != null && text.length() > 0 ? text : fallback;
    }

    public void showError(Context context) {
        showError(context, MallcommApplication.getStringRes(R.string.error_general));
    }

    public void showError(Context context, String fallback) {
        if (context != null && isFailed()) {
            Toast.makeText(context, errorText(fallback), Toast.LENGTH_LONG).show();
        }
    }

    public void handleError(Context context) {
        showError(context);
    }

    public void handleFailure(Context context) {
        showError(context);
    }

    public void notifyUser(Context context) {
        showError(context);
    }

    /**
     * Shows the server's "message" (success or not); a failure without one shows its error.
     */
    public void showMessage(Context context) {
        JSONObject json = getJson();
        String message = json != null && !json.isNull("message") ? json.optString("message") : null;
        if (message != null && message.length() > 0) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } else if (isFailed()) {
            showError(context);
        }
    }

    public static void showConfirmDialog(Context context, String message, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.Ok, listener)
                .show();
    }

    @Override
    public String toString() {
        return "ApiResponse{" + status + ", " + statusCode + ", " + getRawBody() + "}";
    }
}
