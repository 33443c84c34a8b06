package deeplink

import android.net.Uri
import de.dorvonor.oneplatform.features.main.MainActivity

/**
 * Work that MainActivity posts to its root view for a deep link, so that it runs once the
 * navigation host is laid out. [PURCHASE] opens the purchase page that an app://purchase link
 * names (its query parameters carry product, offer and start page) through the nav graph.
 */
class DeepLinkActions(
    private val activity: MainActivity,
    private val kind: Int,
    private val uri: Uri,
) : Runnable {

    override fun run() {
        when (kind) {
            PURCHASE -> activity.getNavController().navigate(uri)
            else -> throw IllegalArgumentException("Unknown deep link action $kind for $uri")
        }
    }

    companion object {
        const val PURCHASE = 25
    }
}
