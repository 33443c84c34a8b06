package app.coroutine

/**
 * Stores the tiles of a grid.
 *
 * @property base The base tile of the grid.
 * @property foreground The foreground tiles of the grid.
 */
data class BitmapRegionTileGrid(
    val base: BitmapRegionTile,
    val foreground: Map<*, *>
)
