package activity

/**
 * An activity that keeps a playback controller for the screens it hosts: the podcast page resets
 * it each time it is resumed and releases its resources when it is destroyed.
 */
interface PlaybackActivity {
    /** The activity's controller, or null when it has none. */
    fun playbackController(): Controller?

    interface Controller {
        fun releaseResources()

        fun resetState()
    }
}
