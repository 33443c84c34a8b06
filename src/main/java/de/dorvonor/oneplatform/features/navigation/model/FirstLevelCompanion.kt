/*
 * Builds a polymorphic serializer for NavigationItem.FirstLevel. On encoding it picks a subclass
 * serializer by the value's runtime class, and on decoding it picks one by the serial name found
 * in the input.
 */
package de.dorvonor.oneplatform.features.navigation.model

import app.serializers.FooterListSerializer
import app.serializers.NavigationListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object FirstLevelCompanion{
  /**
   * The two arrays pair by position, so a subclass and its serializer must sit at the same index,
   * and both arrays must have the same length. Each call builds a new SealedClassSerializer.
   */
  public fun serializer(): KSerializer<NavigationItem.FirstLevel> = SealedClassSerializer(
      "de.dorvonor.oneplatform.features.navigation.model.NavigationItem.FirstLevel",
      NavigationItem.FirstLevel::class,
      arrayOf(
          NavigationItem.BaseList.FooterList::class,
          NavigationItem.BaseList.List::class,
          NavigationItem.Button::class,
          NavigationItem.Entry::class,
          NavigationItem.FooterEntry::class,
          NavigationItem.SectionHeader::class,
          NavigationItem.SectionHeaderText::class,
      ),
      arrayOf<KSerializer<out NavigationItem.FirstLevel>>(
          FooterListSerializer,
          NavigationListSerializer,
          ButtonSerializer,
          EntrySerializer,
          FooterEntrySerializer,
          SectionHeaderSerializer,
          SectionHeaderTextSerializer,
      ),
  )
}
