/*
 * Serializable term model; every field but resource has a default when absent.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * termId reads the JSON key term_id.
 */
@Serializable
data class Term(
    val type: TermType = TermType.OTHER,
    val name: String = "",
    @SerialName("term_id")
    val termId: String = "",
    val resource: Resource,
)
