package app.core

import app.content.EPaperEdition

/**
 * Navigation the epaper screen asks its fragment for; NavigationCollector carries it out
 * (NavigateToArticleDetail is one more kind).
 */
interface EpaperNavigationEvent {

    /** Opens the pages of [edition]. */
    data class NavigateToEditionRequest(val edition: EPaperEdition) : EpaperNavigationEvent

    /** Returns to the editions overview. */
    data object BackNavigation : EpaperNavigationEvent
}
