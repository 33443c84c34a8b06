package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

/** Converts text sizes between sp and dp for a (possibly non-linear) font scale. */
interface ScaleConverter {
    /** The dp size a text of [sp] sp is drawn at. */
    fun spToDp(sp: Float): Float

    /** The sp size that is drawn at [dp] dp. */
    fun dpToSp(dp: Float): Float
}

/**
 * Piecewise-linear lookup of this value in the table [fromX] (ascending) → [toY]. Only the
 * magnitude is looked up and the sign put back, so the curve is mirrored for negative values.
 * Below the first point the curve runs straight to (0, 0); past the last point it continues through
 * the origin with the slope of the last point.
 */
internal fun Float.interpolate(fromX: FloatArray, toY: FloatArray): Float {
    val x = abs(this)
    val s = sign(this)
    val index = java.util.Arrays.binarySearch(fromX, x)
    if (index >= 0) return s * toY[index]
    val insertion = -(index + 1)
    val last = fromX.size - 1
    return when {
        insertion > last -> {
            val maxX = fromX[last]
            if (maxX != 0f) toY[last] / maxX * this else 0f
        }
        else -> {
            val x0 = if (insertion == 0) 0f else fromX[insertion - 1]
            val y0 = if (insertion == 0) 0f else toY[insertion - 1]
            val x1 = fromX[insertion]
            val y1 = toY[insertion]
            val fraction = if (x1 == x0) 0f else (x - x0) / (x1 - x0)
            s * (y0 + (y1 - y0) * fraction)
        }
    }
}
