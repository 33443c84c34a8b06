package toolbar

/**
 * Marks the activity that colours its toolbar and status bar after a [ToolbarDesign]
 * (MainActivity.applyStatusBarTheme).
 */
interface ToolbarDesignHost
