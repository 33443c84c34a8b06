/*
 * One applinks detail with a required appID and its components, which are empty when absent.
 */
package de.dorvonor.oneplatform.features.deeplink.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Detail(
    val appID: String,
    val components: List<Component> = emptyList()
)
