/*
 * Describes one podcast: its title, description, thumbnail addresses and position within a group.
 * It writes itself to a Parcel and reads itself back from one. The secondary constructor is for
 * podcasts that have no group position.
 */
package de.dorvonor.oneplatform.features.podcasts.model

import android.os.Parcel
import android.os.Parcelable
import org.koin.core.component.KoinComponent

data class PodcastItem(
    val id: String,
    val title: String,
    val indexInGroup: Int,
    val groupIndex: Int,
    val description: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String?
) : Parcelable, KoinComponent {
    /**
     * Both indexInGroup and groupIndex become -1, so -1 in either field means no group position
     * was given.
     */
    constructor(
        id: String,
        title: String,
        description: String,
        thumbnailSmall: String,
        thumbnailBig: String,
        thumbnailHighlight: String?,
    ) : this(id, title, -1, -1, description, thumbnailSmall, thumbnailBig, thumbnailHighlight)

    // Parcelled field by field in declaration order, as the parcelize plugin writes it.
    override fun describeContents(): Int = 0

    /**
     * Two ints sit between the strings, so the reads in CREATOR must follow this exact sequence.
     * Only thumbnailHighlight may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(indexInGroup)
        parcel.writeInt(groupIndex)
        parcel.writeString(description)
        parcel.writeString(thumbnailSmall)
        parcel.writeString(thumbnailBig)
        parcel.writeString(thumbnailHighlight)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastItem> = object : Parcelable.Creator<PodcastItem> {
            // Reads in writeToParcel's order; each !! throws if a required string arrived as null,
            // while thumbnailHighlight is read as nullable.
            override fun createFromParcel(parcel: Parcel): PodcastItem = PodcastItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<PodcastItem?> = arrayOfNulls(size)
        }
    }
}
