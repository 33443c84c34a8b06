package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.archive.ChildList
import app.navigation.ui.ListItemGetter

/**
 * The archive list's items block: kind 0 of the R8-merged ConsentSetup, split off so that the
 * consent builder (kind 1) can enter the build while EditionListItem cannot (its row composable,
 * PodcastMapper.renderRow, is not written yet). Left out of the build (build/excluded.txt) until
 * EditionListItem compiles.
 */
class EditionListSetup(
    private val source: ChildList,
    private val enabled: Boolean,
    private val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any {
        // Passing the wrong receiver type fails here with ClassCastException.
        val scope = other as LazyListScope
        val list = this.source
        // Items have no key, so they are identified by position; reordering the list reuses
        // state by index.
        scope.items(
            list.size,
            key = null,
            contentType = ListItemGetter(2, list as List<Any>),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                EditionListItem(list, this.enabled, this.callback)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
        return Unit
    }
}
