package app.epaper

/**
 * The e-paper search's navigation that NavigationCollector (kind 3) carries out besides opening an
 * article (NavigateToArticleDetail2).
 */
sealed interface EpaperNavigation {

    /**
     * Opens the search's edition selection: EpaperViewModel2 sends it on its pageFlow for
     * OpenEpaperEditionSelection, and NavigationCollector goes to destination 2131361915
     * (launched single-top).
     */
    data object BackNavigation : EpaperNavigation
}
