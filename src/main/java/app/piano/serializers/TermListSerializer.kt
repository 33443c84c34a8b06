/*
 * Converts the TermList model, a wrapper around the single optional element terms, which holds a
 * list of TermListTerm, to and from a structured format. The list serializer is not built here. It
 * is taken from TermList.serializers[0] for childSerializers, deserialize and serialize alike, so
 * list handling is whatever that shared serializer does. deserialize yields null for the list when
 * terms is absent and passes a one-bit mask to the TermList constructor. serialize leaves out an
 * empty list unless the encoder requests defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.TermList
import de.dorvonor.oneplatform.data.remote.piano.models.TermListTerm
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("FunctionName")
internal object TermListSerializer : GeneratedSerializer<TermList> {
  /**
   * A single optional element at index 0.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.TermList",
    this,
    1,
  ).apply {
    addElement("terms", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    TermList.serializers[0],
  )

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): TermList {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    // Read once before the loop and used for the only element.
    val childSerializers = TermList.serializers
    var iTerms: List<TermListTerm>? = null
    var i = 0
    var isLast = true
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          // The result is cast without a check, which is why deserialize suppresses the
          // unchecked-cast warning.
          iTerms = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            0,
            childSerializers[0],
            iTerms
          ) as List<TermListTerm>?
          i = 1
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(localSerialDescriptor)
    return TermList(i, terms = iTerms)
  }

  override fun serialize(
    encoder: Encoder,
    value: TermList,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)
    // The term list is written only when defaults are requested or it is not empty
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 0) || value.terms != emptyList<TermListTerm>()) {
      compositeEncoder.encodeSerializableElement(
        localSerialDescriptor,
        0,
        TermList.serializers[0],
        value.terms
      )
    }
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
