package toolbar

/**
 * Marks the activity whose layout holds the app's toolbar (OnePlatformToolbar) and installs it as
 * the support action bar, so that fragments may set the title and menu through the activity.
 */
interface ToolbarHost
