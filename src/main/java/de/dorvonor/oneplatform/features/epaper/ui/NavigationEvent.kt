package de.dorvonor.oneplatform.features.epaper.ui

/**
 * Navigation requests of the e-paper edition screen, sent by its navigator and handled by
 * EpaperFragment (add/select/rename/remove/list editions, login, logout).
 */
sealed class NavigationEvent {
    data object AddEdition : NavigationEvent()
    data object SelectEdition : NavigationEvent()
    data object RenameEdition : NavigationEvent()
    data object RemoveEdition : NavigationEvent()
    data object ListEditions : NavigationEvent()
    data object Login : NavigationEvent()
    data object Logout : NavigationEvent()
}
