/*
 * Link action holding one URI; as a data class, equality compares the URI.
 */
package app.ui4

import android.net.Uri

data class OpenCustomTab(val uri: Uri) : LinkAction()
