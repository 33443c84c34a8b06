/*
 * Writes and reads an ArchivEntryDto as a five-element structure: date and url are required, while
 * promoImage, headline and hiddenUntil are optional. The date uses the ISO 8601 LocalDate
 * serializer, and hiddenUntil uses the Instant serializer from the private property at the file's
 * end. serialize leaves out optional elements that hold their default unless the format asks for
 * defaults. deserialize fills any absent optional element with that same default, an empty string
 * or null, so the written and read forms stay in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package dta.remote.serializers

import kotlinx.serialization.builtins.nullable
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivEntryDto
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.KSerializer
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ArchivEntryDtoSerializer : GeneratedSerializer<ArchivEntryDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivEntryDto",
            this,
            5
        ).apply {
            // The order of these calls fixes the element indices 0 to 4 that serialize,
            // deserialize and childSerializers rely on; true marks an element the input may leave
            // out.
            addElement("date", false)
            addElement("url", false)
            addElement("promoImage", true)
            addElement("headline", true)
            addElement("hiddenUntil", true)
        }


    override fun serialize(encoder: Encoder, value: ArchivEntryDto) {
        var output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, LocalDateIso8601Serializer, value.date)
        output.encodeStringElement(descriptor, 1, value.url)
        // optional elements holding their default value are only written when the format asks for it
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.promoImage != "") {
            output.encodeStringElement(descriptor, 2, value.promoImage)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.headline != "") {
            output.encodeStringElement(descriptor, 3, value.headline)
        }
        // hiddenUntil defaults to null, so a null value is written only when defaults are
        // requested.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.hiddenUntil != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                4,
                InstantNullableSerializer,
                value.hiddenUntil
            )
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ArchivEntryDto {
        var input = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var updateBits = 0
        var date: LocalDate? = null
        var url: String? = null
        var promoImage: String? = null
        var headline: String? = null
        // hiddenUntil can stay null even after its bit is set, because its element is decoded as
        // nullable.
        var hiddenUntil: Instant? = null
        var flag = true
        while (flag) {
            // The loop runs until the decoder returns -1; an index outside 0 to 4 throws
            // UnknownFieldException.
            var index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> flag = false
                0 -> {
                    date = input.decodeSerializableElement(descriptor, 0, LocalDateIso8601Serializer, date)
                    updateBits = updateBits or 1
                }
                1 -> {
                    // A repeated string key overwrites the earlier value, so the last one wins.
                    url = input.decodeStringElement(descriptor, 1)
                    updateBits = updateBits or 2
                }
                2 -> {
                    promoImage = input.decodeStringElement(descriptor, 2)
                    updateBits = updateBits or 4
                }
                3 -> {
                    headline = input.decodeStringElement(descriptor, 3)
                    updateBits = updateBits or 8
                }
                4 -> {
                    hiddenUntil = input.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        InstantNullableSerializer,
                        hiddenUntil
                    )
                    // 0x10 is bit 4, matching element index 4.
                    updateBits = updateBits or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Only date and url are required, through the mask 3. Input with just date and url gives
        // updateBits 3, passes, and yields an entry with empty promoImage and headline and a null
        // hiddenUntil. Input with just url gives updateBits 2; 3 and 2 is 2, so
        // throwMissingFieldException is raised.
        return run { if (3 != (3 and updateBits)) throwMissingFieldException(updateBits, 3, descriptor); ArchivEntryDto(date!!, url!!, if (updateBits and 4 != 0) promoImage!! else "", if (updateBits and 8 != 0) headline!! else "", if (updateBits and 0x10 != 0) hiddenUntil else null) }
    }

    /**
     * Entries follow the element order. Element 4 goes through
     * the nullable wrapper, while serialize and deserialize use
     * InstantNullableSerializer directly.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            LocalDateIso8601Serializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            InstantNullableSerializer.nullable
        )

    /**
     * ArchivEntryDto has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}

// The Java serializer of app.serial.time, which gives null for text that does not parse, typed
// for the nullable hiddenUntil element.
@Suppress("UNCHECKED_CAST")
private val InstantNullableSerializer: KSerializer<Instant>
    get() = app.serial.time.InstantNullableSerializer.INSTANCE as KSerializer<Instant>
