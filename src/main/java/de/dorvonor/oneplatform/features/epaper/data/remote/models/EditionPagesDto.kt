/*
 * Response that carries editions and their page documents; it fulfils PageDocsSource through
 * pageDocs, and both lists decode as empty when absent.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class EditionPagesDto(
    val success: Boolean,
    val count: Long,
    val editions: List<Edition> = emptyList(),
    override val pageDocs: List<PageDoc> = emptyList()
) : PageDocsSource
