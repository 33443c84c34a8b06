package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * appVersion must be present when deserialized; advertisingId may be null.
 */
@Serializable
data class AppMetadata(
    val appVersion: String,
    val advertisingId: String?,
    // Must be present when deserialized; the default only applies to in-app construction.
    @Required val hasOnboardingFlow: Boolean = true,
)
