/*
 * State that tells the activity to open the authorization request URI.
 */
package auth.thirdpartysso

import android.net.Uri

data class StartLoginProcess(val requestUri: Uri) : ThirdPartySSOState()
