/*
 * Holds one AI summary (a title, its summary lines, a feedback mail address and two feedback URLs)
 * so it can be decoded through kotlinx.serialization and also carried in an Android Parcel. The
 * bitmask constructor lets a decoder hand over nullable values plus a record of which elements it
 * read; it throws MissingFieldException for any element left unread or null. Element bits follow
 * the primary constructor order: for example, seen = 15 with all values present still fails on
 * feedbackUrlNegative, whose bit 16 is clear. writeToParcel and CREATOR must keep one field order.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package de.dorvonor.oneplatform.features.aisummary.model

import android.os.Parcelable
import android.os.Parcel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Both Parcelable and Serializable, so it can travel in a Bundle or be decoded from JSON.
 */
// Parcelable by hand: the build has no kotlin-parcelize compiler plugin.
@Serializable
data class AiSummaryInfo(
    val title: String,
    val summary: List<String>,
    val feedbackMailto: String,
    val feedbackUrlPositive: String,
    val feedbackUrlNegative: String,
) : Parcelable {
    /** Built by AiSummaryInfoSerializer: bit n of [seen] set when element n was read; all five are required. */
    constructor(
        seen: Int,
        title: String?,
        feedbackMailto: String?,
        feedbackUrlPositive: String?,
        feedbackUrlNegative: String?,
        summary: List<*>?,
    ) : this(
        if (seen and 1 != 0 && title != null) title else throw MissingFieldException("title", SERIAL_NAME),
        if (seen and 2 != 0 && summary != null) summary.map { it as String } else throw MissingFieldException("summary", SERIAL_NAME),
        if (seen and 4 != 0 && feedbackMailto != null) feedbackMailto else throw MissingFieldException("feedbackMailto", SERIAL_NAME),
        if (seen and 8 != 0 && feedbackUrlPositive != null) feedbackUrlPositive else throw MissingFieldException("feedbackUrlPositive", SERIAL_NAME),
        if (seen and 16 != 0 && feedbackUrlNegative != null) feedbackUrlNegative else throw MissingFieldException("feedbackUrlNegative", SERIAL_NAME),
    )

    /**
     * Zero, because the parcel holds only strings and a string list and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes title, summary lines and the three feedback fields, in the exact order that
     * createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Paired with createStringArrayList on the reading side, so the list comes back as an
        // ArrayList.
        dest.writeStringList(summary)
        dest.writeString(feedbackMailto)
        dest.writeString(feedbackUrlPositive)
        dest.writeString(feedbackUrlNegative)
    }

    companion object {
        /** Serializers of the elements, in element order (AiSummaryInfoSerializer reads index 1). */
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            ListSerializer(String.serializer()),
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AiSummaryInfo> = object : Parcelable.Creator<AiSummaryInfo> {
            // A null string or list read from the parcel becomes an empty string or empty list
            // through orEmpty, so no field is ever null.
            override fun createFromParcel(source: Parcel): AiSummaryInfo = AiSummaryInfo(
                source.readString().orEmpty(),
                source.createStringArrayList().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
            )

            // Slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<AiSummaryInfo?> = arrayOfNulls(size)
        }
    }
}

/**
 * Serial name used in the MissingFieldException messages; it equals the class's fully qualified
 * name.
 */
private const val SERIAL_NAME = "de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo"
