/*
 * Row-scope composable content that draws `label` in one of three forms chosen by `kind`. Kind 0
 * is plain `bodySmall` text. Kind 1 is text in a resource color. Any other kind emits its own row
 * node holding the text, an 8 dp gap and a 16 dp tinted icon. Each branch first checks the change
 * flags and skips the whole group when the composer allows it. The row branch must open and close
 * its node in one call, because `startReusableNode` is paired with `endNode`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation.ui

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPorterDuffMode
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

class LabelledButtonContent(
    val label: String,
    val kind: Int
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                // Skips only when bit 0 is clear and bit 4 is set. For example, flags 16 while
                // skipping jumps to the group end, and flags 17 always redraws.
                if ((flags and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textStyle = composer.consume(LocalTypography).bodySmall
                    // Only the label and the typography's small body style are supplied. The other
                    // arguments stay at their defaults.
                    androidx.compose.material3.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                        composer, 0, 0, 65534)
                }
            }
            1 -> {
                if ((flags and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Color resource id.
                    val color = androidx.compose.ui.res.colorResource(2131100477, composer, 0)
                    // The resource color is passed as the text color, and the text style is left
                    // at its default.
                    androidx.compose.material3.Text(label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131066)
                }
            }
            else -> {
                if ((flags and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row holding a single-line label, a spacer and a tinted icon.
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    val modifier = Modifier
                    // Children are laid out from the start and centred vertically.
                    val measurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // A new layout node is created on first insertion; otherwise the existing node
                    // is reused. The matching `endNode` comes after the icon.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered one, so an unchanged hash is not pushed to the node on every
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val textStyle = composer.consume(LocalTypography).bodySmall
                    // Unlike kind 0, this text is held to a single line so the icon stays beside
                    // it.
                    androidx.compose.material3.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, textStyle,
                        composer, 0, 3120, 55294)
                    androidx.compose.foundation.layout.Spacer(modifier.width(8.dp), composer, 0)
                    // Drawable and color resource ids.
                    val icon = androidx.compose.ui.res.painterResource(2131231014, composer, 0)
                    val iconModifier = modifier.size(16.dp)
                    val tint = androidx.compose.ui.res.colorResource(2131099784, composer, 0)
                    // The icon is tinted with blend mode 5. On API 29 and above a platform
                    // blend-mode filter is built. Older versions get a `PorterDuffColorFilter`
                    // with the mode converted.
                    androidx.compose.foundation.Image(icon, null, iconModifier, null, null, 0.0f,
                        androidx.compose.ui.graphics.BlendModeColorFilter(tint, 5,
                            if (Build.VERSION.SDK_INT >= 29) androidx.compose.ui.graphics.BlendModeColorFilterHelper.BlendModeColorFilter(tint, 5)
                            else PorterDuffColorFilter(tint.toArgb(), androidx.compose.ui.graphics.BlendMode(5).toPorterDuffMode())), composer, 432, 56)
                    // Closes the row node, so the text, spacer and icon become its children.
                    composer.endNode()
                }
            }
        }
    }
}
