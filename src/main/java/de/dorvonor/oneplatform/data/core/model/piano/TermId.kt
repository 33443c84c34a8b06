/*
 * Serializable inline wrapper giving a term identifier its own type.
 */
package de.dorvonor.oneplatform.data.core.model.piano

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TermId(
    val id: String,
)
