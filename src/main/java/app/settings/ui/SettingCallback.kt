/*
 * Turns a two-argument call into one of two behaviours chosen by kind, where state and handler are
 * cast to different types in each case.
 */
package app.settings.ui

import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.runtime.MutableState
import epaper.pages.Page2
import androidx.compose.ui.unit.IntSize

class SettingCallback(
    val state: Any,
    val kind: Int,
    val handler: Any
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // With kind 0, invoke(3, "7") sets the state to 3 and then calls handler(7); a
            // non-numeric p2 makes toInt throw after the state is already set.
            0 -> {
                (state as MutableState<Int>).value = p1 as Int
                (handler as (Int) -> Any?).invoke((p2 as String).toInt())
                Unit
            }
            else -> {
                (state as (Long, IntSize, ScaleFactor) -> Any?).invoke(
                    (handler as Page2).pageDocId,
                    p1 as IntSize,
                    p2 as ScaleFactor
                ) as List<*>
            }
        }
    }
}
