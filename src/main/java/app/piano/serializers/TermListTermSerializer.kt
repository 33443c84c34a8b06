/*
 * Converts the TermListTerm model, a term entry with a required term_id and the optional name,
 * type, resource_name and evt_google_play_product_id, to and from a structured format. Four
 * elements are plain strings. type is a TermType handled by TermListTerm.serializers[2], the same
 * serializer used in childSerializers, deserialize and serialize. deserialize accepts elements in
 * any order, marks each element it reads with its own bit in a five-bit mask, and passes the mask
 * and the values to the TermListTerm constructor. serialize always writes term_id. It writes each
 * optional element only when the value differs from the compared default (the empty string, or
 * TermType.OTHER for type) or when defaults are requested.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.TermListTerm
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
internal object TermListTermSerializer : GeneratedSerializer<TermListTerm> {
  /**
   * Element order fixes the indices: term_id 0, name 1, type 2, resource_name 3 and
   * evt_google_play_product_id 4; only term_id is required.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.TermListTerm",
    this,
    5,
  ).apply {
    addElement("term_id", false)
    addElement("name", true)
    addElement("type", true)
    addElement("resource_name", true)
    addElement("evt_google_play_product_id", true)
  }

  /**
   * Positions must match the descriptor; the type serializer at index 2 comes from the model's own
   * serializer array.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer,
    TermListTerm.serializers[2],
    StringSerializer,
    StringSerializer,
  )

  override fun deserialize(decoder: Decoder): TermListTerm {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    // Presence mask with bit 1 for term_id, 2 for name, 4 for type, 8 for resource_name and 16 for
    // evt_google_play_product_id.
    var i2 = 0
    var iName: String? = null
    var iTermId: String? = null
    var iType: TermType? = null
    var iResourceName: String? = null
    var iPlayStoreProduct: String? = null

    // Elements absent from the input remain null and are passed to the constructor as such,
    // alongside the mask.
    var isLast = true
    val childSerializers = TermListTerm.serializers
    while (isLast) {
      // Ends when decodeElementIndex returns -1; any index above 4 throws UnknownFieldException.
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          iTermId = compositeDecoder.decodeStringElement(localSerialDescriptor, 0)
          i2 = i2 or 1
        }

        1 -> {
          iName = compositeDecoder.decodeStringElement(localSerialDescriptor, 1)
          i2 = i2 or 2
        }

        2 -> {
          // The earlier type value is passed as the previous one in case the key repeats.
          iType = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            2,
            childSerializers[2],
            iType
          ) as TermType?
          i2 = i2 or 4
        }

        3 -> {
          iResourceName = compositeDecoder.decodeStringElement(localSerialDescriptor, 3)
          i2 = i2 or 8
        }

        4 -> {
          iPlayStoreProduct = compositeDecoder.decodeStringElement(localSerialDescriptor, 4)
          // Example: an input with term_id, type and evt_google_play_product_id gives i2 = 1 | 4 |
          // 16 = 21, and all five elements give 31.
          i2 = i2 or 16
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(localSerialDescriptor)

    return TermListTerm(i2, iTermId, iName, iType, iResourceName, iPlayStoreProduct)
  }

  override fun serialize(
    encoder: Encoder,
    value: TermListTerm,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)
    // term_id is required and is written first, with no default check.
    compositeEncoder.encodeStringElement(localSerialDescriptor, 0, value.termId)
    // Optional fields are written only when defaults are requested or the value differs from its default
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.name != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 1, value.name)
    }
    // A type equal to TermType.OTHER is left out unless defaults are requested.
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 2) || value.type != TermType.OTHER) {
      compositeEncoder.encodeSerializableElement(
        localSerialDescriptor,
        2,
        TermListTerm.serializers[2],
        value.type
      )
    }
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 3) || value.resourceName != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 3, value.resourceName)
    }
    // An empty product id is left out in the same way as the other empty strings.
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 4) || value.playStoreProduct != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 4, value.playStoreProduct)
    }
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
