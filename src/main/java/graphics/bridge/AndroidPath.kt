/*
 * Adapts an android.graphics.Path to the Compose Path interface, passing line, reset, fill type
 * and boolean operations through to the wrapped path. Combining requires both operands to be
 * AndroidPath instances, because the platform op needs their inner paths.
 */
package graphics.bridge

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Rect

class AndroidPath(val path: Path) : androidx.compose.ui.graphics.Path {

    override val bounds: Rect
        get() {
            // One RectF is allocated on first read and reused on every later read. Each call still
            // returns a new Rect copy.
            if (cachedBounds == null) {
                cachedBounds = RectF()
            }
            // computeBounds fills the cached RectF with exact bounds; the let ignores its result
            // and copies the rectangle's four edges.
            return path.computeBounds(cachedBounds!!, true).let {
                Rect(cachedBounds!!.left, cachedBounds!!.top, cachedBounds!!.right, cachedBounds!!.bottom)
            }
        }

    var points: FloatArray? = null
    var cachedBounds: RectF? = null
    var matrix: Matrix? = null

    override fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun combine(first: androidx.compose.ui.graphics.Path, second: androidx.compose.ui.graphics.Path, type: Int): Boolean {
        // Compose type codes map to platform ops; any code not listed, such as 3, falls through to
        // XOR.
        val op = when (type) {
            0 -> Path.Op.DIFFERENCE
            1 -> Path.Op.INTERSECT
            4 -> Path.Op.REVERSE_DIFFERENCE
            2 -> Path.Op.UNION
            else -> {
                Path.Op.XOR
            }
        }

        val firstPath = if (first is AndroidPath) {
            first.path
        } else {
            // Other Path implementations cannot be combined here.
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val secondPath = if (second is AndroidPath) {
            second.path
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }

        // The result is written into this path, replacing its contents, and the Boolean from op is
        // returned unchanged.
        val result = path.op(firstPath, secondPath, op)
        return result
    }

    override fun reset() {
        path.reset()
    }

    override fun setFillType(type: Int) {
        // Only 1 selects even-odd; every other value, including 0, gives winding.
        path.fillType = when (type) {
            1 -> Path.FillType.EVEN_ODD
            else -> Path.FillType.WINDING
        }
    }

}
