package logging

import app.buildinfo.DebugInfo
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * The logger of the HTTP client's logging interceptor: each line goes to Timber under the "OkHttp"
 * tag. [debugInfo] says what build this is.
 */
class DebugLogger(val debugInfo: DebugInfo) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp").d(message)
    }
}
