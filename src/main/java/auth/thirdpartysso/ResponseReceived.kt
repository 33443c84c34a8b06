/*
 * Event that carries the possibly null response URI into the view model.
 */
package auth.thirdpartysso

import android.net.Uri

data class ResponseReceived(val responseUri: Uri?) : ThirdPartySSOEvent()
