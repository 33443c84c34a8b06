package app.coroutine

/**
 * State of one rendered page tile in the tile cache: [Loaded] once its bitmap is rendered.
 */
interface TileState
