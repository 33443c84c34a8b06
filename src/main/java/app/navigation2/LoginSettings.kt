package app.navigation2

/**
 * The label provider that Koin hands to TabNavigationListener (app.modules.ContextHolder
 * implements it); it uses the default labels of NavigationLabelProvider.
 */
interface LoginSettings : NavigationLabelProvider
