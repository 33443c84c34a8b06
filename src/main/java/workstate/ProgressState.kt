package workstate

/**
 * Progress of a WorkManager job as SuspendStateMachine (case 5) derives it from the first
 * WorkInfo: enqueued or running is InProgress with the reported PROGRESS fraction.
 */
sealed class ProgressState {
    data object Idle : ProgressState()
    data class InProgress(val progress: Float) : ProgressState()
    data object Succeeded : ProgressState()
    data object Failed : ProgressState()
}
