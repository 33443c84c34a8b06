/*
 * Holds restored values as a list per key, along with providers registered per key. consume hands
 * restored values out one at a time, and saveState builds a new map from the providers, checked by
 * validator.
 */
package savedstate

import app.ui.compose.ComposeUtils
import handles.RegistrationHandle

class SavedStateRegistryImpl(
    restored: Map<String, Any?>?,
    private val validator: ((Any?) -> Boolean)
) : SavedStateStore {
    private val restoredValues: MutableMap<String, Any?> =
        if (restored != null) LinkedHashMap(restored) else LinkedHashMap()

    private val providers: MutableMap<String, MutableList<() -> Any?>> = LinkedHashMap()

    override fun register(
        key: String,
        provider: () -> Any?
    ): SavedStateRegistration {
        // A blank key throws IllegalArgumentException; a repeated key appends another provider in
        // order.
        require(key.isNotBlank()) {
            "Registered key is empty or blank"
        }
        (providers.getOrPut(key) { mutableListOf() }).add(provider)
        return RegistrationHandle(this, key, provider)
    }

    override fun isValid(value: Any?): Boolean = validator.invoke(value)

    /**
     * Takes the head of the key's list and puts back the rest: [a, b, c] returns a and leaves [b,
     * c]. The last item, or an empty list, removes the key.
     */
    override fun consume(key: String): Any? {
        val list = restoredValues.remove(key) as List<Any?>?
        if (list == null || list.isEmpty()) {
            return null
        }
        if (list.size > 1) {
            restoredValues.put(key, list.subList(1, list.size))
        }
        return list.first()
    }

    fun saveState(): MutableMap<String, Any?> {
        // Unconsumed restored values carry over and provider keys overwrite them; an unsaveable
        // value throws IllegalStateException.
        val map = LinkedHashMap(restoredValues)
        for ((key, providerList) in providers) {
            if (providerList.size == 1) {
                val value = providerList.first().invoke()
                if (value != null) {
                    check(isValid(value)) {
                        ComposeUtils.unsaveableMessage(value)
                    }
                    map.put(key, listOf(value))
                }
            } else {
                val result = ArrayList<Any?>(providerList.size)
                for (i in providerList.indices) {
                    val value = providerList[i].invoke()
                    check(value == null || isValid(value)) {
                        ComposeUtils.unsaveableMessage(value!!)
                    }
                    result.add(value)
                }
                map.put(key, result)
            }
        }
        return map
    }
}
