package de.dorvonor.oneplatform.features.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TrackingEvent(val command: Command, val name: String, val params: Map<String, JsonElement>)
