/*
 * Reads and writes ExternalConversionResult, made of a required Int code, an optional nullable
 * message and an optional nullable TermConversion. The descriptor indices 0 to 2 drive
 * childSerializers, the decode loop and the encode calls alike. Decoding accepts elements in any
 * order, records each one it sees as a bit in a mask and passes the mask with the three values to
 * the constructor. Encoding always writes code, and writes message and conversion only when they
 * are non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult
import de.dorvonor.oneplatform.data.remote.piano.models.TermConversion
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ExternalConversionResultSerializer : GeneratedSerializer<ExternalConversionResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult", 
        ExternalConversionResultSerializer, 
        3
    ).apply {
        // Indices follow call order: code 0, message 1, conversion 2; only code is marked
        // non-optional.
        addElement("code", false)
        addElement("message", true)
        addElement("conversion", true)
    }

    /**
     * The nullable wrappers on message and conversion match their optional descriptor entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer().nullable,
        TermConversionSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): ExternalConversionResult {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var flag = 0
        // Stays 0 when code is missing from the input.
        var code = 0
        var message: String? = null
        var conversion: TermConversion? = null
        var shouldDecode = true
        
        while (shouldDecode) {
            when (val index = composite.decodeElementIndex(desc)) {
                0 -> {
                    code = composite.decodeIntElement(desc, 0)
                    // Mask bits are code 0x0001, message 0x0002 and conversion 0x0004; an input
                    // with code and conversion gives 0x0005.
                    flag = flag or 0x0001
                }
                1 -> {
                    message = composite.decodeNullableSerializableElement(desc, 1, String.serializer(), message)
                    flag = flag or 0x0002
                }
                2 -> {
                    // The conversion read so far is passed as the previous value to the nested
                    // TermConversionSerializer.
                    conversion = composite.decodeNullableSerializableElement(desc, 2, TermConversionSerializer, conversion)
                    flag = flag or 0x0004
                }
                -1 -> {
                    // -1 marks the end of the structure; any other unknown index throws
                    // UnknownFieldException.
                    shouldDecode = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        
        return ExternalConversionResult(
            flag,
            code,
            message,
            conversion
        )
    }

    override fun serialize(encoder: Encoder, value: ExternalConversionResult) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // code has no default check and is written every time, even when it is 0.
        composite.encodeIntElement(desc, 0, value.code)
        if (composite.shouldEncodeElementDefault(desc, 1) || value.message != null) {
            composite.encodeNullableSerializableElement(
                desc, 
                1, 
                String.serializer(), 
                value.message
            )
        }
        // Without defaults, a null conversion is left out of the output.
        if (composite.shouldEncodeElementDefault(desc, 2) || value.conversion != null) {
            composite.encodeNullableSerializableElement(
                desc, 
                2, 
                TermConversionSerializer, 
                value.conversion
            )
        }
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
