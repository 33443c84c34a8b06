/*
 * Event carrying a tapped link's URI, which the view model checks against permitted hosts.
 */
package app.ui4

import android.net.Uri

data class OnLinkClick(
    val uri: Uri
) : DtaEffect()
