/*
 * Supplies a polymorphic serializer for the NavigationItem root type. It covers the first-level
 * item classes together with SubButton and SubEntry, so one serializer can read or write any of
 * them.
 */
package de.dorvonor.oneplatform.features.navigation.model

import app.serializers.FooterListSerializer
import app.serializers.NavigationListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object NavigationItemCompanion{
  /**
   * SealedClassSerializer pairs each subclasses entry with the serializer at the same position, so
   * both arrays must be edited together. On decoding it picks the serializer whose descriptor's
   * serial name matches the type named in the input, and on encoding it picks one by the value's
   * runtime class. Each call to this function constructs a fresh instance.
   */
  public fun serializer(): KSerializer<NavigationItem> = SealedClassSerializer(
      "de.dorvonor.oneplatform.features.navigation.model.NavigationItem", NavigationItem::class,
      arrayOf(
          NavigationItem.BaseList.FooterList::class,
          NavigationItem.BaseList.List::class,
          NavigationItem.Button::class,
          NavigationItem.Entry::class,
          NavigationItem.FooterEntry::class,
          NavigationItem.SectionHeader::class,
          NavigationItem.SectionHeaderText::class,
          NavigationItem.BaseList.FooterList::class,
          NavigationItem.BaseList.List::class,
          NavigationItem.Button::class,
          NavigationItem.Entry::class,
          NavigationItem.FooterEntry::class,
          NavigationItem.SectionHeaderText::class,
          NavigationItem.SubButton::class,
          NavigationItem.SubEntry::class,
          NavigationItem.SectionHeader::class,
      ),
      arrayOf<KSerializer<out NavigationItem>>(
          FooterListSerializer,
          NavigationListSerializer,
          ButtonSerializer,
          EntrySerializer,
          FooterEntrySerializer,
          SectionHeaderSerializer,
          SectionHeaderTextSerializer,
          FooterListSerializer,
          NavigationListSerializer,
          ButtonSerializer,
          EntrySerializer,
          FooterEntrySerializer,
          SectionHeaderTextSerializer,
          SubButtonSerializer,
          SubEntrySerializer,
          SectionHeaderSerializer,
      ),
  )
}
