/*
 * Sealed, serializable hierarchy of navigation menu items, divided into FirstLevel items placed
 * directly in a tab and SubLevel items nested inside lists. Every item carries an itemId and an
 * href, and the two BaseList variants hold only SubLevel items, which they expose as children.
 * Because the interfaces are sealed, kotlinx.serialization can encode and decode each concrete
 * item polymorphically.
 */
package de.dorvonor.oneplatform.features.navigation.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface NavigationItem{

    val itemId: String
    /**
     * Nullable only for SectionHeader; every other item here overrides it with a non-null String.
     */
    val href: String?

    @Serializable
    data class SectionHeader(override val itemId: String) :
        FirstLevel {
        // Serialized, but not part of equals/hashCode/toString
        override var href: String? = null
    }

    @Serializable
    data class SectionHeaderText(override val title: String, override val itemId: String, override val href: String) :
        TitledNavigationItem, FirstLevel

    @Serializable
    data class Entry(override val title: String, override val itemId: String, override val href: String) :
        TitledNavigationItem, FirstLevel

    @Serializable
    data class SubEntry(override val title: String, override val itemId: String, override val href: String) :
        SubLevel

    @Serializable
    data class Button(override val title: String, override val itemId: String, override val href: String) :
        TitledNavigationItem, FirstLevel

    @Serializable
    data class SubButton(override val title: String, override val itemId: String, override val href: String) :
        SubLevel

    @Serializable
    data class FooterEntry(override val title: String, override val itemId: String, override val href: String) :
        TitledNavigationItem, FirstLevel

    // The nested "List" class shadows kotlin.collections.List in this scope
    sealed interface BaseList : TitledNavigationItem, FirstLevel, NavigationGroup {
        /**
         * Read-only view of the nested items, typed broadly so that both list variants can be
         * walked alike.
         */
        override val children: kotlin.collections.List<NavigationItem>

        @Serializable
        data class FooterList(
            val items: kotlin.collections.List<SubLevel> = emptyList(), override val title: String, override val itemId: String,
            val isOpen: Boolean = false, override val href: String
        ) : BaseList {
            // A computed getter without a backing field, so it is not serialized; items holds the
            // stored data.
            override val children: kotlin.collections.List<NavigationItem>
                get() = items
        }

        @Serializable
        data class List(
            val items: kotlin.collections.List<SubLevel> = emptyList(), override val title: String, override val itemId: String,
            val isOpen: Boolean = false, override val href: String
        ) : BaseList {
            override val children: kotlin.collections.List<NavigationItem>
                get() = items
        }
    }

    /**
     * MainNavigationTab stores items of this type as its top level.
     */
    @Serializable
    sealed interface FirstLevel : NavigationItem

    @Serializable
    sealed interface SubLevel : TitledNavigationItem
}
