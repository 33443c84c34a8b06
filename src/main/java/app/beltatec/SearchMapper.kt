/*
 * Single function whose role depends on kind. Kind 0 casts its input to a query string and returns
 * the repository's episode search for it. Any other kind takes a result pair, reduces view model
 * state with it, and turns the pair's first element, a Playable, into a BeltaTecItem.
 */
package app.beltatec

import app.podcast.search.StateUpdater
import app.podcasts.model.BeltaTecItem
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto.Playable

class SearchMapper(
    private val viewModel: BeltaTecViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val query = p1 as String
            viewModel.repository.searchEpisodes(query)
        }
        else -> {
            val resultItemWithTotalCount = p1 as Pair<*, *>
            viewModel.reduceState(StateUpdater(resultItemWithTotalCount, 1))
            val beltaTecResult = resultItemWithTotalCount.first as Playable
            BeltaTecItem(
                beltaTecResult.id,
                beltaTecResult.logo300x300,
                beltaTecResult.logo630x630,
                beltaTecResult.name,
                beltaTecResult.playable,
            )
        }
    }
}
