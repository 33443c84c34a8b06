package app.ui

import app.result.SelectableRegion

/** What the onboarding's home-region slide sends to its view model. */
sealed class RegionSelectionEffect {
    /** [region] is picked (null: none); it is stored only on [CommitSelection]. */
    data class SelectRegion(val region: SelectableRegion?) : RegionSelectionEffect()

    /** Reads the region tree again. */
    object Reload : RegionSelectionEffect()

    /** Stores the picked region as the home region. */
    object CommitSelection : RegionSelectionEffect()
}
