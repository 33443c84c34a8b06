package ui

/**
 * Which e-paper view the toolbar's e-paper switch shows as selected: the classic page-based
 * e-paper or the digital daily edition (DTA).
 */
enum class EpaperSwitchPosition {
    CLASSIC,
    DTA,
}
