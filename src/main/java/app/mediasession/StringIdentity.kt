/*
 * A function object that returns its string argument unchanged for every selector value.
 */
package app.mediasession

class StringIdentity(
    private val which: Int,
) : (String) -> String {
    override operator fun invoke(p1: String): String = when (which) {
        0 -> p1
        else -> p1
    }

    companion object {
        val first = StringIdentity(0)
        val second = StringIdentity(1)
    }
}
