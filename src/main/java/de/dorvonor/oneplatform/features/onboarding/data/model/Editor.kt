/*
 * Serializable editor block: image may be null, overline and text default empty.
 */
package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Editor(
    val image: String? = null,
    val overline: String = "",
    val text: String = ""
)
