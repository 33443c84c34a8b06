package player

/**
 * Marks the activity that hosts the podcast player sheet in its layout (MainActivity's
 * playerLayout). The player's own commands go through app.player.PlayerHost.
 */
interface PlayerHost
