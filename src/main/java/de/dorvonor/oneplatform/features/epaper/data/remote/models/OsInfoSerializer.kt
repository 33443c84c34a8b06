/*
 * A kotlinx.serialization serializer for the OsInfo type, which has two required strings, name and
 * version. deserialize opens a structure, loops over the element indexes the decoder reports, and
 * stores each string while setting a bit in a mask. It then closes the structure and builds the
 * object, throwing if either string never arrived. serialize writes both strings in index order.
 * The descriptor, childSerializers and both methods all share the index order 0 = name, 1 =
 * version.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OsInfoSerializer : GeneratedSerializer<SternwaldAuth.DeviceInfo.OsInfo> {
    /**
     * Both elements are marked non-optional. Their indexes come from the order of addElement, so
     * swapping these lines would swap the fields on the wire.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth.DeviceInfo.OsInfo",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement("name", false)
        addElement("version", false)
    }
    /**
     * Must list one serializer per descriptor element, in the same index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): SternwaldAuth.DeviceInfo.OsInfo {
        val descriptor: SerialDescriptor = descriptor
        // This is a bitmask of the elements decoded: 1 is name and 2 is version. With both present
        // the mask is 3, and with only version it is 2. It records which values were read.
        var seen1: Int = 0
        // Both locals stay null until their element is decoded, and the null check at the end is
        // what detects a missing field.
        var local0: String? = null
        var local1: String? = null
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var input: Int
        var complete: Boolean = false
        while (!complete) {
            // A return of -1 (CompositeDecoder.DECODE_DONE) ends the loop. Elements may come in
            // any order, and a repeated key overwrites the earlier value.
            input = composite.decodeElementIndex(descriptor);
            when (input) {
                -1 -> complete = true
                else -> when (input) {
                    0 -> {
                        local0 = composite.decodeStringElement(descriptor, 0)
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        local1 = composite.decodeStringElement(descriptor, 1)
                        seen1 = seen1 or 2
                    }
                    else -> throw UnknownFieldException(input)
                }
            }
        }
        // The structure must be closed before the result is built, even though the fields are
        // already read.
        composite.endStructure(descriptor)
        // A missing field fails here rather than in the loop, so the thrown message carries the
        // final mask.
        return SternwaldAuth.DeviceInfo.OsInfo(
            name = local0 ?: throw SerializationException("Field 'name' is required, mask $seen1"),
            version = local1 ?: throw SerializationException("Field 'version' is required, mask $seen1")
        )
    }

    /**
     * Writes both elements every time, in index order, with no omission of values.
     */
    override fun serialize(encoder: Encoder, value: SternwaldAuth.DeviceInfo.OsInfo) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(
            descriptor, 0,
            value.name
        )
        composite.encodeStringElement(
            descriptor, 1,
            value.version
        )
        composite.endStructure(descriptor)
    }

    /**
     * OsInfo has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
