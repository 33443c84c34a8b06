package app.melvatra

/**
 * Effect sent after an episode starts playing from the podcast screen: the screen opens the player.
 */
data object OpenPlayer : MelvaTraSink()
