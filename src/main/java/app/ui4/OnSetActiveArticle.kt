/*
 * Event asking the view model to report this article and make it active.
 */
package app.ui4

data class OnSetActiveArticle(val article: Article2) : DtaEffect()
