package app.epaper

/**
 * The e-paper search's navigation that NavigationCollector (kind 3) carries out besides opening an
 * article (NavigateToArticleDetail2).
 */
sealed interface EpaperNavigation {

    /** Leaves the search for its fixed destination (launched single-top). */
    data object BackNavigation : EpaperNavigation
}
