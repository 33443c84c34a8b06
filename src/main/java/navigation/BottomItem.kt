package navigation

/** The bottom navigation's items under the name the start web page uses. */
typealias BottomItem = home.MainMenuItem
