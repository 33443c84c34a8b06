/*
 * Request holding a link with host oauth, opened in ThirdPartySSOActivity.
 */
package app.net.continuation

import android.net.Uri

data class OpenAuthResponseIntent(val link: Uri) : BaseRequest()
