// Stand-in for the BeyondWords read-aloud player SDK (io.beyondwords.player), which the registry
// does not serve: the parameter types of the player's media session actions.
package io.beyondwords.player

class MediaSession {
    /** Details of the "seekto" action: the position in whole seconds. */
    data class SeekToParams(val seekTime: Long)
}
