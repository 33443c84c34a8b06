/*
 * Request for a link that DeepLinkLauncher opens in a browser.
 */
package app.net.continuation

import android.net.Uri

data class OpenDeepLinkExternal(val link: Uri) : BaseRequest()
