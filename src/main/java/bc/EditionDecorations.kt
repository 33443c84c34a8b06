/*
 * Provides two fixed composable content lambdas, picked by kind: kind 0 emits a 32 dp box with a 1
 * dp circular border holding a centred 16 dp tinted icon, and any other kind draws a 1 dp
 * TabRowDefaults.Indicator. Both follow one pattern: read the Compose change flags from p2, skip
 * the whole group when nothing changed and the composer allows skipping, and otherwise emit the
 * UI. The companion holds the two instances defined here, one per branch.
 */
package bc

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRowDefaults
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy

class EditionDecorations(
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                // Only the low two bits of p2 are tested; when they equal 2 and the composer is
                // skipping, the previous output is kept.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = androidx.compose.ui.Modifier
                    val boxModifier = modifierCompanion.size(32.dp).border(
                        1.dp,
                        androidx.compose.ui.res.colorResource(2131100472, composer, 0),
                        androidx.compose.foundation.shape.CircleShape,
                    )
                    // Box layout node holding the icon
                    val measurePolicy = maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materializeModifier(boxModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Node emission must follow this order: open a reusable node, create it on
                    // first composition or reuse the existing one, apply policy, locals, key hash
                    // and modifier, then emit children before endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one, so unchanged recompositions avoid the update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                    val iconModifier = modifierCompanion.size(16.dp)
                    Icon(
                        androidx.compose.ui.res.painterResource(2131230999, composer, 0),
                        null,
                        iconModifier,
                        androidx.compose.ui.res.colorResource(2131099716, composer, 0),
                        composer,
                        432,
                        0,
                    )
                    // Closes the box node opened above; the icon emitted before it becomes its
                    // only child.
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The indicator gets a null modifier, a height of 1 dp and a colour resource.
                    TabRowDefaults.Indicator(null, androidx.compose.ui.unit.Dp(1f), androidx.compose.ui.res.colorResource(2131099779, composer, 0), composer, 48, 1)
                }
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val circleIcon = EditionDecorations(0)

        /**
         * thinLine uses kind 1, which reaches the else branch; any kind other than 0 would draw
         * the same indicator.
         */
        @JvmField
        val thinLine = EditionDecorations(1)
    }
}
