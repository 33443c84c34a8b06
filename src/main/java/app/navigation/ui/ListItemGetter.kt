package app.navigation.ui

class ListItemGetter(
    val kind: Int,
    val list: List<Any>
) : (Int) -> Any? {

    /**
     * Indices outside 0 until list.size still throw IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        // The element is only looked up; no value is reported for it.
        list[index]
        return null
    }
}
