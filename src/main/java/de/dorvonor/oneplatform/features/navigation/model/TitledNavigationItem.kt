package de.dorvonor.oneplatform.features.navigation.model

/**
 * A navigation item that also exposes a title to display.
 *
 * (Kotlin, so that the items' `override val title` properties implement it; Java still calls
 * getTitle().)
 */
interface TitledNavigationItem : NavigationItem {
    val title: String
}
