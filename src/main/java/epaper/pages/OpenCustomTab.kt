/*
 * Overview event carrying a Uri for a custom tab.
 */
package epaper.pages

import android.net.Uri

data class OpenCustomTab(val uri: Uri) : OverviewEvent()
