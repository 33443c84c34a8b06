package app.player

/**
 * What MainActivity asks of its podcast player sheet ([PlayerSheet]) when it dismisses sheets
 * (SheetDismisser.dismissSheet): bring the expanded player back to the mini player.
 */
interface SheetAction {
    /** Collapses the sheet to the mini player. */
    fun collapse()
}
