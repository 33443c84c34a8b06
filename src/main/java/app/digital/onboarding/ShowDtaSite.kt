/*
 * Effect telling the web view to load the given page address.
 */
package app.digital.onboarding

data class ShowDtaSite(val url: String) : DtaEffect()
