package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * A missing articles key decodes as an empty list, not null.
 */
@Serializable
data class DtaTableOfContentSection(
    val sectionName: String = "",
    val sectionUrl: String = "",
    val articles: List<DtaTableOfContentArticle> = emptyList()
)
