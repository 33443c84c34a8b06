package app.sections

import androidx.compose.foundation.lazy.LazyItemScope
import modifier.EmptyModifier
import runtime.Http2Session
import spacing.Spacers

/**
 * Stateless item content. It reads nothing but the composer, so an unchanged call can skip its
 * whole group.
 */
object SpacerItem : Function3<LazyItemScope, Http2Session, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Http2Session, changed: Int) {
        // Skips the group when no input changed and the composer allows skipping
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each call emits a fixed 30F spacer on the empty base modifier and takes no item
            // data.
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(EmptyModifier, 30F))
        }
    }

}
