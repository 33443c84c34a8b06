package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

/**
 * Only termId is required; the rest default to empty or OTHER.
 */
@Serializable
data class TermListTerm(
    val termId: String,
    val name: String = "",
    val type: TermType = TermType.OTHER,
    val resourceName: String = "",
    val playStoreProduct: String = "",
)
