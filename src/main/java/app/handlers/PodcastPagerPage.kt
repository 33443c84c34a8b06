/*
 * Renders one pager page as a podcast row: the pager calls invoke with a page index, the episode
 * at that index is taken from podcastList, and it goes to UiHelper.renderPodcastRow together with
 * expanded and an action wrapper built from onAction.
 */
package app.handlers

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import app.epaper.settings.ActionLambda
import app.podcasts.PodcastList
import app.util.UiHelper
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

class PodcastPagerPage(
    val podcastList: PodcastList?,
    val expanded: Boolean,
    val onAction: Function2<Any?, Any?, Unit>
) : Function4<PagerScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        flags: Int
    ) {
        // A null list or null items gives a null episode, which is still passed on and rendered.
        val item: PodcastItem? = podcastList?.items?.get(page)

        // Reuse the remembered action wrapper while the action and list are unchanged
        composer.startReplaceableGroup(-1273070946)
        val action = onAction
        // Uses or, not ||, so both changed checks always run and the composer's slot reads stay in
        // step.
        val changed = composer.changed(action) or composer.changed(podcastList)
        var rememberWrapper = composer.rememberedValue()
        val wrapper: Function1<Any?, Unit>
        if (changed || rememberWrapper === Composer.Empty) {
            val localAction = onAction
            rememberWrapper = ActionLambda(localAction, 21, podcastList)
            composer.updateRememberedValue(rememberWrapper)
        }
        wrapper = rememberWrapper as Function1<Any?, Unit>
        composer.endReplaceableGroup()

        UiHelper.renderPodcastRow(
            episode = item,
            expanded = expanded,
            openViewModel = null,
            onEpisodeAction = wrapper,
            composer = composer,
            mask = 0
        )
    }
}
