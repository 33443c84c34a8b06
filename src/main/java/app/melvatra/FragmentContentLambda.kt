/*
 * Composes the podcast screen: kind 0 renders DataStateContent with the activity's window size
 * class and the fragment's view model, while any other kind wraps a kind 0 instance in
 * PreviewTheme.showPreview.
 */
package app.melvatra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.util.UiHelper
import app.util2.DataStateContent
import app.compose.layout.PreviewTheme
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment

internal class FragmentContentLambda(
    private val fragment: MelvaTraFragment,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val activity = fragment.requireActivity()
                DataStateContent(
                    UiHelper.computeWindowSizeClass(activity),
                    fragment.lazyState.value as MelvaTraViewModel
                )
            }

            else -> {
                PreviewTheme.showPreview {
                    FragmentContentLambda(fragment, 0)()
                }
                // Keyed on Unit, so updatePlayback runs once when this content enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    fragment.updatePlayback(updateEpisode = false)
                }
            }
        }
    }
}
