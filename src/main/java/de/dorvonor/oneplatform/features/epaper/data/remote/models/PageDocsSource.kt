package de.dorvonor.oneplatform.features.epaper.data.remote.models

/**
 * A response that carries page documents ([PageDoc]s with their download URLs): the pages of an
 * edition and the results of an article search both do.
 */
interface PageDocsSource {
    val pageDocs: List<PageDoc>
}

/** The article search response names the same interface PageDocsProvider. */
typealias PageDocsProvider = PageDocsSource
