/*
 * Renders one row of a lazy list: it takes the ArchiveEntry at the given index, builds a click
 * action for it and draws it with PodcastMapper.renderRow and the shared expanded flag. The action
 * is cached in the composition and rebuilt only when onClick or the entry changes.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import archive.ArchiveEntry

class EditionListItem(
    private val items: List<*>,
    private val expanded: Boolean,
    private val onClick: Function1<Any?, Any?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(lazyScope: LazyItemScope, index: Int, composer: Composer, bitmask: Int) {
        // Bits 6 hold the scope's change state; when the caller left them zero, the composer is
        // asked and 4 (changed) or 2 (unchanged) is added.
        val skipBits = if ((bitmask and 6) == 0) {
            (if (composer.changed(lazyScope)) 4 else 2) or bitmask
        } else {
            bitmask
        }
        val maskedBits = if ((bitmask and 48) == 0) {
            skipBits or (if (composer.changed(index)) 32 else 16)
        } else {
            skipBits
        }

        // Example: an unchanged scope and index give 2 and 16, and with bit 128 set and bit 1
        // clear the value is 146, so the row is skipped if the composer allows.
        if ((maskedBits and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val entry = items[index] as ArchiveEntry
            composer.startReplaceableGroup(-919146928)
            composer.startReplaceableGroup(-29648445)
            val captureClick = onClick
            val isInvalid = composer.changed(captureClick) or composer.changedInstance(entry)
            var nextValue = composer.rememberedValue()
            if (isInvalid || nextValue == Composer.Empty) {
                nextValue = ActionInvoker(captureClick, 14, entry)
                composer.updateRememberedValue(nextValue)
            }
            val action = nextValue as Function0<*>
            composer.endReplaceableGroup()
            PodcastMapper.renderRow(entry, expanded, action, composer, 0)
            composer.endReplaceableGroup()
        }
    }
}
