/*
 * Shows a circular download indicator at the bottom centre of a full-size box, driven by a
 * ProgressState. rememberDownloadState keeps one ProgressState for the composition. While
 * downloadingFlag is false it copies a Running event's progress into that state on every
 * recomposition. When the flag turns true it marks the state complete and hides the indicator
 * after dismissDelay. showDownloadIndicator shows the indicator while isVisible is true, and
 * showCrossfadeProgress switches between the indeterminate and determinate forms.
 */
package app.download.ui

import de.dorvonor.oneplatform.R

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.epaper.work.WorkState as DownloadState
import app.epaper.work.Running as Downloading
import kotlin.time.Duration.Companion.seconds

/**
 * The time between downloadingFlag turning true and the indicator being hidden.
 */
val dismissDelay = 3.seconds

@Composable
fun showDownloadIndicator(
    state: ProgressState,
    modifier: Modifier = Modifier
) {
    // Animates toward the resolved resource colour whenever that colour changes.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = colorResource(R.color.download),
        label = "background color"
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The indicator appears at once with no enter animation and fades out when isVisible turns
        // false.
        AnimatedVisibility(
            visible = state.isVisible.value,
            enter = EnterTransition.None,
            exit = fadeOut(),
        ) {
            // The caller's modifier, with the background added, goes to the indicator itself,
            // while the outer Box always fills the available size.
            showCrossfadeProgress(
                progress = state,
                modifier = modifier.background(animatedBackgroundColor)
            )
        }
    }

}

@Composable
fun showCrossfadeProgress(
    progress: ProgressState,
    modifier: Modifier
) {
    val strokeWidth = 3.dp
    val color = androidx.compose.material3.MaterialTheme.colorScheme.primary

    // Only a change of isIndeterminate causes a crossfade; new progress values update the
    // determinate indicator in place.
    Crossfade(
        targetState = progress.isIndeterminate.value,
        label = "Crossfade CircularProgressIndicator",
    ) { indeterminate ->
        if (indeterminate) {
            CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
        } else {
            CircularProgressIndicator(
                progress = progress.progress.floatValue,
                modifier = modifier,
                color = color,
                strokeWidth = strokeWidth
            )
        }
    }
}

@Composable
fun rememberDownloadState(
    downloadingFlag: Boolean,
    downloadStateProvider: () -> DownloadState?
): ProgressState {
    val scope = rememberCoroutineScope()

    val state = remember { ProgressState(scope) }

    // A change of the flag cancels the previous run, so if the flag turns false again within
    // dismissDelay the indicator is not hidden.
    LaunchedEffect(downloadingFlag) {
        if (downloadingFlag) {
            state.isComplete.value = true
            ResetDownloadStateCoroutine(state)
        }
    }

    // The provider is read during composition, so new events show only when this function
    // recomposes. Events other than Running leave the state unchanged. For example, a progress of
    // 0f shows the spinner, and 0.4f shows a ring 40% full.
    if (!downloadingFlag) {
        val event = downloadStateProvider()
        if (event is Downloading) {
            state.isVisible.value = true
            state.progress.floatValue = event.progress
            // No progress reported yet: show the indeterminate indicator
            state.isIndeterminate.value = event.progress == 0f
            state.isComplete.value = false
            state.isVisible.value = true
        }
    }

    return state
}
