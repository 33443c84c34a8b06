package de.dorvonor.oneplatform.features.navigation.model;

/**
 * A navigation item that also exposes a title to display.
 */
public interface TitledNavigationItem extends NavigationItem {
    String getTitle();
}
