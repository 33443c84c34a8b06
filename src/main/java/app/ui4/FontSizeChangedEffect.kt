package app.ui4

/**
 * The article screen's day/night state is now [amount] (true: dark); the toolbar's toggle item
 * (ToolbarMenuProvider.darkMode) is drawn anew for it.
 */
data class FontSizeChangedEffect(val amount: Boolean) : DtaAction()
