/*
 * Encodes and decodes NavigationItem.SectionHeader as a structure with a required string itemId at
 * index 0 and an optional, nullable string href at index 1. Only itemId must appear in the input;
 * href is decoded when present and otherwise stays null. The header is constructed from itemId
 * alone, and href is then assigned on the new object. On output, href is written only when it is
 * non-null or when the encoder asks for default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.dorvonor.oneplatform.features.navigation.model

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SectionHeaderSerializer : GeneratedSerializer<NavigationItem.SectionHeader> {
  /**
   * The true flag marks href as optional, which lets a structure that holds only itemId decode
   * without error.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.navigation.model.NavigationItem.SectionHeader", this, 2).apply {
      addElement("itemId", false)
      addElement("href", true)
    }

  /**
   * The nullable wrapper on index 1 allows href to carry an explicit null.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      String.serializer(),
      String.serializer().nullable,
    )
  }

  override fun deserialize(decoder: Decoder): NavigationItem.SectionHeader {
    // Each bit in flags marks one element as decoded.
    tailrec fun internalLoop(
      dec: CompositeDecoder,
      flags: Int,
      localItemId: String?,
      localHref: String?,
    ): NavigationItem.SectionHeader =
      when (val index = dec.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> {
          // Only the itemId bit is tested, so an input holding just itemId succeeds. href is then
          // assigned whatever was decoded, or null when it was absent, replacing any value the
          // constructor set.
          if (flags and (1) != 0) {
            @Suppress("UNCHECKED_CAST")
            NavigationItem.SectionHeader(
              itemId = localItemId!!,
            ).apply { href = localHref }
          } else {
            throw MissingFieldException(
              listOf(
                if (flags and 1 == 0) "itemId" else null,
              ).filterNotNull(),
              "de.dorvonor.oneplatform.features.navigation.model.NavigationItem.SectionHeader",
            )
          }
        }
        0 -> internalLoop(
          dec = dec,
          flags = flags or 1,
          localItemId = dec.decodeStringElement(descriptor, 0),
          localHref = localHref,
        )
        // The current href is passed as the previous value; an explicit null in the input sets
        // href to null. Bit 2 is recorded, but the end check does not depend on it.
        1 -> internalLoop(
          dec = dec,
          flags = flags or 2,
          localItemId = localItemId,
          localHref = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localHref),
        )
        else -> throw UnknownFieldException(index)
      }
    return decoder.decodeStructure(descriptor) {
      internalLoop(this, 0, null, null)
    }
  }

  override fun serialize(encoder: Encoder, value: NavigationItem.SectionHeader) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.itemId)
      // Example: with href null and shouldEncodeElementDefault false, the output holds only
      // itemId, which decodes back to a header whose href is null.
      if (shouldEncodeElementDefault(descriptor, 1) || value.href != null) encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.href)
    }
  }
}
