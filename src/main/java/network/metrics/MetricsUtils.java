package network.metrics;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import perf.NetworkRequestMetrics;

/**
 * Helpers shared by the instrumented streams and the response handler.
 */
final class MetricsUtils {
    private MetricsUtils() {
    }

    /**
     * Records a failed request: without a response code it counts as a client error.
     */
    static void logError(NetworkRequestMetrics metrics) {
        if (!metrics.hasResponseCode()) {
            metrics.setClientError();
        }
        metrics.build();
    }

    /**
     * The Content-Length header, or null when it is absent or not a number.
     */
    static Long getContentLength(HttpResponse response) {
        Header header = response.getFirstHeader("Content-Length");
        if (header == null) {
            return null;
        }
        try {
            return Long.parseLong(header.getValue());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static String getContentType(HttpResponse response) {
        Header header = response.getFirstHeader("Content-Type");
        return header != null ? header.getValue() : null;
    }
}
