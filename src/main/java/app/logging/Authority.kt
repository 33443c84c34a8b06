package app.logging

import timber.log.Timber

/** Entry point to the app's shared logger (the widget providers log their broadcasts through it). */
object Authority {
    /** Writes through Timber at debug level, so release builds without a planted tree stay quiet. */
    val logger: Logger = Logger()

    class Logger {
        fun log(message: String) {
            Timber.d(message)
        }
    }
}
