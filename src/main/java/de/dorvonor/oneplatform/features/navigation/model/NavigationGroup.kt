package de.dorvonor.oneplatform.features.navigation.model

/**
 * A titled first-level navigation item that also holds child items.
 *
 * (Kotlin, because FirstLevel is a sealed Kotlin interface that a Java interface may not extend;
 * Java still calls getChildren().)
 */
interface NavigationGroup : TitledNavigationItem, NavigationItem.FirstLevel {
    val children: List<NavigationItem>
}
