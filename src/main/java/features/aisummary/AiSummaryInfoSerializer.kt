/*
 * Converts AiSummaryInfo to and from kotlinx.serialization formats as a five-element structure:
 * title, summary, feedbackMailto, feedbackUrlPositive and feedbackUrlNegative. The descriptor
 * fixes each element's index, and serialize, deserialize and childSerializers all rely on that
 * same order. Four elements are plain strings, while summary at index 1 uses the serializer at
 * position 1 of AiSummaryInfo.serializers. Decoding gathers the elements that arrive into locals
 * and passes them to the AiSummaryInfo constructor together with a bit mask of which ones were
 * seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package features.aisummary

import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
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
object AiSummaryInfoSerializer : GeneratedSerializer<AiSummaryInfo> {
  /**
   * Each element is added with false, which marks it as not optional, and indices 0 to 4 follow
   * the order of these calls.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo", this,
        5).apply {
      addElement("title", false)
      addElement("summary", false)
      addElement("feedbackMailto", false)
      addElement("feedbackUrlPositive", false)
      addElement("feedbackUrlNegative", false)
    }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(String.serializer(), AiSummaryInfo.serializers[1], String.serializer(),
        String.serializer(), String.serializer())
  }

  override fun serialize(encoder: Encoder, value: AiSummaryInfo) {
    val serialDesc__ = descriptor
    val output = encoder.beginStructure(serialDesc__)
    output.encodeStringElement(serialDesc__, 0, value.title)
    // The cached serializer is cast to KSerializer<Any?> so the summary value can be passed
    // without naming its element type.
    output.encodeSerializableElement(serialDesc__, 1,
        AiSummaryInfo.serializers[1] as KSerializer<Any?>, value.summary)
    output.encodeStringElement(serialDesc__, 2, value.feedbackMailto)
    output.encodeStringElement(serialDesc__, 3, value.feedbackUrlPositive)
    output.encodeStringElement(serialDesc__, 4, value.feedbackUrlNegative)
    output.endStructure(serialDesc__)
  }

  override fun deserialize(decoder: Decoder): AiSummaryInfo {
    val serialDesc__ = descriptor
    val input = decoder.beginStructure(serialDesc__)
    val cachedSerializers = AiSummaryInfo.serializers
    var local_index = 0
    var local_loop = true
    var local_bit_mask = 0
    var local_title: String? = null
    var local_summary: List<*>? = null
    var local_feedbackMailto: String? = null
    var local_feedbackUrlPositive: String? = null
    var local_feedbackUrlNegative: String? = null
    // Elements may arrive in any order, and the loop runs until decodeElementIndex returns -1; any
    // index above 4 throws UnknownFieldException.
    while (local_loop) {
      local_index = input.decodeElementIndex(serialDesc__)
      when (local_index) {
        -1 -> {
          local_loop = false
        }

        0 -> {
          local_title = input.decodeStringElement(serialDesc__, 0)
          // Each index sets its own bit, so reading only title and summary gives 1 or 2 = 3, and
          // reading all five gives 31.
          local_bit_mask = local_bit_mask or 1
        }

        1 -> {
          // The summary decoded so far is passed back as the previous value, so a repeated summary
          // element is decoded with it at hand.
          local_summary = input.decodeSerializableElement(serialDesc__, 1,
              cachedSerializers[1], local_summary) as List<*>?
          local_bit_mask = local_bit_mask or 2
        }

        2 -> {
          local_feedbackMailto = input.decodeStringElement(serialDesc__, 2)
          local_bit_mask = local_bit_mask or 4
        }

        3 -> {
          local_feedbackUrlPositive = input.decodeStringElement(serialDesc__, 3)
          local_bit_mask = local_bit_mask or 8
        }

        4 -> {
          local_feedbackUrlNegative = input.decodeStringElement(serialDesc__, 4)
          local_bit_mask = local_bit_mask or 16
        }

        else -> {
          throw UnknownFieldException(local_index)
        }
      }
    }
    input.endStructure(serialDesc__)
    // The constructor takes its arguments in a different order from the elements: the mask comes
    // first and summary comes last.
    return AiSummaryInfo(local_bit_mask, local_title, local_feedbackMailto,
        local_feedbackUrlPositive, local_feedbackUrlNegative, local_summary)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
