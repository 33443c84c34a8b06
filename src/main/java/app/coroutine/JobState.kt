package app.coroutine

/**
 * State of a tile's render job: [InFlight] while its coroutine job runs.
 */
interface JobState
