/*
 * Overview event carrying a title and a URL for a web view.
 */
package epaper.pages

data class OpenWebView(val title: String, val url: String): OverviewEvent()
