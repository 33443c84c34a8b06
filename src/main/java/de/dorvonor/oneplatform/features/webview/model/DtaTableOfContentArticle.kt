package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * Both fields default to empty, so missing keys still deserialize.
 */
@Serializable
data class DtaTableOfContentArticle(
    val articleUrl: String = "",
    val articleHeadline: String = ""
) {
    /** Built by the hand-written serializer: bit 0 of [seen] = articleUrl read, bit 1 = articleHeadline read. */
    constructor(seen: Int, articleUrl: String?, articleHeadline: String?) : this(
        if (seen and 1 != 0 && articleUrl != null) articleUrl else "",
        if (seen and 2 != 0 && articleHeadline != null) articleHeadline else "",
    )
}
