/*
 * Content lambda whose kind picks one of two bodies. Kind 0 ignores its first argument and, unless
 * skipped, shows the empty state when type is 0 or the page-count text with type as the count. Any
 * other kind reads a LazyItemScope and emits a column node. The column holds a header whose text
 * comes from type used as a string resource id, followed by a box node that fills the remaining
 * space and centres a fixed text. The same type field is therefore a count in one kind and a
 * resource id in the other.
 */
package app.epaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Updater
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.util.UiHelper

/**
 * Lambda class for LazyItemContent.
 */
class LazyItemContent(
    private val type: Int,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val composer = arg1 as androidx.compose.runtime.Composer
                val flags = (arg2 as Number).toInt()
                // The body is skipped only when 0x10 is set, 0x01 is clear and composer.skipping
                // returns true.
                if ((flags and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A type of 0 means no pages, while any other value, e.g. 5, is passed
                    // straight on as the count. Each branch has its own replace-group key, so the
                    // two never share slots.
                    if (type == 0) {
                        composer.startReplaceGroup(-2132387785)
                        UiHelper.renderEmptyState(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        val count = type
                        composer.startReplaceGroup(-2132336914)
                        UiHelper.renderPageCountText(count, composer, 0)
                        composer.endReplaceGroup()
                    }
                }
            }
            else -> {
                val itemScope = arg0 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = arg1 as androidx.compose.runtime.Composer
                val changedFlags = (arg2 as Number).toInt()
                // When bits 6 are unset, 4 is added if composer.changed(itemScope) is true, else 2.
                // Example: 0x10 becomes 0x12, which satisfies the 0x13 == 18 skip test.
                val flags = if ((changedFlags and 6) == 0) {
                    changedFlags or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changedFlags
                }
                // 18 is 0x12, so skipping needs 0x10 and 0x02 set and 0x01 clear. For example,
                // incoming 0x11 with an unchanged scope becomes 0x13, which masks to 19 and
                // recomposes. Incoming 0x14 masks to 0x10 and also recomposes.
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = androidx.compose.ui.Modifier
                    // The scope-derived modifier comes first, then the colour-resource background
                    // in a RectangleShape, then 8 dp top padding. Because padding follows
                    // background, the colour also fills the padded strip.
                    val columnModifier = (
                        (
                            androidx.compose.foundation.lazy.a_2.a(
                                itemScope,
                                androidx.compose.foundation.lazy.a_2.c(itemScope)
                            )).background(
                            androidx.compose.ui.res.colorResource(2131099814, composer, 0),
                            androidx.compose.ui.graphics.RectangleShape
                        )).padding(
                        top = 8.dp
                    )

                    // Column holding the header and the centered text
                    val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    // Column and box follow the same order: set the policy, locals, key hash and
                    // modifier. The key hash is written only when composer.inserting is true or the stored
                    // value differs.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materializeModifier(columnModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    // This node is the column. It stays open until the second endNode at the end,
                    // so everything emitted in between becomes its content.
                    composer.startReusableNode()
                    // On first composition a new node is created, and on later passes the existing
                    // node is reused. The Updater calls then write only values that differ from
                    // the remembered ones.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // The header's resource string receives a single format argument, 0.
                    val formatArgs = arrayOf<Any>(0)
                    UiHelper.renderHeader(androidx.compose.ui.res.stringResource(type, formatArgs, composer, 0), composer, 0)

                    // The box takes the full width and all the height left to it in the column.
                    val boxModifier = modifierCompanion.fillMaxWidth(1.0f)
                        .then(androidx.compose.ui.Modifier.fillMaxHeight())
                    // Content is centred, and false leaves the box's minimum constraints
                    // unpropagated to its child.
                    val boxPolicy = maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(boxModifier)
                    // This node starts before the column's node ends, so the box becomes the
                    // column's second child after the header.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        composer.updateRememberedValue(boxKeyHash); composer.apply(boxKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    androidx.compose.material3.Text(
                        androidx.compose.ui.res.stringResource(2132017799, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )
                    // The first endNode closes the box and the second closes the column. Dropping
                    // or moving one would leave the node tree unbalanced.
                    composer.endNode()
                    composer.endNode()
                }
            }
        }
    }
}
