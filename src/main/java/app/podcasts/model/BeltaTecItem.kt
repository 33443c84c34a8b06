package app.podcasts.model

/**
 * A podcast found by the radio podcast search: its id, small and big logo, name, and whether it
 * can be played.
 */
data class BeltaTecItem(
    val id: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val title: String,
    val playable: Boolean,
)
