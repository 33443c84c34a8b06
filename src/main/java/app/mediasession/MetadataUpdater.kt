/*
 * Applies the title, artist, album and artwork URL reported by the page to the media session's
 * metadata and keeps any other existing fields. It restarts artwork loading only when the artwork
 * URL differs from the stored one, then republishes the session.
 */
package app.mediasession

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.launch

fun MetadataUpdater(
    holder: MediaSessionHolder,
    artworkUrl: String?,
    title: String?,
    artist: String?,
    album: String?,
) {
    // Without a session nothing is updated and no artwork load starts.
    val session = holder.mediaSession ?: return
    val metadata = session.controller?.metadata
    val oldArtworkUrl = metadata?.bundle
        ?.getCharSequence(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
        ?.toString()
    // A changed URL drops the old bitmap and cancels any load still running for the old URL. A
    // null URL leaves the artwork cleared.
    if (oldArtworkUrl != artworkUrl) {
        holder.artwork = null
        holder.job?.cancel()
        holder.job = null
        if (artworkUrl != null) {
            val scope = holder.scope
            holder.job = scope.launch { ArtworkLoader2(holder, artworkUrl) }
        }
    }
    // Copying the current metadata keeps fields this call does not set; with no prior metadata a
    // fresh builder is used.
    session.setMetadata(
        metadata?.let { MediaMetadataCompat.Builder(it) }
            ?.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            ?.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
            ?.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
            ?.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artworkUrl)
            ?.build()
            ?: MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artworkUrl)
                .build()
    )
    updateSession(holder)
}
