package podcast.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.model.OverviewState
import app.overview.OverviewPage
import app.search.SearchPage
import app.util.collection.ItemProvider

class PagerLambda(
    private val holder: Any?,
    private val index: Int,
    private val content: Any?,
) : (Any, Int, Composer, Int) -> Unit {
    // index 0 renders a pager page, any other index renders a list item
    override fun invoke(
        scope: Any,
        item: Int,
        composer: Composer,
        flags: Int,
    ) {
        when (index) {
            0 -> {
                // Page 0 needs an OverviewState holder, and page 1 needs a BeltaTecViewModel
                // content. Other pages render nothing.
                when (item) {
                    0 -> OverviewPage(holder as OverviewState, null, composer, 0)
                    1 -> SearchPage((content as BeltaTecViewModel).searchState, composer, 0)
                    else -> {}
                }
            }
            else -> {
                // mark the item index as changed or unchanged unless the caller already did
                var dirty = flags
                // Unset 0x30 bits mean the caller gave no change info for item. 32 marks it
                // changed and 16 unchanged.
                if ((flags and 0x30) == 0) {
                    dirty = flags or (if (composer.changed(item)) 32 else 16)
                }
                // Skips only when the masked bits equal 0x90. For example, caller flag 0x80 with
                // an unchanged item gives dirty 0x90.
                if ((dirty and 0x91) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val value = (holder as ItemProvider).get(item)
                    // A null entry from the provider renders nothing.
                    if (value != null) {
                        (content as ComposableLambda).invoke(value, composer, 0)
                    }
                }
            }
        }
    }
}
