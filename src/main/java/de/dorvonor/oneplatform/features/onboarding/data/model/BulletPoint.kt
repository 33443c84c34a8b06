/*
 * One serializable intro bullet point, carrying nothing but its text.
 */
package de.dorvonor.oneplatform.features.onboarding.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BulletPoint(
    val text: String
)
