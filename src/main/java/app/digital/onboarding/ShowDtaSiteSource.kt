package app.digital.onboarding

/**
 * The addresses EditionUrlBuilder builds an edition's page on: [url] for the edition's latest
 * issue (url/editionId) and [datedUrl] for its issue of a day picked in the archive calendar
 * (datedUrl/editionId/date). DtaViewModel supplies both from its digital route.
 */
interface ShowDtaSiteSource {
    val url: String
    val datedUrl: String
}

/** EditionUrlBuilder's answer while no edition is chosen: there is no edition page to build. */
data object SelectEditionNone
