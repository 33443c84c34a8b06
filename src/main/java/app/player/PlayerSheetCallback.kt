package app.player

/**
 * The bottom-sheet callback of [PlayerSheet] (slide offset, padding of the content above the mini
 * player, back handling while expanded), as the sheet names it: [SheetCallback].
 */
typealias PlayerSheetCallback = SheetCallback
