package app.billing

/**
 * The delays of BillingManager's reconnects to the billing service: the first retry waits
 * [STATE_IDLE] (to which a finished setup resets the delay), each further one twice as long, at
 * most [MAX_DELAY] (the values of Play Billing's samples).
 */
object BillingConstants {
    const val STATE_IDLE: Long = 1_000L
    const val MAX_DELAY: Long = 15 * 60 * 1_000L
}
