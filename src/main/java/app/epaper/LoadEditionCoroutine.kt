package app.epaper

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the state and page index to I.I_2.g; kind holds that state object, not a number.
 */
class LoadEditionCoroutine(
    @JvmField val kind: I.e_2,
    @JvmField val pageIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        I.I_2.g(kind, pageIndex)
    }
}
