package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * Both fields default to empty, so missing keys still deserialize.
 */
@Serializable
data class DtaTableOfContentArticle(
    val articleUrl: String = "",
    val articleHeadline: String = ""
)
