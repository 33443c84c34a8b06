package app.network3

import app.registry.FirebaseApp
import app.settings.PerformanceMonitor
import common.StateInBuilder
import crashreports.CrashReporter
import http.FrameReader
import http.Interceptor
import http.Response
import httpchain.InterceptorChain
import java.io.IOException
import timing.Timer
import tracing.RequestTracer
import transport.MetricTransport
import workers.WorkItem

/**
 * Small interceptors
 */
class TracingInterceptor(val type: Int) : Interceptor {

    /**
     * Type 0 reports failing request URLs; every other type traces timing, sizes and status.
     */
    override fun intercept(chain: InterceptorChain): Response = when (type) {
        0 -> {
            val analytics = CrashReporter.getInstance()
            val request = chain.request as StateInBuilder
            try {
                chain.proceed(request)
            } catch (e: Exception) {
                val firebaseAnalytics = (request.url as FrameReader).address
                val analyticsReporter = analytics.core
                // The failing URL is queued under "exceptionUrl", then the original exception is
                // rethrown unchanged to the caller.
                analyticsReporter.worker.queue.submit(WorkItem(analyticsReporter, "exceptionUrl", firebaseAnalytics, 21))
                throw e
            }
        }
        else -> {
            FirebaseApp.getInstance().get(PerformanceMonitor::class.java)

            val request = chain.request as StateInBuilder
            // A missing body counts as 0 bytes, here and for the response.
            val requestContentLength = request.body?.contentLength() ?: 0L

            val url = (request.url as FrameReader).toUrl()
            val tracer = RequestTracer(url, request.method as String, MetricTransport.instance, Timer())

            // Records timing, sizes and status of the call; the trace is finished exactly once
            var response: Response? = null
            try {
                // The timer is reset before the start time is recorded, so the trace measures only
                // this call.
                tracer.timer.reset()
                tracer.metrics.setRequestStartTime(tracer.timer.startTime)

                tracer.metrics.setRequestPayloadBytes(requestContentLength)

                response = chain.proceed(request)

                val responseBodyLength = response.body?.contentLength() ?: 0L
                val contentType = response.body?.contentType()?.mediaType
                tracer.metrics.setResponsePayloadBytes(responseBodyLength)
                tracer.metrics.setResponseContentType(contentType)
                tracer.metrics.setHttpResponseCode(response.code)

                // The "cache" attribute is "true" only when the response has a cache response.
                tracer.putAttribute("cache", (response.cacheResponse != null).toString())
                response
            } catch (e: IOException) {
                // Only an IOException gets an exception attribute; other failures still reach the
                // finally block.
                tracer.putAttribute("exception", e::class.simpleName ?: "unknown")
                throw e

            } finally {
                // Runs on both success and failure, so every trace is finished.
                tracer.finish()
            }

        }
    }
}
