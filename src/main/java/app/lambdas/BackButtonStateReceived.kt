/*
 * Web view effect carrying a back link and whether the page has a back button.
 */
package app.lambdas

data class BackButtonStateReceived(
    val backLink: String,
    val hasBackButton: Boolean
): WebViewEffect()
