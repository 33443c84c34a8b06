package app.navigation

/**
 * The pages screen's view model takes the e-paper screens' [Navigator] (the edition downloads it
 * starts through WorkManager) under this name.
 */
typealias PageNavigator = Navigator
