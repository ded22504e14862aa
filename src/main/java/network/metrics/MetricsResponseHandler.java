/*
 * Records the response's status code, length, content type and end time into the metrics, builds
 * them, then hands the response to the wrapped Apache handler and returns its result.
 */
package network.metrics;

import perf.NetworkRequestMetrics;

import timing.Clock;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Wraps an Apache client {@link ResponseHandler}, records the response metrics and then
 * delegates to the wrapped handler.
 */
public class MetricsResponseHandler implements ResponseHandler {
    private final ResponseHandler handler;
    private final NetworkRequestMetrics metrics;
    private final Clock clock;

    public MetricsResponseHandler(ResponseHandler handler, Clock clock, NetworkRequestMetrics metrics) {
        this.handler = handler;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // Stamped before the wrapped handler reads the body, so its processing falls outside the
        // measured time.
        metrics.setResponseEndTime(clock.now());
        metrics.setResponseCode(response.getStatusLine().getStatusCode());
        // Length and content type are only set when MetricsUtils finds them.
        Long length = MetricsUtils.getContentLength(response);
        if (length != null)
            metrics.setResponseBytes(length);
        String contentType = MetricsUtils.getContentType(response);
        if (contentType != null)
            metrics.setContentType(contentType);
        metrics.build();
        return handler.handleResponse(response);
    }
}
