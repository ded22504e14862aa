/*
 * Passes writes through to a wrapped output stream and, after each write returns, stores the
 * running byte total as the request size in the shared metrics. Close records the final count and
 * the request end time before closing the wrapped stream. An IOException from the wrapped stream
 * stamps the response end time, logs the metrics through MetricsUtils.logError and is rethrown.
 */
package network.metrics;

import perf.NetworkRequestMetrics;

import timing.Clock;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Instrumented {@link OutputStream} that records request metrics while writing to the
 * wrapped stream. Close this stream, or the final metrics may not be recorded.
 */
public final class MetricsOutputStream extends OutputStream {
    private final Clock clock;
    private final OutputStream stream;
    NetworkRequestMetrics metrics;
    /**
     * -1 means nothing written yet; close only sets the request bytes once this has moved off -1.
     */
    long bytesWritten = -1;

    public MetricsOutputStream(OutputStream stream, NetworkRequestMetrics metrics, Clock clock) {
        this.stream = stream;
        this.metrics = metrics;
        this.clock = clock;
    }

    @Override
    public void close() throws IOException {
        if (bytesWritten != -1)
            metrics.setRequestBytes(bytesWritten);
        // Taken before the wrapped close, so the request end time is recorded even if that close
        // fails.
        metrics.setRequestEndTime(clock.now());
        try {
            stream.close();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            stream.flush();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            stream.write(oneByte);
            // Counted only after the wrapped write returns, so a failing write adds nothing; the
            // first write replaces the -1 marker, e.g. one byte gives a total of 1.
            bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + 1;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            stream.write(buffer);
            bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + buffer.length;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        try {
            stream.write(buffer, offset, count);
            // Adds count, not buffer.length, so write(buf, 2, 10) adds 10 whatever the buffer's
            // size.
            bytesWritten = (bytesWritten == -1 ? 0 : bytesWritten) + count;
            metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }
}
