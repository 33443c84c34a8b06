package login.web

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How long LoginWebViewModel waits for the subscriptions after a sign-in before it lets the login
 * succeed with what has arrived so far.
 */
internal val queryTimeout: Duration = 5.seconds
