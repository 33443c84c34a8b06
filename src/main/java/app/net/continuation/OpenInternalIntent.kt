/*
 * Request for a link that DeepLinkLauncher opens through MainActivity.
 */
package app.net.continuation

import android.net.Uri

data class OpenInternalIntent(val link: Uri) : BaseRequest()
