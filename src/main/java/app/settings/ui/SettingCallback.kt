package app.settings.ui

import K0.X_2
import b0.W_2
import epaper.pages.Page2
import i1.j_2

class SettingCallback(
    val state: Any,
    val kind: Int,
    val handler: Any
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Kind 0 returns Unit; any other kind must yield a List or the cast throws.
        return when (kind) {
            0 -> {
                (state as W_2<Int>).value = p1 as Int
                (handler as (Int) -> Any?).invoke((p2 as String).toInt())
                Unit
            }
            else -> {
                (state as (Long, j_2, X_2) -> Any?).invoke(
                    (handler as Page2).pageDocId,
                    p1 as j_2,
                    p2 as X_2
                ) as List<*>
            }
        }
    }
}
