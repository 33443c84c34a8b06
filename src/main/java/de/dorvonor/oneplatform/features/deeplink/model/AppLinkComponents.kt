/*
 * Serializable wrapper for a list of deep-link components, which is empty when the key is missing.
 */
package de.dorvonor.oneplatform.features.deeplink.model

import de.dorvonor.oneplatform.features.deeplink.remote.model.Component
import kotlinx.serialization.Serializable

@Serializable
data class AppLinkComponents(
    val componentList: List<Component> = emptyList()
)
