/*
 * Renders row content for a slot that receives a RowScope, picked by an integer id fixed at
 * construction. Id 0 emits nothing and only runs the skip check, while any other id shows one text
 * read from a string resource. The companion's two shared instances cover ids 0 and 1, so callers
 * can pass one of them instead of allocating a new instance.
 */
package app.progress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

class ContentLambda(
    private val id: Int
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int
    ) {
        when (id) {
            0 -> {
                // When the changed flags masked with 17 equal 16 and the composer allows skipping,
                // the group is skipped; this branch emits nothing either way.
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                }
            }
            else -> {
                if ((p3 and 17) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Only the resolved resource string and the composer are real inputs here;
                    // every other slot gets null or zero, and the call ends with a fixed integer
                    // bitmask.
                    Text(
                        stringResource(2132017766, p2, 0),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        0,
                        131070
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val PlainContent = ContentLambda(0)

        @JvmField
        val ButtonContent = ContentLambda(1)
    }
}
