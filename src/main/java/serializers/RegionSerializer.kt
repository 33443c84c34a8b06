/*
 * Reads and writes Region as a structure of two strings, id and name, and serves as the element
 * serializer of EditionDto's regions list. Both fields are required. Decoding takes them in any
 * order, sets one bit per field read and checks the bits before building the object. Encoding
 * always writes both fields in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serializers

import kotlinx.serialization.internal.throwMissingFieldException

import de.dorvonor.oneplatform.features.digital.data.remote.model.Region
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RegionSerializer : GeneratedSerializer<Region> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.digital.data.remote.model.Region",
          RegionSerializer, 2).apply {
        // Both elements are marked not optional, so a decoded payload must carry each of them.
        addElement("id", false)
        addElement("name", false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

  override fun deserialize(decoder: Decoder): Region {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var id: String? = null
    var name: String? = null
    var decoded = true
    var seen = 0
    while (decoded) {
      val index = composite.decodeElementIndex(descriptor)
      // Any index other than 0, 1 or the end marker -1 throws UnknownFieldException.
      when (index) {
        -1 -> { decoded = false }
        0 -> {
          id = composite.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          name = composite.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        else -> { throw UnknownFieldException(index) }
      }
    }
    composite.endStructure(descriptor)
    // Mask 3 covers bits 0 and 1. A payload with only id leaves seen at 1, and 3 and 1 is 1, so
    // the missing-field exception is thrown and the non-null assertions are never reached.
    return run { if (3 != (3 and seen)) throwMissingFieldException(seen, 3, descriptor); Region(id!!, name!!) }
  }

  /**
   * No default check applies here, because neither field is optional.
   */
  override fun serialize(encoder: Encoder, value: Region) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.id)
    composite.encodeStringElement(descriptor, 1, value.name)
    composite.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
