/*
 * Reads and writes ConversionResult, which has one optional element, conversions, holding a list
 * of TermConversion. Its list serializer comes from ConversionResult.serializers[0] and is shared
 * by childSerializers, deserialize and serialize, so changing that entry changes all three.
 * Deserialize sets bit 0x0001 in the mask when conversions is read and passes the mask first to
 * the constructor. Serialize leaves conversions out when it equals an empty list, unless the
 * format writes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.ConversionResult
import de.dorvonor.oneplatform.data.remote.piano.models.TermConversion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ConversionResultSerializer : GeneratedSerializer<ConversionResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.piano.models.ConversionResult", 
        ConversionResultSerializer, 
        1
    ).apply {
        // Optional, so an input without conversions decodes to null with a zero mask.
        addElement("conversions", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ConversionResult.serializers[0]
    )

    override fun deserialize(decoder: Decoder): ConversionResult {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var flag = 0
        var conversions: List<TermConversion>? = null
        var shouldDecode = true
        
        while (shouldDecode) {
            when (val index = composite.decodeElementIndex(desc)) {
                0 -> {
                    // The shared entry is typed KSerializer<*>, hence the cast back to a nullable
                    // list.
                    conversions = composite.decodeSerializableElement(desc, 0, ConversionResult.serializers[0], conversions) as List<TermConversion>?
                    flag = flag or 0x0001
                }
                -1 -> {
                    shouldDecode = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        
        return ConversionResult(
            flag,
            conversions
        )
    }

    override fun serialize(encoder: Encoder, value: ConversionResult) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Compared by list equality: listOf() is skipped, while null is unequal to the empty list
        // and is written.
        if (composite.shouldEncodeElementDefault(desc, 0) || 
            value.conversions != emptyList<TermConversion>()) {
            composite.encodeSerializableElement(
                desc, 
                0, 
                ConversionResult.serializers[0] as KSerializer<Any?>, 
                value.conversions
            )
        }
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
