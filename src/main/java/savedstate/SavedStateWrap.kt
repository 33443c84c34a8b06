/*
 * WRAP turns a map into a MapHolder; IDENTITY returns its input unchanged.
 */
package savedstate

enum class SavedStateWrap : (@ParameterName(name = "v") Any?) -> Any? {
    WRAP {
        override fun invoke(map: Any?): Any = MapHolder(map as Map<*, *>)
    },
    IDENTITY {
        override fun invoke(v: Any?): Any? = v
    };
}
