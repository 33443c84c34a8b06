package app.navigation

import I.I_2
import I.e_2

/**
 * Suspends until I_2.g completes for this state and index.
 */
internal suspend fun loadCoroutine(state: e_2, index: Int) {
	I_2.g(state, index)
}
