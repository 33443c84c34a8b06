package app.download.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/**
 * What the download indicator shows for one edition: whether it is on screen, the progress
 * fraction (0..1) or an indeterminate spinner while no progress has been reported, and whether
 * the download is complete (then the indicator hides after a short delay). Remembered across
 * recompositions by rememberDownloadState, with the composition's [scope].
 */
class ProgressState(val scope: CoroutineScope) {
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
    val progress: MutableFloatState = mutableFloatStateOf(0f)
    val isIndeterminate: MutableState<Boolean> = mutableStateOf(true)
    val isComplete: MutableState<Boolean> = mutableStateOf(false)

    /** True while the indicator is shown for a download that has not completed yet. */
    val isDownloading: State<Boolean> = derivedStateOf { isVisible.value && !isComplete.value }
}
