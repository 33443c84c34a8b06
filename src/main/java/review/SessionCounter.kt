package review

import android.content.Context
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Counts for the in-app review prompt. MainActivity stores how many long enough sessions the user
 * had ("session_count" in AppPreferences, counted up to 3) and resets [counter], the number of
 * screens opened in the current session, when the app goes to the background;
 * ReviewDestinationListener counts the screens and asks for a review.
 */
class SessionCounter(val context: Context) {
    /** Screens opened since the app last came to the foreground. */
    var counter: Int = 0

    companion object {
        /** A session shorter than this does not count towards the review prompt. */
        val MIN_SESSION_DURATION: Duration = 1.minutes

        /** Sessions needed before the review prompt may show. */
        const val SESSIONS_FOR_REVIEW: Int = 3

        /** Screens opened within one session before the review prompt may show. */
        const val SCREENS_FOR_REVIEW: Int = 3
    }
}
