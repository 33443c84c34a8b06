/*
 * Adds monitoring to OkHttp calls in one of two modes, picked by type. With type 0 the call passes
 * through unchanged; if proceeding throws, the request URL is stored as a crash-report custom key
 * and the exception is rethrown. Any other type wraps the call in an HTTP performance metric that
 * records request and response sizes, content type, status code and whether the cache supplied the
 * response.
 */
package app.network3

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.google.firebase.perf.FirebasePerformance as PerformanceMonitor
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain as InterceptorChain
import okhttp3.Response

/**
 * Small interceptors
 */
class TracingInterceptor(val type: Int) : Interceptor {

    override fun intercept(chain: InterceptorChain): Response = when (type) {
        0 -> {
            val analytics = CrashReporter.getInstance()
            val request = chain.request()
            try {
                chain.proceed(request)
            } catch (e: Exception) {
                val firebaseAnalytics = request.url.toString()
                analytics.setCustomKey("exceptionUrl", firebaseAnalytics)
                throw e
            }
        }
        else -> {
            val performance = FirebaseApp.getInstance().get(PerformanceMonitor::class.java)

            val request = chain.request()
            // A request without a body counts as 0 bytes.
            val requestContentLength = request.body?.contentLength() ?: 0L

            val url = request.url.toUrl()
            val tracer = performance.newHttpMetric(url, request.method)

            // Records timing, sizes and status of the call; the trace is finished exactly once
            var response: Response? = null
            try {
                tracer.start()

                tracer.setRequestPayloadSize(requestContentLength)

                response = chain.proceed(request)

                // The same rule as for the request applies: a response without a body counts as 0
                // bytes.
                val responseBodyLength = response.body?.contentLength() ?: 0L
                val contentType = response.body?.contentType()?.toString()
                tracer.setResponsePayloadSize(responseBodyLength)
                tracer.setResponseContentType(contentType)
                tracer.setHttpResponseCode(response.code)

                tracer.putAttribute("cache", (response.cacheResponse != null).toString())
                response
            } catch (e: IOException) {
                // Only an IOException gets this attribute; other throwables still pass through
                // finally.
                tracer.putAttribute("exception", e::class.simpleName ?: "unknown")
                throw e

            } finally {
                // This runs on both success and failure, so each metric started here is stopped
                // once.
                tracer.stop()
            }

        }
    }
}
