/*
 * A ViewEvent carrying one WebResourceRequest, compared by value as a data class.
 */
package app.lambdas

import android.webkit.WebResourceRequest

data class OnMissingConnection(val request: WebResourceRequest) : ViewEvent()
