/*
 * Reads and writes DtaCache.RelativePublication as a two-element structure: storeTime as an
 * ISO-8601 instant and publicationDto through PublicationDtoSerializer. deserialize collects the
 * elements in any order into locals and marks each one it sees in a bit mask. It then checks the
 * mask to reject a missing publicationDto and to pick the constructor that leaves storeTime to the
 * class default when it was absent. The element indices 0 and 1 used in both directions must match
 * the order of the addElement calls in the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dta.cache

import kotlinx.serialization.internal.throwMissingFieldException

import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto
import de.dorvonor.oneplatform.features.dta.data.store.DtaCache.RelativePublication
import dta.remote.serializers.PublicationDtoSerializer
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object RelativePublicationSerializer : GeneratedSerializer<RelativePublication> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.dta.data.store.DtaCache.RelativePublication", this, 2).apply {
            // The flag true lets storeTime be left out of the input; false makes publicationDto
            // required.
            addElement("storeTime", true)
            addElement("publicationDto", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            InstantIso8601Serializer,
            PublicationDtoSerializer
        )

    override fun deserialize(decoder: Decoder): RelativePublication {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the fields that were present
        var i = 0
        var storeTime: Instant? = null
        var publicationDto: PublicationDto? = null
        var b = true
        while (b) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    b = false
                }
                0 -> {
                    storeTime = compositeDecoder.decodeSerializableElement(descriptor, index, InstantIso8601Serializer, storeTime)
                    i = i or 1
                }
                1 -> {
                    publicationDto = compositeDecoder.decodeSerializableElement(descriptor, index, PublicationDtoSerializer, publicationDto)
                    i = i or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // With only publicationDto present the mask is 2: the required check passes, bit 1 is
        // clear, and the constructor without storeTime is used. With only storeTime the mask is 1,
        // 2 and 1 is 0, and the missing-field exception names publicationDto.
        return run { if (2 != (2 and i)) throwMissingFieldException(i, 2, descriptor); if (i and 1 != 0) RelativePublication(storeTime!!, publicationDto!!) else RelativePublication(publicationDto = publicationDto!!) }
    }

    override fun serialize(encoder: Encoder, value: RelativePublication) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // storeTime is written when the encoder asks for defaults, or when it differs from the
        // instant read from the system clock at this moment.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.storeTime != Clock.System.now()) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, InstantIso8601Serializer, value.storeTime)
        }
        compositeEncoder.encodeSerializableElement(descriptor, 1, PublicationDtoSerializer, value.publicationDto)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
