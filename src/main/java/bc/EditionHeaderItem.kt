/*
 * Supplies header content for lazy layouts, picked by kind: kind 0 runs in a lazy grid item scope,
 * kind 1 and any other value in a lazy list item scope. Every branch caches a PagingItemsAction
 * built from pagingItems with code 1, 2 or 3 and passes it as EditionHeader's callback; kind 1
 * also passes true as the header's second argument where the others pass false.
 */
package bc

import androidx.compose.foundation.lazy.LazyItemScope
import editionui.EditionHeader

/**
 * The kind passed here only selects a branch in invoke; values other than 0 and 1 share the last
 * branch.
 */
class EditionHeaderItem(
    pagingItems: O3.c_2,
    kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val pagingItems: O3.c_2 = pagingItems

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // Skips when bit 0x10 is set and bit 0x01 is clear: changed = 16 gives 16 and
                // skips if the composer allows, while 17 gives 17 and recomposes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-993117390)
                    val items = pagingItems
                    // The callback is rebuilt only when pagingItems is a different instance or the
                    // slot is still empty, so EditionHeader receives the same lambda across
                    // recompositions.
                    val itemsChanged = composer.changedInstance(items)
                    var onClick = composer.rememberedValue()
                    if (itemsChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                        onClick = PagingItemsAction(items, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    EditionHeader(
                        null,
                        false,
                        onClick as () -> Unit,
                        composer,
                        0,
                        3,
                    )
                }
                return Unit
            }
            1 -> {
                p1 as LazyItemScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(955697725)
                    val items = pagingItems
                    val itemsChanged = composer.changedInstance(items)
                    var onClick = composer.rememberedValue()
                    if (itemsChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                        // Same caching as the grid branch, with code 2 for this list header.
                        onClick = PagingItemsAction(items, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    // Unlike the other branches this call passes true and different trailing
                    // flags, 48 and 1.
                    EditionHeader(
                        null,
                        true,
                        onClick as () -> Unit,
                        composer,
                        48,
                        1,
                    )
                }
                return Unit
            }
            else -> {
                // Reached by any kind other than 0 and 1; it mirrors kind 1 but uses code 3 and
                // passes false.
                p1 as LazyItemScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(955728083)
                    val items = pagingItems
                    val itemsChanged = composer.changedInstance(items)
                    var onClick = composer.rememberedValue()
                    if (itemsChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                        onClick = PagingItemsAction(items, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    EditionHeader(
                        null,
                        false,
                        onClick as () -> Unit,
                        composer,
                        0,
                        3,
                    )
                }
                return Unit
            }
        }
    }
}
