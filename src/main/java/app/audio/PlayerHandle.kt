package app.audio

import androidx.media3.common.Player

/**
 * The podcast player as the playback flows watch it: the media3 [Player] (the MediaController
 * bound to the podcast audio service), with the registry its flows add their listeners to while
 * they are collected, and whether it is ready to play.
 */
class PlayerHandle(val player: Player) : Player by player {

    /** Listeners added here are registered on [player] until removed. */
    val listeners: Listeners = Listeners(player)

    /** True once the player has its media loaded and can play at once. */
    fun isPlayerReady(): Boolean = player.playbackState == Player.STATE_READY

    class Listeners(private val player: Player) {
        fun add(listener: Player.Listener) = player.addListener(listener)

        fun remove(listener: Player.Listener) = player.removeListener(listener)
    }
}
