package perf;

import android.util.Log;

/**
 * Collects the timings (microseconds, as the instrumented streams measure them), sizes, response
 * code and content type of one network request. build() records the collected values in the log;
 * -1 marks a value that was never set.
 */
public class NetworkRequestMetrics {
    private static final String TAG = "NetworkRequestMetrics";

    private long requestEndTime = -1;
    private long responseStartTime = -1;
    private long responseEndTime = -1;
    private long requestBytes = -1;
    private long responseBytes = -1;
    private int responseCode = -1;
    private String contentType;
    private boolean clientError;

    public void setRequestEndTime(long micros) {
        this.requestEndTime = micros;
    }

    public long getResponseStartTime() {
        return responseStartTime;
    }

    public void setResponseStartTime(long micros) {
        this.responseStartTime = micros;
    }

    public void setResponseEndTime(long micros) {
        this.responseEndTime = micros;
    }

    public void setRequestBytes(long bytes) {
        this.requestBytes = bytes;
    }

    public void setResponseBytes(long bytes) {
        this.responseBytes = bytes;
    }

    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean hasResponseCode() {
        return responseCode != -1;
    }

    /**
     * Marks a request that failed in the client before any response code arrived.
     */
    public void setClientError() {
        this.clientError = true;
    }

    public NetworkRequestMetrics build() {
        Log.d(TAG, toString());
        return this;
    }

    @Override
    public String toString() {
        return "request end " + requestEndTime + " us, response start " + responseStartTime
                + " us, response end " + responseEndTime + " us, sent " + requestBytes
                + " B, received " + responseBytes + " B, code " + responseCode
                + ", type " + contentType + (clientError ? ", client error" : "");
    }
}
