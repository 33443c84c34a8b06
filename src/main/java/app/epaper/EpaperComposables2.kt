/*
 * Provides four three-argument composable bodies, picked by the kind number fixed at construction
 * and exposed as companion singletons. Each call casts the second argument to the UiComposer and
 * the third to an Int of change flags, and ignores the first. When the flags say the call may be
 * skipped and the composer is skipping, the group is skipped. Otherwise kinds 0 and 3 draw text
 * from a string resource, and kinds 1 and 2 draw an IndicatorLabel with different sizes and flags.
 */
package app.epaper

import compose.UiComposer
import material.TextComponent
import material.TypographyLocal
import material.TypographySet
import resources.StringResources
import shared.IndicatorLabel

internal class EpaperComposables2(private val kind: Int): Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit = when (kind) {
        0 -> { // ButtonText
            p2 as UiComposer
            // (p3 and 0x11) == 16 needs bit 0x10 set and bit 0x01 clear. With p3 = 16 the group
            // may be skipped. With p3 = 17 the result is 17, so the text is always drawn.
            if (p3 as Int and 0x11 == 16 && p2.isSkipping()) {
                p2.skipToGroupEnd()
            } else {
                TextComponent.text(
                    StringResources.get(2132017399, p2),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null,
                    p2,
                    0,
                    0,
                    131070
                )
            }
        }
        1 -> { // ItemIndicatorLarge
            p2 as UiComposer
            p3 as Int
            if (p3 and 0x11 == 16 && p2.isSkipping()) {
                p2.skipToGroupEnd()
            } else {
                IndicatorLabel(null, 64f, p2, 48, 1)
            }
        }
        2 -> { // ItemIndicatorSmall
            p2 as UiComposer
            p3 as Int
            if (p3 and 0x11 == 16 && p2.isSkipping()) {
                p2.skipToGroupEnd()
            } else {
                IndicatorLabel(null, 0.0f, p2, 0, 3)
            }
        }
        else -> { // ButtonWithIcon
            p2 as UiComposer
            if (p3 as Int and 0x11 == 16 && p2.isSkipping()) {
                p2.skipToGroupEnd()
            } else {
                // Unlike ButtonText, this call passes the textStyle of the TypographySet read from
                // TypographyLocal in the composer. It also passes 65534 as the last mask instead
                // of 131070.
                TextComponent.text(
                    StringResources.get(2132017428, p2),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null,
                    (p2.consume(TypographyLocal.key) as TypographySet).textStyle,
                    p2,
                    0,
                    0,
                    65534
                )
            }
        }

    }

    /**
     * There is one shared instance per kind, and each instance's number selects the when branch
     * with the matching comment.
     */
    companion object {
        @JvmField
        val ButtonText = EpaperComposables2(0)
        @JvmField
        val ItemIndicatorLarge = EpaperComposables2(1)
        @JvmField
        val ItemIndicatorSmall = EpaperComposables2(2)
        @JvmField
        val ButtonWithIcon = EpaperComposables2(3)
    }
}
