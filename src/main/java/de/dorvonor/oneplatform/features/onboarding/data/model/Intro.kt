package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.Serializable

/**
 * Only title is required; no bullet points gives an empty list, no editor gives null.
 */
@Serializable
data class Intro(
    val bulletPoints: List<BulletPoint> = emptyList(),
    val editor: Editor? = null,
    val title: String,
)
