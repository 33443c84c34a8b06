/*
 * Event value holding an update Uri and an accompanying exception.
 */
package app.main

import android.net.Uri

data class InvalidWebViewVersion(
    val updateUri: Uri,
    val exception: Exception
) : BaseEventHandler()
