// Stand-in for the BeyondWords read-aloud player SDK (io.beyondwords.player), which the registry
// does not serve: the settings the player is loaded with.
package io.beyondwords.player

class PlayerSettings(
    var voiceId: Int? = null,
    var sourceUrl: String? = null,
    var backgroundColor: String? = null,
    var textColor: String? = null,
    var primaryColor: String? = null,
    var autoplay: Boolean? = null,
) {
    var bundleIdentifier: String? = null
    var vendorIdentifier: String? = null
}
