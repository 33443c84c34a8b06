/*
 * Analytics event made of a command, a name and a map of parameters whose values can be any JSON
 * element. It is serializable, and the companion lists the element serializers in constructor
 * order.
 */
package de.dorvonor.oneplatform.features.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement

/**
 * JsonElement values let each parameter carry a string, a number, an object or an array under the
 * same map type.
 */
@Serializable
data class TrackingEvent(val command: Command, val name: String, val params: Map<String, JsonElement>) {
    companion object {
        /**
         * The element serializers in constructor order (command, name, params); the hand-written
         * TrackingEventSerializer reads slots 0 and 2.
         */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(
            Command.serializer(),
            String.serializer(),
            MapSerializer(String.serializer(), JsonElement.serializer()),
        )
    }
}
