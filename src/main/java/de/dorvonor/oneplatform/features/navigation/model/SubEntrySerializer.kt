/*
 * Converts NavigationItem.SubEntry to and from a structure of three required string elements:
 * title at index 0, itemId at 1 and href at 2. Encoding writes them in index order. Decoding
 * accepts any order, passing the values decoded so far and a bit mask of seen fields through a
 * tail-recursive loop until the decoder reports DECODE_DONE. At that point a complete mask builds
 * the SubEntry, while an incomplete one throws MissingFieldException naming what is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.dorvonor.oneplatform.features.navigation.model

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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
object SubEntrySerializer : GeneratedSerializer<NavigationItem.SubEntry> {
  /**
   * Each element is flagged non-optional. The order fixes the indices used by childSerializers,
   * the when branches and serialize.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.navigation.model.NavigationItem.SubEntry", this, 3).apply {
      addElement("title", false)
      addElement("itemId", false)
      addElement("href", false)
    }

  /**
   * One non-null String serializer per element, aligned with the descriptor's indices.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
    )
  }

  override fun deserialize(decoder: Decoder): NavigationItem.SubEntry {
    // Each bit in flags marks one element as decoded.
    tailrec fun internalLoop(
      dec: CompositeDecoder,
      flags: Int,
      localTitle: String?,
      localItemId: String?,
      localHref: String?,
    ): NavigationItem.SubEntry =
      when (val index = dec.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> {
          // The end check requires bits 1, 2 and 4 together; any clear bit sends control to the
          // exception branch.
          if (flags and (1) != 0 && flags and (2) != 0 && flags and (4) != 0) {
            @Suppress("UNCHECKED_CAST")
            NavigationItem.SubEntry(
              title = localTitle!!,
              itemId = localItemId!!,
              href = localHref!!,
            )
          } else {
            // Example: title and href were read but itemId was not, so flags is 5 and the list
            // holds only itemId.
            throw MissingFieldException(
              listOf(
                if (flags and 1 == 0) "title" else null,
                if (flags and 2 == 0) "itemId" else null,
                if (flags and 4 == 0) "href" else null,
              ).filterNotNull(),
              "de.dorvonor.oneplatform.features.navigation.model.NavigationItem.SubEntry",
            )
          }
        }
        0 -> internalLoop(
          dec = dec,
          flags = flags or 1,
          localTitle = dec.decodeStringElement(descriptor, 0),
          localItemId = localItemId,
          localHref = localHref,
        )
        // Index 1 is itemId. A duplicate itemId key replaces the earlier value and leaves the mask
        // unchanged.
        1 -> internalLoop(
          dec = dec,
          flags = flags or 2,
          localTitle = localTitle,
          localItemId = dec.decodeStringElement(descriptor, 1),
          localHref = localHref,
        )
        2 -> internalLoop(
          dec = dec,
          flags = flags or 4,
          localTitle = localTitle,
          localItemId = localItemId,
          localHref = dec.decodeStringElement(descriptor, 2),
        )
        else -> throw UnknownFieldException(index)
      }
    // Runs the loop from flags 0 with every value null, inside decodeStructure's begin and end of
    // the structure.
    return decoder.decodeStructure(descriptor) {
      internalLoop(this, 0, null, null, null)
    }
  }

  /**
   * Writes title, itemId and href every time, matching indices 0, 1 and 2.
   */
  override fun serialize(encoder: Encoder, value: NavigationItem.SubEntry) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.title)
      encodeStringElement(descriptor, 1, value.itemId)
      encodeStringElement(descriptor, 2, value.href)
    }
  }
}
