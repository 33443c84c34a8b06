package analytics.logs

import android.util.Log
import crash.InstanceHolder
import data.installation.LogWriteTask
import timber.log.Timber
import tasks.ErrorReportTask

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
    val core = logger.core
    // Timestamp is relative to the start time of the crash reporter
    val elapsed = System.currentTimeMillis() - core.startTime
    // Lines go onto the reporter's worker queue instead of being written on the calling thread,
    // stamped with milliseconds since the reporter started.
    core.workers.queue.submit(LogWriteTask(core, elapsed, line, 0))
    // A throwable is submitted as its own error report after its log line.
    throwable?.let {
      val errorCore = logger.core
      errorCore.workers.queue.submit(ErrorReportTask(errorCore, 8, it))
    }
  }

  companion object {
    val instance = FirebaseLogTree()
    val logger: InstanceHolder = InstanceHolder.get()
  }
}
