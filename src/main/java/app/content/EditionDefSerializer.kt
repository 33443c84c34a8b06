/*
 * Converts EditionDef to and from kotlinx.serialization formats as a structure of five required
 * elements. The descriptor fixes each element's index, and childSerializers, serialize and
 * deserialize all rely on that same order. Decoding accepts elements in any order, records each
 * one in a bitmask, and builds the EditionDef only after all five were seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object EditionDefSerializer : GeneratedSerializer<EditionDef> {
    public override val descriptor: SerialDescriptor
        init {
            // Element order defines indices 0 to 4 used below, and the false flag marks each
            // element as required.
            val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.model.EditionDef", this, 5)
            serialDesc.addElement("id", false)
            serialDesc.addElement("name", false)
            serialDesc.addElement("newspaperName", false)
            serialDesc.addElement("editionName", false)
            serialDesc.addElement("default", false)
            descriptor = serialDesc
        }

    /**
     * Entry i must be the serializer for descriptor element i.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), String.serializer(), String.serializer(), Boolean.serializer())
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    public override fun deserialize(decoder: Decoder): EditionDef {
        val dec = decoder.beginStructure(descriptor)
        // Bit i set means element i was decoded; 31 (binary 11111) means all five were read.
        var seen = 0
        var readMore = true
        var id = 0
        var name: String? = null
        var newspaperName: String? = null
        var editionName: String? = null
        // These defaults are never returned for a missing element, because the mask check below
        // throws first.
        var isDefault = false
        while (readMore) {
            // -1 is the decoder's signal that no elements remain and ends the loop; any index
            // above 4 throws UnknownFieldException.
            when (val index = dec.decodeElementIndex(descriptor)) {
                -1 -> readMore = false
                0 -> {
                    id = dec.decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    name = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }

                2 -> {
                    newspaperName = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    editionName = dec.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }

                4 -> {
                    isDefault = dec.decodeBooleanElement(descriptor, 4)
                    seen = seen or 16
                }

                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // With name absent, seen is 29, 31 and 29 gives 29, not 31, so the missing-field exception
        // is thrown; otherwise bits 1 to 3 ensure the !! casts succeed.
        return run { if (31 != (31 and seen)) throwMissingFieldException(seen, 31, descriptor); EditionDef(id, name!!, newspaperName!!, editionName!!, isDefault) }
    }

    /**
     * Writes all five elements in index order, so the output always contains every field
     * deserialize requires.
     */
    public override fun serialize(encoder: Encoder, obj: EditionDef) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, obj.id)
        output.encodeStringElement(descriptor, 1, obj.name)
        output.encodeStringElement(descriptor, 2, obj.newspaperName)
        output.encodeStringElement(descriptor, 3, obj.editionName)
        output.encodeBooleanElement(descriptor, 4, obj.default)
        output.endStructure(descriptor)
    }
}
