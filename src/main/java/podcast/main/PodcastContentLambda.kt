/*
 * Renders the podcast screen using one class at two nesting levels. An instance with index 0 draws
 * the content, sized to the fragment's activity window. Any other index wraps an index-0 instance
 * in PreviewTheme.
 */
package podcast.main

import androidx.compose.runtime.Composer
import app.compose.layout.PreviewTheme
import app.compose.util.ComposeHelper
import app.util.calculateWindowSize
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment

class PodcastContentLambda(
    private val fragment: PodcastMainFragment,
    private val index: Int,
) : (Composer, Int) -> Unit {
    // index 0 renders the screen content, any other index wraps it in the theme
    override fun invoke(composer: Composer, flags: Int) {
        when (index) {
            0 -> {
                // Both branches skip their group when the low two flag bits equal 2 and the
                // composer allows skipping.
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // requireActivity throws when the fragment has no activity, so this branch can
                    // only run while one is attached.
                    val activity2 = fragment.requireActivity()
                    ComposeHelper.renderContent(calculateWindowSize(activity2, composer), null, composer, 0)
                }
            }
            else -> {
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    PreviewTheme(androidx.compose.runtime.internal.rememberComposableLambda(1865003010, true, PodcastContentLambda(fragment, 0), composer, 54), composer, 6)
                }
            }
        }
    }
}
