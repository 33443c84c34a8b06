/*
 * Provides a polymorphic serializer for NavigationItem.SubLevel that covers only SubButton and
 * SubEntry, pairing each class with its serializer by array position.
 */
package de.dorvonor.oneplatform.features.navigation.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object SubLevelCompanion{
  /**
   * Only the serial names of these two serializers decode as a SubLevel. A new serializer is built
   * on every call.
   */
  public fun serializer(): KSerializer<NavigationItem.SubLevel> = SealedClassSerializer(
      "de.dorvonor.oneplatform.features.navigation.model.NavigationItem.SubLevel",
      NavigationItem.SubLevel::class,
      arrayOf(
          NavigationItem.SubButton::class,
          NavigationItem.SubEntry::class,
      ),
      arrayOf<KSerializer<out NavigationItem.SubLevel>>(
          SubButtonSerializer,
          SubEntrySerializer,
      ),
  )
}
