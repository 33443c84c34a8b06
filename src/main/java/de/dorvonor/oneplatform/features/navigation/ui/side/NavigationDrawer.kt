package de.dorvonor.oneplatform.features.navigation.ui.side

/**
 * A host of the side navigation (the burger menu): the activity whose drawer shows the navigation
 * tabs. NavigationTabFragment keeps its host while attached when the host is one, so that a tap on
 * a section can close the drawer.
 */
interface NavigationDrawer
