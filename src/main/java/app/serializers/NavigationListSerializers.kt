package app.serializers

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import kotlinx.serialization.KSerializer

/**
 * The serializer of the side navigation's footer list (serial name
 * "...NavigationItem.BaseList.FooterList": items, title, itemId, isOpen, href), as the
 * serialization plugin generates it for the class.
 */
object FooterListSerializer :
    KSerializer<NavigationItem.BaseList.FooterList> by NavigationItem.BaseList.FooterList.serializer()

/** The serializer of an expandable side-navigation list (NavigationItem.BaseList.List). */
object NavigationListSerializer :
    KSerializer<NavigationItem.BaseList.List> by NavigationItem.BaseList.List.serializer()
