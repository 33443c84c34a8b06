/*
 * Writes and reads a PublicationDto as a structure with a single required element, firstDtaDate, a
 * LocalDate in ISO 8601 form. deserialize loops over the element indices the decoder reports and
 * sets bit 1 when the date arrives. When the loop ends without that bit, it raises
 * throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package dta.remote.serializers

import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.datetime.LocalDate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PublicationDtoSerializer : GeneratedSerializer<PublicationDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto",
            this,
            1
        ).apply {
            // false makes the date required; it is the only element, index 0, matching the count 1
            // given above.
            addElement("firstDtaDate", false)
        }


    override fun serialize(encoder: Encoder, value: PublicationDto) {
        var output = encoder.beginStructure(descriptor)
        // LocalDateIso8601Serializer is used here, in deserialize and in childSerializers. Changing only one of them would
        // make the written and read forms differ.
        output.encodeSerializableElement(descriptor, 0, LocalDateIso8601Serializer, value.firstDtaDate)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PublicationDto {
        var input = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var updateBits = 0
        var firstDtaDate: LocalDate? = null
        var flag = true
        while (flag) {
            var index = input.decodeElementIndex(descriptor)
            // The loop ends on -1; any index but 0 throws UnknownFieldException, since the
            // descriptor has one element.
            when (index) {
                -1 -> flag = false
                0 -> {
                    firstDtaDate = input.decodeSerializableElement(descriptor, 0, LocalDateIso8601Serializer, firstDtaDate)
                    updateBits = updateBits or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Input without firstDtaDate leaves updateBits 0, so 1 and 0 is 0 and
        // throwMissingFieldException is raised before the non-null assertion.
        return run { if (1 != (1 and updateBits)) throwMissingFieldException(updateBits, 1, descriptor); PublicationDto(firstDtaDate!!) }
    }

    /**
     * The descriptor takes the element descriptor for index 0 from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LocalDateIso8601Serializer)

    /**
     * PublicationDto is not generic, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}
