/*
 * Serializable onboarding section that wraps the intro and nothing else.
 */
package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Onboarding(
    val intro: Intro
)
