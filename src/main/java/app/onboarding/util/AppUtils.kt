package app.onboarding.util

import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.room.util.getColumnIndex as roomColumnIndex
import androidx.room.util.getColumnIndexOrThrow as roomColumnIndexOrThrow

/**
 * Helpers the hand-written view bindings and Room DAOs call.
 */
object AppUtils {
    /**
     * The first view below [rootView] (its direct children, then their descendants, in layout
     * order) with the given id, or null; rootView itself is not matched. This is what generated
     * view bindings use to look up their views.
     */
    @JvmStatic
    fun findViewByIdRecursive(rootView: View, @IdRes id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            if (child.id == id) return child
        }
        for (i in 0 until rootView.childCount) {
            val found = findViewByIdRecursive(rootView.getChildAt(i), id)
            if (found != null) return found
        }
        return null
    }

    /** Index of the column, or -1 when the cursor has none by that name (Room's lookup). */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = roomColumnIndex(cursor, name)

    /** Index of the column; throws IllegalArgumentException when there is none (Room's lookup). */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = roomColumnIndexOrThrow(cursor, name)
}
