package app.epaper

/**
 * The edition list's navigation that NavigationCollector (kind 2) carries out besides opening an
 * edition (NavigateToEditionRequest).
 */
sealed interface EditionNavigationEvent {

    /** Leaves the edition list for its fixed destination (launched single-top). */
    data object BackEffect : EditionNavigationEvent
}
