/*
 * Models one podcast episode with its length and saved playback position, and converts it for
 * playback and for passing between Android components. toMediaItem turns it into a Media3
 * MediaItem. The owning PodcastItem supplies the artist and the artwork, and the resume position
 * travels in the extras. Parcelling goes through the companion's write and create, which must keep
 * the same field order.
 */
package de.dorvonor.oneplatform.features.podcasts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.time.LocalDateTime
import kotlin.math.absoluteValue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

data class PodcastEpisode(
    val episodeId: String,
    val episode: Int,
    val podcastId: String,
    val title: String,
    val description: String?,
    val pubDate: LocalDateTime?,
    val duration: Duration,
    val position: Duration,
    val mp3: String
) : Parcelable
{
    // Finished when the position is within three seconds of the duration.
    val isCompleted get() = (position.inWholeSeconds - duration.inWholeSeconds).absoluteValue < 3

    /** This episode at the given playback [position]. */
    fun withPosition(position: Duration): PodcastEpisode = copy(position = position)

    // The media id is episodeId and the URI is the mp3 string, so both must be set for the player
    // to find and identify the episode.
    fun toMediaItem(podcast: PodcastItem): MediaItem =
        MediaItem.Builder()
            .setMediaId(episodeId)
            .setUri(mp3)
            .setMediaMetadata(
                MediaMetadata.Builder().apply {
                    setTitle(this@PodcastEpisode.title)
                    setDescription(this@PodcastEpisode.description)
                    setArtist(podcast.title)
                    setArtworkUri(podcast.thumbnailBig.toUri())
                    // With no pubDate, day, year and month are all passed as null.
                    setReleaseDay(pubDate?.dayOfMonth)
                    setReleaseYear(pubDate?.year)
                    setReleaseMonth(pubDate?.monthValue)
                    setTrackNumber(episode)
                    // A completed episode sends a position of zero so it plays from the start:
                    // with duration 30:00 and position 29:58 the extra is 0, while position 12:34
                    // gives 754000.
                    setExtras(
                        bundleOf(
                            "MEDIA_METADATA_EXTRA_PODCAST_ID" to podcast.id,
                            "MEDIA_METADATA_EXTRA_URI" to this@PodcastEpisode.mp3,
                            "MEDIA_METADATA_POSITION_MS" to (if (isCompleted) Duration.ZERO else position).inWholeMilliseconds
                        )
                    )
                }.build()
            )
            .build()

    override fun describeContents(): Int = 0

    // Delegates to the companion's write extension so the byte layout sits next to create, which
    // reads it back.
    override fun writeToParcel(parcel: Parcel, flags: Int) = write(parcel, flags)

    // Durations are parcelled as whole milliseconds.
    companion object {
        // Field order here must match the reads in create exactly; any sub-millisecond part of
        // either duration is lost.
        fun PodcastEpisode.write(parcel: Parcel, flags: Int) {
            parcel.writeString(episodeId)
            parcel.writeInt(episode)
            parcel.writeString(podcastId)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeSerializable(pubDate)
            parcel.writeLong(duration.inWholeMilliseconds)
            parcel.writeLong(position.inWholeMilliseconds)
            parcel.writeString(mp3)
        }

        // Non-null fields are read with !!, so a parcel holding null for episodeId, podcastId,
        // title or mp3 throws; description and pubDate may be null.
        fun create(parcel: Parcel): PodcastEpisode = PodcastEpisode(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readSerializable() as LocalDateTime?,
            parcel.readLong().milliseconds,
            parcel.readLong().milliseconds,
            parcel.readString()!!
        )

        // @JvmField exposes CREATOR as a static field, which Android looks up to rebuild
        // Parcelable objects.
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisode> = object : Parcelable.Creator<PodcastEpisode> {
            override fun createFromParcel(parcel: Parcel): PodcastEpisode = create(parcel)

            override fun newArray(size: Int): Array<PodcastEpisode?> = arrayOfNulls(size)
        }
    }
}
