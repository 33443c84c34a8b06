package settings

import app.epaper.settings.BaseViewState

/*
 * The states of the home region selection (SettingsSelectHomeRegionFragment) besides the region
 * list (app.epaper.settings.ShowRegions).
 */

/** The regions are being loaded. */
data object LoadingState : BaseViewState()

/** The regions could not be loaded because there is no connection; a retry can load them. */
data object OfflineState : BaseViewState()

/** The regions could not be loaded. */
data object ErrorState : BaseViewState()
