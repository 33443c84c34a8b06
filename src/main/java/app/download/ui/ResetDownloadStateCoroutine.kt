/*
 * Hides the indicator after dismissDelay unless it is cancelled first.
 */
package app.download.ui

import kotlinx.coroutines.delay

suspend fun ResetDownloadStateCoroutine(state: ProgressState) {
    delay(dismissDelay)
    state.isVisible.value = false
}
