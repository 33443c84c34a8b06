package app.navigation2

/**
 * Gives the tracking label of a tab's root destination for TabNavigationListener. Without a
 * label (the default) the listener falls back to the destination's resource entry name.
 */
interface NavigationLabelProvider {
    fun get(destinationId: Int): String? = null
}
