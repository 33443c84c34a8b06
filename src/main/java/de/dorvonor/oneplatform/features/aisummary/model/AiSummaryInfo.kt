package de.dorvonor.oneplatform.features.aisummary.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both Parcelable and Serializable, so it can travel in a Bundle or be decoded from JSON.
 */
@Parcelize
@Serializable
data class AiSummaryInfo(
    val title: String,
    val summary: List<String>,
    val feedbackMailto: String,
    val feedbackUrlPositive: String,
    val feedbackUrlNegative: String,
) : Parcelable
