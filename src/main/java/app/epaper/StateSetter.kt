package app.epaper

import androidx.compose.runtime.MutableState

/**
 * Lambda class for StateSetter that updates a state variable when invoked.
 */
class StateSetter(
    private val stateStorage: MutableState<Any?>,
    private val type: Int
) : (Any?) -> Unit {
    /**
     * Type 1 ignores the argument and stores true. Every other type requires a String and throws
     * on null or any other value.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> stateStorage.value = value as String
            1 -> stateStorage.value = true
            else -> stateStorage.value = value as String
        }
    }
}
