package app.epaper.settings

/** What the region selection screen sends to RegionSelectionViewModel. */
sealed interface RegionSelectionEvent

/** Asks for the dismiss dialog of the region that is selected now (ShowDismissHomeRegionDialog). */
data object CheckActivateNotification : RegionSelectionEvent

/** The notification tags of the region are switched on; the pending dialog is done. */
data object NotificationTagsActivated : RegionSelectionEvent
