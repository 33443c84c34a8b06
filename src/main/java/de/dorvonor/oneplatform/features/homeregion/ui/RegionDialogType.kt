package de.dorvonor.oneplatform.features.homeregion.ui

/**
 * What the screen under the home region chooser shows next, stored with the region in its saved
 * state under "DISPLAY_NEXT_DIALOG" (ShowDialogContinuation picks its text by this order): nothing,
 * the push question for the new home region, the new home region's snackbar, the snackbar after
 * the home region was removed.
 */
enum class RegionDialogType {
    DisplayNone,
    DisplayAskPush,
    DisplayAddHomeRegion,
    DisplayRemoveHomeRegion,
}
