package analytics.logs

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class FirebaseLogTree : Timber.Tree() {

  override fun isLoggable(priority: Int): Boolean {
    // VERBOSE messages are dropped; DEBUG and every higher priority are written.
    return priority >= Log.DEBUG
  }

  override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
    val priorityLabel = when (priority) {
      Log.VERBOSE -> "V"
      Log.DEBUG -> "D"
      Log.INFO -> "I"
      Log.WARN -> "W"
      Log.ERROR -> "E"
      Log.ASSERT -> "A"
      else -> ""
    }

    val threadName = Thread.currentThread().name
    val line = "$priorityLabel/$tag <$threadName>: $message"
    // Timestamp is relative to the start time of the crash reporter
    // Lines go onto the reporter's worker queue instead of being written on the calling thread,
    // stamped with milliseconds since the reporter started.
    logger.log(line)
    // A throwable is submitted as its own error report after its log line.
    throwable?.let {
      logger.recordException(it)
    }
  }

  companion object {
    val instance = FirebaseLogTree()
    val logger: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
  }
}
