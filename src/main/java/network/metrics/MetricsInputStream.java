/*
 * Passes every call through to a wrapped input stream while recording response metrics in a shared
 * NetworkRequestMetrics object: start time, running byte count and end time. The start time comes
 * from the metrics at construction; if that is -1, the first read or skip takes it from the clock.
 * The end time is fixed once, at the first end-of-stream read or empty skip, or otherwise at
 * close, which then writes the collected values and calls build. An IOException from the wrapped
 * stream stamps the response end time, logs the metrics through MetricsUtils.logError and is
 * rethrown.
 */
package network.metrics;

import perf.NetworkRequestMetrics;

import timing.Clock;

import java.io.IOException;
import java.io.InputStream;

/**
 * Instrumented {@link InputStream} that records response metrics while reading from the
 * wrapped stream. Close this stream, or the final metrics may not be recorded.
 */
public final class MetricsInputStream extends InputStream {
    private final Clock clock;
    private final InputStream stream;
    private final NetworkRequestMetrics metrics;
    /**
     * -1 means no start time yet; read and skip fill it from the clock on first use.
     */
    private long startTime;
    private long bytesRead = -1;
    /**
     * Stays -1 until end of stream is seen or close runs; once set it is never overwritten, so it
     * keeps the first end-of-stream time.
     */
    private long endTime = -1;

    public MetricsInputStream(InputStream stream, NetworkRequestMetrics metrics, Clock clock) {
        this.clock = clock;
        this.stream = stream;
        this.metrics = metrics;
        this.startTime = metrics.getResponseStartTime();
    }

    @Override
    public int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        long now = clock.now();
        // Keeps an end-of-stream time already recorded, so closing later does not stretch the
        // measured response.
        if (endTime == -1)
            endTime = now;
        try {
            stream.close();
            // When nothing was read or skipped, the byte count is left as the metrics already had
            // it.
            if (bytesRead != -1)
                metrics.setResponseBytes(bytesRead);
            if (startTime != -1)
                metrics.setResponseStartTime(startTime);
            metrics.setResponseEndTime(endTime);
            // build runs here even when an end-of-stream read already called it.
            metrics.build();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            int returnVal = stream.read();
            long securityTime = clock.now();

            if (startTime == -1)
                startTime = securityTime;

            // Only the first -1 stamps the end time and builds; later end-of-stream reads match
            // neither branch and change nothing.
            if (returnVal == -1 && endTime == -1) {
                endTime = securityTime;
                metrics.setResponseEndTime(endTime);
                metrics.build();
            } else if (returnVal != -1) {
                addBytesRead(1);
                metrics.setResponseBytes(bytesRead);
            }

            return returnVal;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            long returnVal = stream.skip(byteCount);
            long securityTime = clock.now();

            if (startTime == -1)
                startTime = securityTime;

            // A skip that moves 0 bytes for a non-zero request counts as end of stream, without a
            // build call. Otherwise the result is added, e.g. skip(100) returning 40 on a fresh
            // stream moves bytesRead from -1 to 40.
            if (returnVal == 0 && byteCount != 0 && endTime == -1) {
                endTime = securityTime;
                metrics.setResponseEndTime(endTime);
            } else {
                addBytesRead(returnVal);
                metrics.setResponseBytes(bytesRead);
            }

            return returnVal;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int returnVal = stream.read(buffer, offset, length);
            long securityTime = clock.now();

            if (startTime == -1)
                startTime = securityTime;

            // Example: reads returning 512, 300 and then -1 set bytesRead to 512, then 812, then
            // stamp the end time and build. A read returning 0 still counts, turning -1 into 0.
            if (returnVal == -1 && endTime == -1) {
                endTime = securityTime;
                metrics.setResponseEndTime(endTime);
                metrics.build();
            } else if (returnVal != -1) {
                addBytesRead(returnVal);
                metrics.setResponseBytes(bytesRead);
            }

            return returnVal;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int returnVal = stream.read(buffer);
            long securityTime = clock.now();
            if (startTime == -1)
                startTime = securityTime;
            if (returnVal == -1 && endTime == -1) {
                endTime = securityTime;
                metrics.setResponseEndTime(endTime);
                metrics.build();
            } else if (returnVal != -1) {
                addBytesRead(returnVal);
                metrics.setResponseBytes(bytesRead);
            }
            return returnVal;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            MetricsUtils.logError(metrics);
            throw e;
        }
    }

    // -1 means nothing has been counted yet.
    private void addBytesRead(long bytesRead) {
        // The first amount replaces the -1 marker instead of being added to it, which would leave
        // the count one short.
        if (this.bytesRead == -1)
            this.bytesRead = bytesRead;
        else
            this.bytesRead += bytesRead;
    }
}
