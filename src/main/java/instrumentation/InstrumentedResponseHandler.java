/*
 * Wraps an Apache ResponseHandler so that the response time, the status code and, when available,
 * the content length and type are written to a metrics builder. The builder is built before the
 * wrapped handler runs.
 */
package instrumentation;

import perf.metrics.MetricsBuilder;
import perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Adds instrumentation to a ResponseHandler
 */
public final class InstrumentedResponseHandler implements ResponseHandler {
    /**
     * Receives the response after the metric is built, and its result becomes this handler's
     * result.
     */
    public final ResponseHandler delegate;

    public final Timer timer;

    public final MetricsBuilder metricsBuilder;

    public InstrumentedResponseHandler(ResponseHandler delegate, Timer timer,
                                       MetricsBuilder metricsBuilder) {
        this.delegate = delegate;
        this.timer = timer;
        this.metricsBuilder = metricsBuilder;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // Response time is taken on entry, before the delegate reads the body.
        metricsBuilder.setResponseTime(timer.now());
        metricsBuilder.setResponseCode(response.getStatusLine().getStatusCode());
        // A null length or type leaves that field unset on the builder.
        Long contentLen = ArticleSearchResult.getContentLength(response);
        if (contentLen != null) {
            metricsBuilder.setContentLength(contentLen);
        }
        String type = ArticleSearchResult.getContentType(response);
        if (type != null) {
            metricsBuilder.setContentType(type);
        }
        metricsBuilder.build();

        // The delegate's result or exception passes through unchanged, after the metric has
        // already been built.
        return delegate.handleResponse(response);
    }
}
