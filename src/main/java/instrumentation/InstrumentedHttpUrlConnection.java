/*
 * Wraps an HttpURLConnection so that request timing, method, response code, content type and
 * length are written into a metrics builder. The first call to connect or to any read method
 * starts the timer once, and the first read of the response code or message stamps the time to
 * response. Body streams are returned wrapped in instrumented streams that share the same builder
 * and timer, while non-stream content sets its length and response time and builds the metric at
 * once. I/O failures go through DiExtensions.recordFailure and are then rethrown unchanged.
 */
package instrumentation;

import common.DiExtensions;
import perf.PerformanceLogger;
import perf.metrics.MetricsBuilder;
import perf.proto.NetworkRequestMetric;
import perf.util.Timer;

import com.google.protobuf.n_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class InstrumentedHttpUrlConnection {
    /**
     * Used here only to note a failed response-code read in getErrorStream.
     */
    public static final PerformanceLogger logger = PerformanceLogger.getInstance();

    public final HttpURLConnection connection;

    /**
     * Shared with every stream wrapper this class creates, so all measurements land on one metric.
     */
    public final MetricsBuilder metrics;

    /**
     * Started once, on the first call that sees startTime at -1. Its now() readings stamp the
     * response times.
     */
    public final Timer timer;

    /**
     * Time that the request was started.
     */
    public long startTime = -1;

    /**
     * Time that the HTTP response was received.
     */
    public long responseTime = -1;

    /**
     * Creates a new instrumented http connection.
     *
     * @param connection The connection to wrap with instrumentation.
     * @param timer The timer for detecting the request time.
     * @param metrics The metrics builder to add details to.
     */
    public InstrumentedHttpUrlConnection(final HttpURLConnection connection,
                                         final Timer timer,
                                         final MetricsBuilder metrics) {
        this.connection = connection;
        this.metrics = metrics;
        this.timer = timer;

        // The URL is recorded in the constructor, so it is set even if the request fails before
        // connecting.
        this.metrics.setUrl(connection.getURL().toString());
    }

    public void connect() throws IOException {
        // -1 marks timing as not started, so repeated calls do not restart the timer.
        // recordRequestMethod uses the same guard.
        if (startTime == -1) {
            timer.start();
            startTime = timer.startTime;
            metrics.setStartTime(startTime);
        }
        try {
            connection.connect();
        } catch (IOException e) {
            // The timer and builder are handed to recordFailure before the original exception
            // propagates.
            DiExtensions.recordFailure(timer, metrics, metrics);
            throw e;
        }
    }

    public Object getContent() throws IOException {
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        metricsBuilder.setResponseCode(connection.getResponseCode());

        Object content;

        try {
            content = connection.getContent();
        } catch (IOException e) {
            DiExtensions.recordFailure(stopWatch, metricsBuilder, metricsBuilder);
            throw e;
        }

        // A stream is wrapped so that reading it keeps feeding the same builder and timer. Any
        // other content gets its length and response time here, and the metric is built now.
        if (content instanceof InputStream) {
            metricsBuilder.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metricsBuilder, stopWatch);
        } else {
            metricsBuilder.setContentType(connection.getContentType());
            metricsBuilder.setContentLength(connection.getContentLength());
            metricsBuilder.setResponseTime(stopWatch.now());
            metricsBuilder.build();
        }

        return content;
    }

    /**
     * Same flow as getContent(), but asks the connection for one of the given types.
     */
    public Object getContent(Class[] types) throws IOException {
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        metricsBuilder.setResponseCode(connection.getResponseCode());

        Object content;

        try {
            content = connection.getContent(types);
        } catch (IOException e) {
            DiExtensions.recordFailure(stopWatch, metricsBuilder, metricsBuilder);
            throw e;
        }

        if (content instanceof InputStream) {
            metricsBuilder.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metricsBuilder, stopWatch);
        } else {
            metricsBuilder.setContentType(connection.getContentType());
            metricsBuilder.setContentLength(connection.getContentLength());
            metricsBuilder.setResponseTime(stopWatch.now());
            metricsBuilder.build();
        }

        return content;
    }

    public InputStream getErrorStream() {
        final HttpURLConnection conn = connection;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        try {
            // A failed code read only logs at debug level, because this method declares no
            // IOException.
            metricsBuilder.setResponseCode(conn.getResponseCode());
        } catch (IOException e) {
            logger.debug("IOException thrown trying to obtain the response code");
        }
        final InputStream errorStream = conn.getErrorStream();
        // When the connection has no error body, null is returned without wrapping.
        if (errorStream != null) {
            return new InstrumentedInputStream(errorStream, metricsBuilder, timer);
        }
        return errorStream;
    }

    public InputStream getInputStream() throws IOException {
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        metricsBuilder.setResponseCode(connection.getResponseCode());
        // Content type is recorded before the stream is opened, so it is set even when opening
        // fails.
        metricsBuilder.setContentType(connection.getContentType());

        try {
            final InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                return new InstrumentedInputStream(inputStream, metricsBuilder, stopWatch);
            }
            return inputStream;
        } catch (IOException e) {
            DiExtensions.recordFailure(timer, metrics, metricsBuilder);
            throw e;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode both defer to the wrapped connection.
        return connection.equals(obj);
    }

    public OutputStream getOutputStream() throws IOException {
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        try {
            // Unlike the read methods, this does not start the timer or record the request method.
            // It only wraps the body stream with the shared builder and timer.
            final OutputStream outputStream = connection.getOutputStream();
            if (outputStream != null) {
                return new InstrumentedOutputStream(outputStream, metricsBuilder, stopWatch);
            }
            return outputStream;
        } catch (IOException e) {
            DiExtensions.recordFailure(stopWatch, metricsBuilder, metricsBuilder);
            throw e;
        }
    }

    public int getResponseCode() throws IOException {
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        // -1 means not yet stamped. Only the first of getResponseCode or getResponseMessage writes
        // the time to response onto the builder's proto message.
        if (responseTime == -1) {
            responseTime = stopWatch.now();
            n_2 protoBuilder = metricsBuilder.protoBuilder;
            protoBuilder.i();
            NetworkRequestMetric.setTimeToResponseInitiated((NetworkRequestMetric) protoBuilder.b, responseTime);
        }

        try {
            int responseCode = connection.getResponseCode();
            metricsBuilder.setResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            DiExtensions.recordFailure(stopWatch, metricsBuilder, metricsBuilder);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        final HttpURLConnection conn = connection;
        final Timer stopWatch = timer;
        final MetricsBuilder metricsBuilder = metrics;
        recordRequestMethod();
        if (responseTime == -1) {
            responseTime = stopWatch.now();
            n_2 protoBuilder = metricsBuilder.protoBuilder;
            protoBuilder.i();
            NetworkRequestMetric.setTimeToResponseInitiated((NetworkRequestMetric) protoBuilder.b, responseTime);
        }

        try {
            // The message is read before the code is recorded. An exception from either read goes
            // through recordFailure.
            String responseMessage = conn.getResponseMessage();
            metricsBuilder.setResponseCode(conn.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            DiExtensions.recordFailure(stopWatch, metricsBuilder, metricsBuilder);
            throw e;
        }
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    /**
     * Starts timing if needed, then records the method: the connection's own method if set,
     * otherwise POST when output is enabled and GET otherwise. For example, a null method with
     * doOutput true is recorded as POST.
     */
    public void recordRequestMethod() {
        if (startTime == -1) {
            timer.start();
            startTime = timer.startTime;
            metrics.setStartTime(startTime);
        }
        String requestMethod = connection.getRequestMethod();
        if (requestMethod != null) {
            metrics.setRequestMethod(requestMethod);
        } else if (connection.getDoOutput()) {
            metrics.setRequestMethod("POST");
        } else {
            metrics.setRequestMethod("GET");
        }
    }

    @Override
    public String toString() {
        // Delegates to the wrapped connection, so logs show the underlying connection.
        return connection.toString();
    }
}
