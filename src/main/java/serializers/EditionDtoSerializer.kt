/*
 * Reads and writes EditionDto as a six-field structure through the serialization library. The
 * descriptor fixes field names, indexes and which fields are optional, childSerializers gives one
 * serializer per index, and deserialize and serialize walk the same indexes. Decoding accepts
 * fields in any order and records each one in a bit mask, then checks the mask against the
 * required fields before building the object. Encoding always writes the required fields, and
 * writes the two optional ones only when they differ from their defaults or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import de.dorvonor.oneplatform.features.digital.data.remote.model.EditionDto
import de.dorvonor.oneplatform.features.digital.data.remote.model.Region
import kotlinx.datetime.LocalDate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object EditionDtoSerializer : GeneratedSerializer<EditionDto> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(
              "de.dorvonor.oneplatform.features.digital.data.remote.model.EditionDto", EditionDtoSerializer,
              6).apply {
        // Each element's position here is the index used by the decode and encode calls. The
        // second argument marks a field optional, and only isHighlighted and latestEditionDate are
        // optional.
        addElement("editionId", false)
        addElement("editionName", false)
        addElement("name", false)
        addElement("isHighlighted", true)
        addElement("latestEditionDate", true)
        addElement("regions", false)
      }

  /**
   * The order must match the descriptor. The regions entry is the list-of-Region serializer taken
   * from index 5 of the companion array.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = EditionDto.childSerializers
    val dateSerializer = LocalDateSerializer.nullable
    val regionsSerializer = childSerializers[5]
    return arrayOf(Int.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), dateSerializer, regionsSerializer)
  }

  override fun deserialize(decoder: Decoder): EditionDto {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    val childSerializers = EditionDto.childSerializers
    // Bit n of seen is set when element n is read: for example, editionId sets 1 and regions sets
    // 0x20.
    var seen = 0
    var editionId = 0
    var editionName: String? = null
    var name: String? = null
    var latestEditionDate: LocalDate? = null
    var isHighlighted = false
    var regions: List<*>? = null
    var decoded = true
    while (decoded) {
      val index = composite.decodeElementIndex(descriptor)
      // -1 is the library's signal that no more elements remain, which ends the loop.
      when (index) {
        -1 -> { decoded = false }
        0 -> {
          editionId = composite.decodeIntElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          editionName = composite.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          name = composite.decodeStringElement(descriptor, 2)
          seen = seen or 4
        }
        3 -> {
          isHighlighted = composite.decodeBooleanElement(descriptor, 3)
          seen = seen or 8
        }
        4 -> {
          latestEditionDate = composite.decodeNullableSerializableElement(descriptor, 4, LocalDateSerializer, latestEditionDate) as LocalDate?
          seen = seen or 0x10
        }
        5 -> {
          // The list serializer comes from the same companion array that childSerializers reads,
          // so decoding and the declared child types agree.
          regions = composite.decodeSerializableElement(descriptor, 5, childSerializers[5], regions) as List<*>?
          seen = seen or 0x20
        }
        else -> { throw UnknownFieldException(index) }
      }
    }
    composite.endStructure(descriptor)
    // 0x27 covers bits 0, 1, 2 and 5, which are the four required fields. A payload without name
    // gives seen 0x3B, and 0x3B and 0x27 is 0x23, so the missing-field exception is thrown before
    // the non-null assertions run. When absent, isHighlighted stays false and latestEditionDate
    // stays null.
    return run { if (0x27 != (0x27 and seen)) throwMissingFieldException(seen, 0x27, descriptor); EditionDto(editionId, editionName!!, name!!, isHighlighted, latestEditionDate, regions as List<Region>) }
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: EditionDto) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeIntElement(descriptor, 0, value.editionId)
    composite.encodeStringElement(descriptor, 1, value.editionName)
    composite.encodeStringElement(descriptor, 2, value.name)
    // isHighlighted is written only when it is true or the format asks for defaults, so a false
    // value is left out and decodes back to false.
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.isHighlighted) composite.encodeBooleanElement(descriptor, 3, value.isHighlighted)
    // A null date is likewise left out unless defaults are requested, and decoding yields null
    // when the element is missing.
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.latestEditionDate != null) composite.encodeNullableSerializableElement(descriptor, 4, LocalDateSerializer, value.latestEditionDate)
    composite.encodeSerializableElement(descriptor, 5, EditionDto.childSerializers[5] as KSerializer<Any?>, value.regions)
    composite.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

// The child serializers of EditionDto by element index, as the plugin lists them; only the
// regions list at index 5 is taken from here.
private val EditionDto.Companion.childSerializers: Array<KSerializer<*>>
    get() = arrayOf(
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        Boolean.serializer(),
        LocalDateSerializer.nullable,
        ListSerializer(RegionSerializer),
    )
