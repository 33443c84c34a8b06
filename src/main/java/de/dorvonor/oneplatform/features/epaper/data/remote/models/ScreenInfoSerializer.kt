/*
 * A kotlinx.serialization serializer for the ScreenInfo type with three Int elements: width,
 * height and dpi. deserialize reads whichever indexes the decoder reports, records each in a mask,
 * and then builds the object from the three values. Unlike the string case, the values start at 0,
 * so an element absent from the input yields 0 and no error is thrown. serialize always writes all
 * three in index order.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ScreenInfoSerializer : GeneratedSerializer<SternwaldAuth.DeviceInfo.ScreenInfo> {
    /**
     * Indexes follow addElement order: 0 width, 1 height, 2 dpi. All three are flagged as
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth.DeviceInfo.ScreenInfo",
        generatedSerializer = this,
        elementsCount = 3
    ).apply {
        addElement("width", false)
        addElement("height", false)
        addElement("dpi", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        IntSerializer,
        IntSerializer
    )

    override fun deserialize(decoder: Decoder): SternwaldAuth.DeviceInfo.ScreenInfo {
        val descriptor: SerialDescriptor = descriptor
        // Bit 1 is width, 2 is height and 4 is dpi, so reading all three gives 7.
        var seen1: Int = 0
        // A primitive default of 0 stands in for any element the input leaves out. For example,
        // {"width":800} gives height 0 and dpi 0.
        var local0: Int = 0
        var local1: Int = 0
        var local2: Int = 0
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var input: Int
        var complete: Boolean = false
        while (!complete) {
            // -1 ends the loop. Any order of elements is accepted, and a repeated index keeps the
            // last value.
            input = composite.decodeElementIndex(descriptor);
            when (input) {
                -1 -> complete = true
                else -> when (input) {
                    0 -> {
                        local0 = composite.decodeIntElement(descriptor, 0)
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        local1 = composite.decodeIntElement(descriptor, 1)
                        seen1 = seen1 or 2
                    }
                    2 -> {
                        local2 = composite.decodeIntElement(descriptor, 2)
                        seen1 = seen1 or 4
                    }
                    else -> throw UnknownFieldException(input)
                }
            }
        }
        composite.endStructure(descriptor)
        // The arguments are positional, so they rely on the constructor taking width, height and
        // dpi in this order.
        return SternwaldAuth.DeviceInfo.ScreenInfo(
            local0,
            local1,
            local2
        )
    }

    /**
     * Writes all three elements in index order between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: SternwaldAuth.DeviceInfo.ScreenInfo) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(
            descriptor, 0,
            value.width
        )
        composite.encodeIntElement(
            descriptor, 1,
            value.height
        )
        composite.encodeIntElement(
            descriptor, 2,
            value.dpi
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
