// Stand-in for the BeyondWords read-aloud player SDK (io.beyondwords.player), which the registry
// does not serve: an event the player page reports.
package io.beyondwords.player

class PlayerEvent(
    val type: String = "",
    val description: String? = null,
)
