/*
 * Converts the TermConversion model, which holds a user access record, an optional term and a
 * creation date, to and from a structured format by handing each element to its own serializer.
 * Elements 0 and 2 (user_access and create_date) are required and go through AccessSerializer and
 * DateSerializer. Element 1 (term) is optional and nullable and uses TermSerializer, so the Term
 * and Resource serializers run nested inside this one. deserialize collects the elements in input
 * order with a bit mask passed to the TermConversion constructor. serialize always writes access
 * and date, but writes term only when it is non-null or defaults are requested.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.piano.serializers

import app.onboarding.util.OnboardingUtils
import app.serial.time.DateSerializer
import de.dorvonor.oneplatform.data.remote.piano.models.Access
import de.dorvonor.oneplatform.data.remote.piano.models.Term
import de.dorvonor.oneplatform.data.remote.piano.models.TermConversion
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("FunctionName")
internal object TermConversionSerializer : GeneratedSerializer<TermConversion> {
  /**
   * Element names match the input keys and fix indices 0 to 2; only term is optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "de.dorvonor.oneplatform.data.remote.piano.models.TermConversion",
    this,
    3,
  ).apply {
    addElement("user_access", false)
    addElement("term", true)
    addElement("create_date", false)
  }

  /**
   * The order must match the descriptor: access, then the term serializer wrapped by
   * OnboardingUtils.toNullableSerializer, then date.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    AccessSerializer,
    OnboardingUtils.toNullableSerializer(TermSerializer),
    DateSerializer,
  )

  override fun deserialize(decoder: Decoder): TermConversion {
    val localSerialDescriptor = descriptor
    val compositeDecoder = decoder.beginStructure(localSerialDescriptor)
    var iUserAccess: Access? = null
    var iDate: Date? = null
    var isLast = true
    var i = 0
    var iTerm: Term? = null
    // Stops when decodeElementIndex returns -1; any index above 2 throws UnknownFieldException.
    while (isLast) {
      when (val localIndex = compositeDecoder.decodeElementIndex(localSerialDescriptor)) {
        -1 -> isLast = false
        0 -> {
          // The earlier value is passed as the previous one in case the key repeats in the input.
          iUserAccess = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            0,
            AccessSerializer,
            iUserAccess
          ) as Access?
          i = i or 1
        }

        1 -> {
          // A null term in the input is accepted here and stored as null.
          iTerm = compositeDecoder.decodeNullableSerializableElement(
            localSerialDescriptor,
            1,
            TermSerializer,
            iTerm
          ) as Term?
          i = i or 2
        }

        2 -> {
          iDate = compositeDecoder.decodeSerializableElement(
            localSerialDescriptor,
            2,
            DateSerializer,
            iDate
          ) as Date?
          i = i or 4
        }

        else -> throw UnknownFieldException(localIndex)
      }
    }
    compositeDecoder.endStructure(localSerialDescriptor)
    // The mask goes along so the constructor knows which of the three elements were read.
    return TermConversion(
      i, iUserAccess, iTerm, iDate
    )
  }

  override fun serialize(
    encoder: Encoder,
    value: TermConversion,
  ) {
    val localSerialDescriptor = descriptor
    val compositeEncoder = encoder.beginStructure(localSerialDescriptor)
    compositeEncoder.encodeSerializableElement(
      localSerialDescriptor,
      0,
      AccessSerializer,
      value.userAccess
    )
    // The optional term is written only when defaults are requested or it is set
    if (compositeEncoder.shouldEncodeElementDefault(localSerialDescriptor, 1) || value.term != null) {
      compositeEncoder.encodeNullableSerializableElement(
        value = value.term,
        serializer = TermSerializer,
        index = 1,
        descriptor = localSerialDescriptor,
      )
    }
    // create_date is written unconditionally after the optional term, which keeps the elements in
    // index order.
    compositeEncoder.encodeSerializableElement(localSerialDescriptor, 2, DateSerializer, value.createDate)
    compositeEncoder.endStructure(localSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
