/*
 * Converts the Fields model to and from a structured format with two elements: the string
 * INAPP_PURCHASE_DATA and the nullable string INAPP_DATA_SIGNATURE, both declared as not optional.
 * deserialize reads the elements in whatever order the decoder reports them, records each one it
 * sees as a bit, and hands that mask with the values to the Fields constructor. serialize writes
 * both elements in index order every time. The descriptor, childSerializers and the indices 0 and
 * 1 used in both directions must stay in step.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import app.onboarding.util.OnboardingUtils
import de.dorvonor.oneplatform.data.remote.piano.models.Fields
import kotlinx.serialization.builtins.nullable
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
internal object FieldsSerializer : GeneratedSerializer<Fields> {
  /**
   * Element names here are the keys in the encoded form, and their positions fix the indices 0 and
   * 1 used by deserialize and serialize.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.Fields",
    this,
    2,
  ).apply {
    addElement("INAPP_PURCHASE_DATA", false)
    addElement("INAPP_DATA_SIGNATURE", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer.nullable,
  )

  override fun deserialize(decoder: Decoder): Fields {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    var iData: String? = null
    var iData2: String? = null
    // The loop runs until decodeElementIndex returns -1, meaning decoding is done; any index other
    // than 0 or 1 raises UnknownFieldException.
    var isLast = true
    var i = 0
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          iData = compositeDecoder.decodeStringElement(localSerialDescriptor, 0)
          // Bit 1 marks element 0 and bit 2 marks element 1, so an input with only
          // INAPP_PURCHASE_DATA gives i = 1 and one with both gives 3.
          i = i or 1
        }

        1 -> {
          // The earlier value is passed in as the previous one in case the key repeats; a null in
          // the input yields null.
          iData2 = compositeDecoder.decodeNullableSerializableElement(
            localSerialDescriptor,
            1,
            StringSerializer,
            iData2
          ) as String?
          i = i or 2
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(localSerialDescriptor)
    // The mask goes along so the constructor knows which of the two properties were read from the
    // input.
    return Fields(i, iData, iData2)
  }

  override fun serialize(
    encoder: Encoder,
    value: Fields,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)
    compositeEncoder.encodeStringElement(localSerialDescriptor, 0, value.inAppPurchaseData)
    // The signature is written even when it is null, because this element is not marked optional.
    compositeEncoder.encodeNullableSerializableElement(
      localSerialDescriptor,
      1,
      StringSerializer,
      value.inAppDataSignature
    )
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
