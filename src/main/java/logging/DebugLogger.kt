package logging

import app.buildinfo.DebugInfo
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * The logger of the HTTP client's logging interceptor: each line goes to Timber (as the e-paper
 * download client logs its calls), so it shows only where a Timber tree is planted. [debugInfo]
 * says what build this is.
 */
class DebugLogger(val debugInfo: DebugInfo) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.i(message)
    }
}
