/*
 * Converts the Term model, with an optional type, name and term_id and a required nested resource,
 * to and from a structured format. type goes through Term.serializers[0] and resource through
 * ResourceSerializer, so decoding a Term also runs the Resource logic for its nested element.
 * deserialize gathers the elements in input order and records each one it reads as a bit in a
 * mask, which it hands to the Term constructor along with the values. serialize writes type, name
 * and term_id only when they differ from TermType.OTHER or the empty string, or when defaults are
 * requested. resource is always written.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.Resource
import de.dorvonor.oneplatform.data.remote.piano.models.Term
import de.dorvonor.oneplatform.data.remote.piano.models.TermType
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
internal object TermSerializer : GeneratedSerializer<Term> {
  /**
   * Positions give type index 0, name 1, term_id 2 and resource 3; resource is the only required
   * element.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.Term",
    this,
    4,
  ).apply {
    addElement("type", true)
    addElement("name", true)
    addElement("term_id", true)
    addElement("resource", false)
  }

  /**
   * The order must match the descriptor; index 0 is the TermType serializer from the model's
   * serializer array.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Term.serializers[0],
    StringSerializer,
    StringSerializer,
    ResourceSerializer,
  )

  override fun deserialize(decoder: Decoder): Term {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    var i = 0
    var iName: String? = null
    var iResource: Resource? = null
    var iTermId: String? = null
    var iType: TermType? = null
    var isLast = true

    // Taken once so that element 0 decodes with the same serializer that childSerializers and
    // serialize use.
    val childSerializers = Term.serializers
    // Ends at -1 from decodeElementIndex; any index above 3 throws UnknownFieldException.
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          iType = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            0,
            childSerializers[0],
            iType
          ) as TermType?
          i = i or 1
        }

        1 -> {
          iName = compositeDecoder.decodeStringElement(localSerialDescriptor, 1)
          i = i or 2
        }

        2 -> {
          iTermId = compositeDecoder.decodeStringElement(localSerialDescriptor, 2)
          i = i or 4
        }

        3 -> {
          // The nested Resource is decoded fully by ResourceSerializer, including its own handling
          // of optional fields.
          iResource = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            3,
            ResourceSerializer,
            iResource
          )
          // Bits 1, 2, 4 and 8 record type, name, term_id and resource, so an input with only
          // resource and name gives i = 10.
          i = i or 8
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Absent optional elements arrive as null, and the mask tells the constructor which elements
    // were read.
    return Term(i, iType, iName, iTermId, iResource)
  }

  override fun serialize(
    encoder: Encoder,
    value: Term,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)

    // Optional fields are written only when defaults are requested or the value differs from its default
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 0) || value.type != TermType.OTHER) {
      compositeEncoder.encodeSerializableElement(
        localSerialDescriptor,
        0,
        Term.serializers[0],
        value.type
      )
    }

    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.name != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 1, value.name)
    }

    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 2) || value.termId != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 2, value.termId)
    }

    // resource is always written, after the optional elements, so index order is kept.
    compositeEncoder.encodeSerializableElement(localSerialDescriptor, 3, ResourceSerializer, value.resource)
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
