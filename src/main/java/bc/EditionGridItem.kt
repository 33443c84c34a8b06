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

/**
 * Draws one grid cell for the given index. When pagingItems has no item at that index, an empty
 * tile is shown in place of the edition.
 */
class EditionGridItem(
    @JvmField val pagingItems: O3.c_2,
    @JvmField val modifier: androidx.compose.ui.Modifier,
    @JvmField val viewModel: EditionsViewModel,
    @JvmField val uiState: b0.W_2,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as G.j_2
        val index = (p2 as Number).toInt()
        val composer = p3 as androidx.compose.runtime.Composer
        val changed = (p4 as Number).toInt()

        // Mark whether the index changed, unless the caller already did
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.d(index)) 32 else 16) else changed

        // Example: with changed = 128 and an unchanged index, dirty is 144 and the body may be
        // skipped. If the index changed, dirty is 160, so masking with 0x91 gives 128 and the body
        // runs.
        if ((dirty and 0x91) == 144 && composer.x()) {
            composer.L()
        } else {
            val alignment = n0.b_2.e
            val modifierCompanion = androidx.compose.ui.Modifier
            // Box layout node around the tile
            val measurePolicy = E.t.e(alignment, false)
            val compositeKeyHash = composer.P

            val localMap = composer.m()

            val materializedModifier = n0.a_2.d(
                composer,
                modifierCompanion,
            )

            val nodeFactory = M0.j_2.b
            composer.V()

            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }

            b0.d_2.S(
                composer,
                measurePolicy,
                M0.j_2.f,
            )
            b0.d_2.S(
                composer,
                localMap,
                M0.j_2.e,
            )
            val setCompositeKeyHash = M0.j_2.g

            if (composer.O || composer.G() != compositeKeyHash) {
                qh.a_2.m(
                    compositeKeyHash,
                    composer,
                    compositeKeyHash,
                    setCompositeKeyHash,
                )
            }

            b0.d_2.S(
                composer,
                materializedModifier,
                M0.j_2.d,
            )

            // b(index) may return null; that case takes the empty-tile branch below.
            val edition = pagingItems.b(index) as EditionItem?
            val tileModifier = modifier

            if (edition == null) {
                composer.R(669562937)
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
                composer.p(false)
            } else {
                composer.R(669721688)

                val placeholderStatus = PlaceholderStatus
                val isPlaceHolderItem = edition.isPlaceHolderItem

                // A placeholder item starts at PlaceholderStatus and never observes downloads. Any
                // other item starts at InitialStatus until its download flow emits.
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
                        observeEditionDownload(owner.workManager, edition.editionKey, edition.releaseDate)
                    },
                    initialStatus,
                    composer,
                    0,
                )

                val selectedEdition: EditionDef? = (uiState.value as EditionsUiState).selectedEdition

                // When no edition is selected, the tile gets an empty name rather than null.
                val displayEditionName = selectedEdition?.name ?: ""

                composer.R(714357374)

                val stateChanged = composer.f(downloadState)

                var statusProvider = composer.G()
                val emptySlot = androidx.compose.runtime.Composer.Empty

                if (stateChanged || statusProvider === emptySlot) {
                    statusProvider = StateValueAction(downloadState, 9)
                    composer.b0(statusProvider)
                }

                composer.p(false)

                composer.R(714361400)

                // Keep `or` here: it evaluates both h calls on every pass, while `||` would skip
                // the second check whenever the first is true.
                val clickChanged = composer.h(owner) or composer.h(edition)

                var onClick = composer.G()

                if (clickChanged || onClick === emptySlot) {
                    // The three click actions differ only in their last argument (0, 1, 2). Each
                    // is rebuilt when either owner or edition changes.
                    onClick = EditionClickAction(owner, edition, 0)
                    composer.b0(onClick)
                }

                composer.p(false)

                composer.R(714367292)

                val infoChanged = composer.h(owner) or composer.h(edition)

                var onInfoClick = composer.G()

                if (infoChanged || onInfoClick === emptySlot) {
                    onInfoClick = EditionClickAction(owner, edition, 1)
                    composer.b0(onInfoClick)
                }

                composer.p(false)

                composer.R(714373242)

                val downloadChanged = composer.h(owner) or composer.h(edition)

                var onDownloadClick = composer.G()

                if (downloadChanged || onDownloadClick === emptySlot) {
                    onDownloadClick = EditionClickAction(owner, edition, 2)
                    composer.b0(onDownloadClick)
                }

                composer.p(false)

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

                composer.p(false)
            }

            // This closes the box node entered before the tile, after either branch has emitted
            // its tile.
            composer.p(true)
        }
        return Unit
    }
}
