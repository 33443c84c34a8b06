package epaper

/**
 * What the pay area of the web e-paper offers the user. The order is the one EpaperLinkHandler
 * switches on: buy (0), upgrade (1), logged out (2), already permitted (3).
 */
enum class PayAreaState {
    SHOW_BUY,
    SHOW_UPGRADE,
    LOGGED_OUT,
    HAS_PERMISSION,
}
