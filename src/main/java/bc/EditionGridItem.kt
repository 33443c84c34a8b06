/*
 * Renders one lazy-grid cell: for the given index it emits a centred box node and fills it with an
 * EditionTile. An index with no loaded item yields an empty tile; a loaded item yields a tile
 * wired to a download-status source, the selected edition's name and three callbacks that carry
 * the view model and the edition. Placeholder items get a fixed status flow, while real items
 * observe their download through the view model's workManager. Each callback and the status
 * provider are cached in the composition and rebuilt only when their inputs change.
 */
package bc

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import downloads.observeEditionDownload
import downloadstatus.DownloadStatus
import downloadstatus.InitialStatus
import downloadstatus.PlaceholderStatus
import editionmodel.EditionItem
import editionui.EditionTile
import flows.ValueFlow
import stateaccess.StateValueAction
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy

/**
 * Captured once per grid: pagingItems supplies the item for each index, modifier goes to every
 * tile, viewModel is the callbacks' owner and the source of workManager, and uiState is read on
 * each composition for the selected edition.
 */
class EditionGridItem(
    @JvmField val pagingItems: O3.c_2,
    @JvmField val modifier: androidx.compose.ui.Modifier,
    @JvmField val viewModel: EditionsViewModel,
    @JvmField val uiState: androidx.compose.runtime.MutableState<*>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as androidx.compose.foundation.lazy.grid.LazyGridItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as androidx.compose.runtime.Composer
        val changed = (p4 as Number).toInt()

        // Mark whether the index changed, unless the caller already did
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed

        // Mask 0x91 keeps bits 0x80, 0x10 and 0x01; for example a caller passing 0x80 with an
        // unchanged index gives dirty 0x90 = 144 and the cell is skipped, while 0x80 with a
        // changed index gives 0xA0 and it recomposes.
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val alignment = androidx.compose.ui.Alignment.Center
            val modifierCompanion = androidx.compose.ui.Modifier
            // Box layout node around the tile
            val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            val compositeKeyHash = composer.compoundKeyHash

            val localMap = composer.currentCompositionLocalMap

            // The box itself carries no modifier; the caller's modifier is applied to the tile
            // inside it.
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

            // The result of pagingItems.b is cast to a nullable EditionItem, so a null here
            // selects the empty-tile branch.
            val edition = pagingItems.b(index) as EditionItem?
            val tileModifier = modifier

            if (edition == null) {
                // Distinct replace-group keys for the two branches keep their remembered slots
                // apart when an index switches between empty and loaded.
                composer.startReplaceGroup(669562937)
                EditionTile(
                    null,
                    tileModifier,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    6,
                    124,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(669721688)

                val placeholderStatus = PlaceholderStatus
                val isPlaceHolderItem = edition.isPlaceHolderItem

                // Used as the starting value until the chosen flow emits.
                val initialStatus: DownloadStatus =
                    if (isPlaceHolderItem) {
                        placeholderStatus
                    } else {
                        InitialStatus
                    }

                val owner = viewModel

                val downloadState = Eg.l.x(
                    if (isPlaceHolderItem) {
                        ValueFlow(7, placeholderStatus)
                    } else {
                        // Only non-placeholder items look up their download, by editionKey and
                        // releaseDate.
                        observeEditionDownload(owner.workManager, edition.editionKey, edition.releaseDate)
                    },
                    initialStatus,
                    composer,
                    0,
                )

                val selectedEdition: EditionDef? = (uiState.value as EditionsUiState).selectedEdition

                // The label comes from the selected edition held in uiState, not from this item,
                // so it is the same for every tile; with no selection an empty string is passed.
                val displayEditionName = selectedEdition?.name ?: ""

                composer.startReplaceGroup(714357374)

                val stateChanged = composer.changed(downloadState)

                var statusProvider = composer.rememberedValue()
                val emptySlot = androidx.compose.runtime.Composer.Empty

                // Rebuilt only when downloadState is a different object than last time, or on the
                // first composition when the slot still holds Composer.Empty.
                if (stateChanged || statusProvider === emptySlot) {
                    statusProvider = StateValueAction(downloadState, 9)
                    composer.updateRememberedValue(statusProvider)
                }

                composer.endReplaceGroup()

                composer.startReplaceGroup(714361400)

                // The three callbacks are cached separately and rebuilt when either the view model
                // or the edition instance changes; kinds 0, 1 and 2 distinguish the click, info
                // and download actions.
                val clickChanged = composer.changedInstance(owner) or composer.changedInstance(edition)

                var onClick = composer.rememberedValue()

                if (clickChanged || onClick === emptySlot) {
                    onClick = EditionClickAction(owner, edition, 0)
                    composer.updateRememberedValue(onClick)
                }

                composer.endReplaceGroup()

                composer.startReplaceGroup(714367292)

                val infoChanged = composer.changedInstance(owner) or composer.changedInstance(edition)

                var onInfoClick = composer.rememberedValue()

                if (infoChanged || onInfoClick === emptySlot) {
                    onInfoClick = EditionClickAction(owner, edition, 1)
                    composer.updateRememberedValue(onInfoClick)
                }

                composer.endReplaceGroup()

                composer.startReplaceGroup(714373242)

                val downloadChanged = composer.changedInstance(owner) or composer.changedInstance(edition)

                var onDownloadClick = composer.rememberedValue()

                if (downloadChanged || onDownloadClick === emptySlot) {
                    onDownloadClick = EditionClickAction(owner, edition, 2)
                    composer.updateRememberedValue(onDownloadClick)
                }

                composer.endReplaceGroup()

                // Arguments follow the order edition, modifier, name, status provider, then the
                // click, info and download callbacks.
                EditionTile(
                    edition,
                    tileModifier,
                    displayEditionName,
                    statusProvider as () -> Unit,
                    onClick as () -> Unit,
                    onInfoClick as () -> Unit,
                    onDownloadClick as () -> Unit,
                    composer,
                    0,
                    0,
                )

                composer.endReplaceGroup()
            }

            // Closes the box node opened before the tile was emitted, in both branches.
            composer.endNode()
        }
        return Unit
    }
}
