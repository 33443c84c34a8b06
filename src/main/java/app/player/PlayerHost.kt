package app.player

/**
 * An activity that hosts the podcast player sheet ([PlayerSheet]); podcast screens ask it to show
 * the player after starting an episode and to close it.
 */
interface PlayerHost {
    /** Shows the player sheet expanded. */
    fun showPlayer()

    /** Closes the player sheet. */
    fun close()
}
