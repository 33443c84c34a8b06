/*
 * Provides three composable bodies picked by kind, with target typed per branch. Kinds 0 and 1 are
 * identical lazy-grid cells: each emits a centred box holding an EditionTile that gets target as
 * its modifier and no content. Any other kind renders one NavigationState inside an animated
 * content scope, with target as the NavigationTabFragment: an error or an empty loaded list shows
 * ErrorContent with a reload callback, loading shows LoadingContent, and a non-empty list shows
 * NavigationList. Callbacks are cached in the composition per tab instance.
 */
package bc

import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import editionui.EditionTile
import itemactions.ItemClickAction
import navigationstate.NavigationError
import navigationstate.NavigationLoaded
import navigationstate.NavigationLoading
import navigationstate.NavigationState
import navigationui.ErrorContent
import navigationui.LoadingContent
import navigationui.NavigationList
import tabactions.TabReloadAction
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy

/**
 * target must be a Modifier for kinds 0 and 1 and a NavigationTabFragment otherwise; a mismatch
 * fails at the cast inside invoke.
 */
class PlaceholderOrTabContent(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val modifierCompanion = androidx.compose.ui.Modifier
        when (kind) {

            0 -> {
                p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
                (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()

                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x81) == 128 && composer.skipping) {
                    // For example changed = 0x80 masks to 128 and skips, while 0x81 or 0
                    // recomposes.
                    composer.skipToGroupEnd()
                } else {
                    // Box layout node around the placeholder tile
                    val measurePolicy = maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    // Key hash and composition locals are read before the node opens so they can
                    // be applied to it below.
                    val compositeKeyHash = composer.compoundKeyHash

                    val localMap = composer.currentCompositionLocalMap

                    val materializedModifier = composer.materializeModifier(
                        modifierCompanion,
                    )

                    val nodeFactory = ComposeUiNode.Constructor
                    // Opens the box node; it must be closed by the endNode after the tile, in this
                    // order, or the composer's node structure is unbalanced.
                    composer.startReusableNode()

                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }

                    Updater<ComposeUiNode>(composer).set(
                        measurePolicy,
                        ComposeUiNode.SetMeasurePolicy,
                    )
                    Updater<ComposeUiNode>(composer).set(
                        localMap,
                        ComposeUiNode.SetResolvedCompositionLocals,
                    )
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash

                    // Written only when the node is new or the remembered hash differs, avoiding
                    // redundant updates on recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }

                    Updater<ComposeUiNode>(composer).set(
                        materializedModifier,
                        ComposeUiNode.SetModifier,
                    )
                    // The tile receives only a modifier; the edition, name and all callbacks are
                    // null.
                    EditionTile(
                        null,
                        target as androidx.compose.ui.Modifier,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        124,
                    )
                    composer.endNode()
                }
                return Unit
            }
            // Same output as kind 0; only the kind value differs.
            1 -> {
                p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
                (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()

                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x81) == 128 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Box layout node around the placeholder tile
                    val measurePolicy = maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val compositeKeyHash = composer.compoundKeyHash

                    val localMap = composer.currentCompositionLocalMap

                    val materializedModifier = composer.materializeModifier(
                        modifierCompanion,
                    )

                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()

                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }

                    Updater<ComposeUiNode>(composer).set(
                        measurePolicy,
                        ComposeUiNode.SetMeasurePolicy,
                    )
                    Updater<ComposeUiNode>(composer).set(
                        localMap,
                        ComposeUiNode.SetResolvedCompositionLocals,
                    )
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash

                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }

                    Updater<ComposeUiNode>(composer).set(
                        materializedModifier,
                        ComposeUiNode.SetModifier,
                    )
                    EditionTile(
                        null,
                        target as androidx.compose.ui.Modifier,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        124,
                    )
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                p1 as androidx.compose.animation.AnimatedContentScope
                // p2 is the NavigationState currently shown by the animated content scope.
                val state = p2 as NavigationState
                val composer = p3 as androidx.compose.runtime.Composer
                (p4 as Number).toInt()
                val isError = state is NavigationError
                val emptySlot = androidx.compose.runtime.Composer.Empty

                val tab = target as NavigationTabFragment

                // Error is checked first, then loading, then loaded; each branch opens its own
                // replace group so their slots stay separate.
                if (isError) {
                    composer.startReplaceGroup(1367584276)
                    // Inner group holds only the remembered retry callback, rebuilt when the tab
                    // instance changes.
                    composer.startReplaceGroup(1367585143)

                    val tabChanged = composer.changedInstance(tab)

                    var retryClick = composer.rememberedValue()

                    if (tabChanged || retryClick === emptySlot) {
                        // Code 0 is used for the error retry and code 1 for the empty-list retry
                        // below.
                        retryClick = TabReloadAction(tab, 0)
                        composer.updateRememberedValue(retryClick)
                    }

                    composer.endReplaceGroup()
                    ErrorContent(
                        retryClick as () -> Unit,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                } else if (state is NavigationLoading) {
                    composer.startReplaceGroup(1367587440)
                    LoadingContent(
                        0,
                        composer,
                    )
                    composer.endReplaceGroup()
                } else {
                    // Any NavigationState that is none of error, loading or loaded ends in a
                    // throw.
                    if (state !is NavigationLoaded) {
                        throw A0.G_2.p(1367582904, composer, false)
                    }
                    composer.startReplaceGroup(1367590047)
                    val items = state.items

                    // An empty loaded list is shown with the same ErrorContent as a failure, but
                    // with reload code 1.
                    if ((items as List<*>).isEmpty()) {
                        composer.startReplaceGroup(-554364482)
                        composer.startReplaceGroup(1367592247)

                        val tabChanged = composer.changedInstance(tab)

                        var retryClick = composer.rememberedValue()

                        if (tabChanged || retryClick === emptySlot) {
                            retryClick = TabReloadAction(tab, 1)
                            composer.updateRememberedValue(retryClick)
                        }

                        composer.endReplaceGroup()
                        ErrorContent(
                            retryClick as () -> Unit,
                            composer,
                            0,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-554249844)

                        // The items go through a.a_2.O before NavigationList receives them.
                        val immutableItems = a.a_2.O(items as Iterable<*>)

                        composer.startReplaceGroup(1367598599)

                        val tabChanged = composer.changedInstance(tab)

                        var itemClick = composer.rememberedValue()

                        // The item callback is rebuilt only for a new tab instance, so
                        // NavigationList keeps the same lambda otherwise.
                        if (tabChanged || itemClick === emptySlot) {
                            itemClick = ItemClickAction(7, tab)
                            composer.updateRememberedValue(itemClick)
                        }

                        composer.endReplaceGroup()

                        // The tab's own viewModel is passed along with the items and the click
                        // callback.
                        NavigationList(
                            immutableItems,
                            itemClick as (Any?) -> Unit,
                            tab.viewModel,
                            composer,
                            0,
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the loaded-state group opened before the emptiness check, after
                    // either inner group has closed.
                    composer.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
