/*
 * Wraps TermListTerm entries; a missing terms key decodes to an empty list.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.Serializable

@Serializable
data class TermList(
    val terms: List<TermListTerm> = emptyList(),
)
