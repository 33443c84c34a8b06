/*
 * Gives grid items a span of the configured width; both kind branches return the same span, so
 * kind does not change it.
 */
package app.epaper

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanFactory(
    private val span: Int,
    private val kind: Int
) : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan =
        when (kind) {
            0 -> GridItemSpan(span)
            else -> GridItemSpan(span)
        }
}
