package app.coroutine

import android.graphics.Bitmap

/**
 * Holds a bitmap that is loaded.
 */
data class Loaded(val bitmap: Bitmap) : TileState
