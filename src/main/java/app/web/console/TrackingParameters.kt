package app.web.console

import de.dorvonor.oneplatform.features.analytics.TrackingEvent
import kotlinx.serialization.json.JsonPrimitive
import timber.log.Timber

/**
 * The event's parameters that can go into an analytics bundle: its plain values. Objects and
 * arrays are reported and left out.
 */
val TrackingEvent.parameters: Map<String, JsonPrimitive>
    get() = buildMap {
        for ((key, value) in params) {
            if (value is JsonPrimitive) {
                put(key, value)
            } else {
                Timber.e(IllegalArgumentException("Unsupported type for key $key and value $value"))
            }
        }
    }
