package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

/**
 * A missing articles key decodes as an empty list, not null.
 */
@Serializable
data class DtaTableOfContentSection(
    val sectionName: String = "",
    val sectionUrl: String = "",
    val articles: List<DtaTableOfContentArticle> = emptyList()
) {
    /** Built by the hand-written serializer: bits 0 to 2 of [seen] say which elements were read. */
    constructor(seen: Int, sectionName: String?, sectionUrl: String?, articles: List<DtaTableOfContentArticle>?) : this(
        if (seen and 1 != 0 && sectionName != null) sectionName else "",
        if (seen and 2 != 0 && sectionUrl != null) sectionUrl else "",
        if (seen and 4 != 0 && articles != null) articles else emptyList(),
    )

    companion object {
        /** The element serializers in element order, as the hand-written serializer reads them. */
        val childSerializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            String.serializer(),
            ListSerializer(DtaTableOfContentArticle.serializer()),
        )
    }
}
