package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The lifecycle of the whole app process (foreground or background), shared as one Koin
 * singleton. MainActivity reads [state] before its own creation so that the dependency is
 * resolved, and the process observer attached, before the first screen is shown.
 */
class AppLifecycle(
    private val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
) {
    /** The current state of the app process: RESUMED while an activity is in the foreground. */
    val state: Lifecycle.State
        get() = lifecycle.currentState

    val isInForeground: Boolean
        get() = state.isAtLeast(Lifecycle.State.STARTED)
}
