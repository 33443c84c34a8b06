/*
 * Converts the PianoError model, with the optional elements code (Int), ts (Long) and message
 * (String), to and from a structured format. deserialize starts from primitive placeholders and
 * fills only the elements the decoder returns. It tracks those elements in a bit mask that goes
 * into the PianoError constructor along with the values. serialize skips an element when its value
 * equals -1, -1L or the empty string respectively and the encoder's shouldEncodeElementDefault
 * check is false. As a result, a decoded and re-encoded error can come out with fewer keys than
 * its input.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.PianoError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("FunctionName")
internal object PianoErrorSerializer : GeneratedSerializer<PianoError> {
  /**
   * All three elements are marked optional, so any of them may be missing from the input without
   * an error here.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.PianoError",
    this,
    3,
  ).apply {
    addElement("code", true)
    addElement("ts", true)
    addElement("message", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    IntSerializer,
    LongSerializer,
    StringSerializer,
  )

  override fun deserialize(decoder: Decoder): PianoError {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    // The values 0 and 0L are only placeholders for absent elements; the constructor receives the
    // mask to know which values were actually read.
    var iCode = 0
    var iTs = 0L
    var iMessage: String? = null
    var i = 0

    var isLast = true
    // Reads until decodeElementIndex returns -1; an index above 2 throws UnknownFieldException.
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          iCode = compositeDecoder.decodeIntElement(localSerialDescriptor, 0)
          i = i or 1
        }

        1 -> {
          iTs = compositeDecoder.decodeLongElement(localSerialDescriptor, 1)
          i = i or 2
        }

        2 -> {
          iMessage = compositeDecoder.decodeStringElement(localSerialDescriptor, 2)
          // Bits 1, 2 and 4 mark code, ts and message, so an input holding only code and message
          // gives i = 5.
          i = i or 4
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }

    compositeDecoder.endStructure(localSerialDescriptor)
    return PianoError(
      i,
      iCode,
      iTs,
      iMessage
    )
  }

  override fun serialize(
    encoder: Encoder,
    value: PianoError,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)

    // Optional fields are written only when defaults are requested or the value differs from its default
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.code != -1) {
      compositeEncoder.encodeIntElement(localSerialDescriptor, 0, value.code)
    }

    // For example, a ts of 0L is always written, while a ts of -1L is written only if
    // shouldEncodeElementDefault returns true.
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.ts != -1L) {
      compositeEncoder.encodeLongElement(localSerialDescriptor, 1, value.ts)
    }

    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 2) || value.message != "") {
      compositeEncoder.encodeStringElement(localSerialDescriptor, 2, value.message)
    }

    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
