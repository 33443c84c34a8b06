/*
 * Describes one subscription by title, optional product and whether it belongs to the Android app.
 */
package subscription

data class SubscriptionInfo(
    val title:String,
    val product:String?,
    val isAndroidApp:Boolean
) {
    /**
     * Hashes the same three properties that equals compares, so equal instances hash alike; a null
     * product adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + isAndroidApp.hashCode()
        result = result * 31 + (product?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionInfo(title=$title, isAndroidApp=$isAndroidApp, product=$product)"
    }
}
