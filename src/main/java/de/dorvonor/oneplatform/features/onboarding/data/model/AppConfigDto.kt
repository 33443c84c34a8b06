/*
 * Serializable root of the app config, holding only its onboarding settings.
 */
package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigDto(
    val onboarding: Onboarding
)
