/*
 * Builds two-argument composable bodies bound to an EpaperFragment. Kind 0 renders the topic
 * section with a window size class computed from the hosting activity, and hands it the fragment's
 * viewModel, repository, settings and navigator values. Any other kind shows a remembered kind-0
 * body inside PreviewTheme.showPreview. Both kinds skip the group when (flags and 0x3) == 2 and
 * the composer is skipping: for example 2 may skip, while 3 always renders.
 */
package app.epaper

import compose.UiComposer
import composition.ComposableLambdas
import app.compose.layout.PreviewTheme
import app.util.UiHelper
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal class EpaperContent (private val fragment: EpaperFragment, private val kind: Int): Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?): Unit = when (kind) {
        0 -> {
            p1 as UiComposer
            if ((p2 as Int) and 0x3 == 2 && p1.isSkipping()) {
                p1.skipToGroupEnd()
            } else {
                UiHelper.renderTopicSection(
                    windowSize = UiHelper.computeWindowSizeClass(
                        _fragment = fragment.requireActivity(),
                        composer = p1
                    ),
                    currentViewModel = fragment.viewModelLazy.value,
                    repository = fragment.repositoryLazy.value,
                    chipViewModel = fragment.settingsLazy.value,
                    hViewModel = fragment.navigatorLazy.value,
                    composer = p1,
                    changed = 0
                )
            }
        }
        else -> {
            p1 as UiComposer
            if (p2 as Int and 0x3 == 2 && p1.isSkipping()) {
                p1.skipToGroupEnd()
            } else {
                PreviewTheme.showPreview(
                    composable = ComposableLambdas.remember(
                        -840505809,
                        EpaperContent(fragment, 0),
                        p1
                    ),
                    composer = p1,
                    composerSize = 6
                )
            }
        }

    }

}
