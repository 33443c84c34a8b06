package navigation

import home.MainMenuItem

/**
 * The items of the main screen's bottom bar, by the name the start page's badge uses: the main
 * menu's items ([MainMenuItem.items] gives those of the bar, [MainMenuItem.menuItemId] their menu
 * entry's id).
 */
typealias BottomItem = MainMenuItem
