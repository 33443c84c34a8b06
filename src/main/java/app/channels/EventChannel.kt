package app.channels

/** Receives an event without waiting; OnboardingLayoutListener (mode 2) offers Unit on each layout pass. */
interface EventChannel {
    fun offer(event: Any)
}
