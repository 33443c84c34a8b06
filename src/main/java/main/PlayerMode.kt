package main

/** How the podcast player sheet shows the player: the collapsed mini player or the expanded one. */
enum class PlayerMode {
    MINI_PLAYER,
    BIG_PLAYER,
}
