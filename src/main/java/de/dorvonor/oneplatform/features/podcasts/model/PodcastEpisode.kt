package de.dorvonor.oneplatform.features.podcasts.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime
import kotlin.math.absoluteValue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

@Parcelize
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
                    // A null pubDate leaves day, year and month all null.
                    setReleaseDay(pubDate?.dayOfMonth)
                    setReleaseYear(pubDate?.year)
                    setReleaseMonth(pubDate?.monthValue)
                    setTrackNumber(episode)
                    // Position goes out in milliseconds, and as zero once the episode counts as
                    // completed: at 598 s of a 600 s episode the gap is 2 s, under 3, so 0 is
                    // sent.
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

    // Durations are parcelled as whole milliseconds.
    companion object : Parceler<PodcastEpisode> {
        // Fields are written in the same order create reads them; any change must be made to both.
        override fun PodcastEpisode.write(parcel: Parcel, flags: Int) {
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

        // The !! reads throw when a non-null string is missing; sub-millisecond parts of both
        // durations are lost in the round trip.
        override fun create(parcel: Parcel): PodcastEpisode = PodcastEpisode(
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
    }
}
