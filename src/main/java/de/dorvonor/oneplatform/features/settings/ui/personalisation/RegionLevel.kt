package de.dorvonor.oneplatform.features.settings.ui.personalisation

/**
 * The level of the region tree that a region list shows. The home region is chosen among the
 * regions ([REGION]), the first level of the stored region tree.
 */
enum class RegionLevel {
    REGION,
}
