package app.auth.login

import androidx.navigation.fragment.findNavController
import app.auth4.AuthEvents

/**
 * Collector class that handles different login states and performs navigation
 * based on the state
 */
class LoginStateCollector(
    val fragment: ThirdPartySSOFragment
) {
    suspend fun collect(state: AuthEvents) {
        // Only Initial acts: pops that destination and everything above it; other events are
        // ignored.
        if (state == AuthEvents.Initial) {
            fragment.findNavController().popBackStack(0x7F0A0272, true)
        }
    }
}
