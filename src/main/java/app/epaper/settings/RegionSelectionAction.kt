package app.epaper.settings

/**
 * A dialog the region selection (RegionSelectionViewModel) asks its screen to show, kept in
 * RegionSelectionState.action until NotificationTagsActivated clears it.
 */
internal sealed class RegionSelectionAction
