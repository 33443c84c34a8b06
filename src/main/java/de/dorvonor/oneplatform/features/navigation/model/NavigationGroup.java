package de.dorvonor.oneplatform.features.navigation.model;

import java.util.List;

/**
 * A titled first-level navigation item that also holds child items.
 */
public interface NavigationGroup extends TitledNavigationItem, NavigationItem.FirstLevel {
    List getChildren();
}
