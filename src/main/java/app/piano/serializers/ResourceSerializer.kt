/*
 * Converts the Resource model, with the two optional string elements name and rid, to and from a
 * structured format. deserialize accepts the elements in any order, tracks each one it reads in a
 * bit mask, and passes the mask and both values to the Resource constructor. serialize writes an
 * element only when it is not the empty string or when shouldEncodeElementDefault asks for it. An
 * empty name or rid is therefore left out of the output unless the encoder requests defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.Resource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("FunctionName")
internal object ResourceSerializer : GeneratedSerializer<Resource> {
  /**
   * Both elements are optional, and their order gives name index 0 and rid index 1.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.Resource",
    this,
    2,
  ).apply {
    addElement("name", true)
    addElement("rid", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

  override fun deserialize(decoder: Decoder): Resource {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    var iName: String? = null
    var i = 0
    var iRid: String? = null
    var isLast = true
    // The loop stops at -1 from decodeElementIndex; any index other than 0 or 1 throws
    // UnknownFieldException.
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          iName = compositeDecoder.decodeStringElement(localSerialDescriptor, 0)
          i = i or 1
        }

        1 -> {
          iRid = compositeDecoder.decodeStringElement(localSerialDescriptor, 1)
          // Bit 1 stands for name and bit 2 for rid, so an input holding only rid gives i = 2 and
          // the unread name stays null here.
          i = i or 2
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(localSerialDescriptor)
    // Nulls for absent elements go to the constructor together with the mask recording which
    // elements were read.
    return Resource(i, iName, iRid)
  }

  override fun serialize(
    encoder: Encoder,
    value: Resource,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)
    // Optional fields are written only when defaults are requested or the value differs from its default
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 0) || value.name != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 0, value.name)
    }
    // Example: a name of "" with a rid of "x" writes only rid when the encoder does not request
    // defaults.
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.rid != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 1, value.rid)
    }
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
