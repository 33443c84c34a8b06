/*
 * Pairs a Bitmap with an extras map and gives it value equality, so two instances are equal when
 * both fields are equal, and hashCode combines both fields' hashes.
 */
package app.bitmap

import android.graphics.Bitmap

class BitmapValue(val bitmap: Bitmap, val extras: Map<*, *>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapValue
            || bitmap != other.bitmap
            || extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
