/*
 * Initial-value factories: a MapHolder over an empty map, or null.
 */
package savedstate

enum class SavedStateInit : () -> Any? {
    CREATE_MAP {
        override fun invoke(): Any = MapHolder(LinkedHashMap())
    },
    NULL {
        override fun invoke(): Any? = null
    }
}
