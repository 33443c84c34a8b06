package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView
import errors.ErrorType

/**
 * The app's error screen (ErrorOfflineView: title, message and reload button for [type]) in a
 * Compose screen; the reload button runs [onRetry].
 */
@Composable
fun ErrorView(modifier: Modifier, type: ErrorType, onRetry: () -> Unit) {
    AndroidView(
        factory = { context -> ErrorOfflineView(context, null) },
        modifier = modifier,
        update = { view ->
            view.setTitle(type)
            view.setText(type)
            view.reloadViewButton.setOnClickListener { onRetry() }
        },
    )
}
