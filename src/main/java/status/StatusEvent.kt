package status

/**
 * A status update; [status] 1 is the one SuspendStateMachine (case 12) passes on.
 */
data class StatusEvent(val status: Int)
