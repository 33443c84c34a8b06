@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException

/**
 * appVersion must be present when deserialized; advertisingId may be null.
 */
@Serializable
data class AppMetadata(
    val appVersion: String,
    val advertisingId: String?,
    // Must be present when deserialized; the default only applies to in-app construction.
    @Required val hasOnboardingFlow: Boolean = true,
) {
    /** Built by the hand-written serializer; all three elements are required. */
    constructor(appVersion: String?, seen: Int, advertisingId: String?, hasOnboardingFlow: Boolean) : this(
        if (seen and 1 != 0 && appVersion != null) appVersion else throw MissingFieldException("appVersion", SERIAL_NAME_AppMetadata),
        if (seen and 2 != 0) advertisingId else throw MissingFieldException("advertisingId", SERIAL_NAME_AppMetadata),
        if (seen and 4 != 0) hasOnboardingFlow else throw MissingFieldException("hasOnboardingFlow", SERIAL_NAME_AppMetadata),
    )
}

private const val SERIAL_NAME_AppMetadata = "de.dorvonor.oneplatform.features.webview.model.AppMetadata"
