package app.tracking

/**
 * What tracks the taps on the start page's toolbar menu (menu/MainMenuProvider.kt names it
 * MenuAnalyticsLogger): the app's tracker itself.
 */
typealias StartMenuHandler = TrackerImpl
