/*
 * Web view effect asking for the URI to open in a Custom Tab.
 */
package app.lambdas

import android.net.Uri

data class CustomTab(
    val uri: Uri
): WebViewEffect()
