/*
 * Converts SelectableEdition to and from any kotlinx.serialization format. The descriptor fixes
 * seven element names and their indices. childSerializers, deserialize and serialize all rely on
 * those same indices, so a reorder must be made in all four places. Decoding gathers the values
 * plus a bit mask of seen elements and passes both to the SelectableEdition constructor, while
 * encoding always writes all seven. The file-level suppression allows use of the library's
 * internal GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SelectableEditionSerializer : GeneratedSerializer<SelectableEdition> {
    /**
     * Each element is added with isOptional false, and the serial name is the full class name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.digital.data.SelectableEdition", this, 7).apply {
        addElement("editionId", false)
        addElement("editionName", false)
        addElement("name", false)
        addElement("isSelected", false)
        addElement("regionId", false)
        addElement("isHighlighted", false)
        addElement("latestEditionDate", false)
    }

    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        // The order matches descriptor indices 0 to 6. Only latestEditionDate is nullable, and it
        // travels as an ISO-8601 date string.
        return arrayOf(Int.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), String.serializer(), Boolean.serializer(), LocalDateIso8601Serializer.nullable)
    }

    override fun deserialize(decoder: Decoder): SelectableEdition {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Each element read sets bit 1 shl index; e.g. input with editionId, name and isSelected
        // gives 1 + 4 + 8 = 13.
        var bits = 0
        var editionId = 0
        var editionName: String? = null
        var name: String? = null
        var isSelected = false
        var regionId: String? = null
        var isHighlighted = false
        var latestEditionDate: LocalDate? = null
        var loop = true
        while (loop) {
            // Elements may arrive in any order. -1 is CompositeDecoder.DECODE_DONE and ends the
            // loop, and any index outside 0 to 6 throws UnknownFieldException.
            val index = composite.decodeElementIndex(desc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    editionId = composite.decodeIntElement(desc, 0)
                    bits = bits or 1
                }
                1 -> {
                    editionName = composite.decodeStringElement(desc, 1)
                    bits = bits or 2
                }
                2 -> {
                    name = composite.decodeStringElement(desc, 2)
                    bits = bits or 4
                }
                3 -> {
                    isSelected = composite.decodeBooleanElement(desc, 3)
                    bits = bits or 8
                }
                4 -> {
                    regionId = composite.decodeStringElement(desc, 4)
                    bits = bits or 16
                }
                5 -> {
                    isHighlighted = composite.decodeBooleanElement(desc, 5)
                    bits = bits or 32
                }
                6 -> {
                    // The earlier value is passed in, so a repeated date element receives the
                    // previously decoded date as its old value.
                    latestEditionDate = composite.decodeNullableSerializableElement(desc, 6, LocalDateIso8601Serializer, latestEditionDate) as LocalDate?
                    bits = bits or 64
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Elements that never arrived reach the constructor as null, 0 or false, with their bits
        // left unset.
        return SelectableEdition(bits, editionId, editionName, name, isSelected, regionId, isHighlighted, latestEditionDate)
    }

    override fun serialize(encoder: Encoder, value: SelectableEdition) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeIntElement(desc, 0, value.editionId)
        composite.encodeStringElement(desc, 1, value.editionName)
        composite.encodeStringElement(desc, 2, value.name)
        composite.encodeBooleanElement(desc, 3, value.isSelected)
        composite.encodeStringElement(desc, 4, value.regionId)
        composite.encodeBooleanElement(desc, 5, value.isHighlighted)
        // A null date is still written through the nullable element call rather than skipped.
        composite.encodeNullableSerializableElement(desc, 6, LocalDateIso8601Serializer, value.latestEditionDate)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): kotlin.Array<KSerializer<*>> {
        // SelectableEdition has no type parameters, so the interface default is kept.
        return super.typeParametersSerializers()
    }
}
