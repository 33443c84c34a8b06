package app.data.wrappers

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants

/**
 * Told when the user changes which e-paper editions send push messages; [enabled] is the e-paper
 * push switch, null when it is not known.
 */
interface PushVariantsListener {
    fun onEPaperVariantsChanged(ePaperVariantTopics: EPaperPushVariants, enabled: Boolean?)
}

/** Told when a region is chosen or dropped, with the region's URL. */
interface RegionSelectionListener {
    fun onRegionSelected(regionUrl: String, selected: Boolean)
}
