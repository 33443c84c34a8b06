package webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Play state of the app's podcast player as sent to the website (WebviewPodcastState.playState);
 * the names match the states the media session understands ("playing", "paused").
 */
@Serializable
enum class PodcastPlayState {
    @SerialName("playing") PLAYING,
    @SerialName("paused") PAUSED,
    @SerialName("stopped") STOPPED,
}
