package app.epaper.work

/**
 * Where a background edition download stands, as read from its WorkManager work: not queued,
 * [Running] with a progress fraction (0 when queued or before the first report), succeeded or
 * failed. The download UI shows a progress indicator while it is [Running].
 */
abstract class WorkState {
    /** No download is queued or running. */
    object Idle : WorkState() {
        override fun toString(): String = "Idle"
    }

    /** The download finished. */
    object Succeeded : WorkState() {
        override fun toString(): String = "Succeeded"
    }

    /** The download failed and will not be retried. */
    object Failed : WorkState() {
        override fun toString(): String = "Failed"
    }
}
