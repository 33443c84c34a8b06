/*
 * Converts RegionDTO to and from a five-element structure: a nullable id and url, a required name,
 * a list of e-paper editions and a list of child regions. Child regions are handled by this same
 * serializer wrapped in an ArrayListSerializer, so a region tree is read and written recursively
 * to any depth. The e-paper list serializer is taken from RegionDTO.childSerializers at index 3.
 * Reading tracks the elements present in a bit mask passed to the DTO constructor. Writing leaves
 * out the two lists when they are empty, unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.homeregion.serial

import kotlinx.serialization.builtins.nullable
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [RegionDTO].
 */
class RegionSerializer : GeneratedSerializer<RegionDTO> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    /**
     * Order must match the descriptor's indices: index 3 reuses the DTO's own serializer for
     * ePaperList, and index 4 wraps Instance so nested children use this class again.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val elementSerializer0 = RegionDTO.childSerializers[3]
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer,
            elementSerializer0,
            ArrayListSerializer(Instance)
        )
    }

    /**
     * The casts below narrow the values returned by the generic element decoders to the field
     * types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): RegionDTO {
        val dec = decoder.beginStructure(descriptor)
        val childSerializers = RegionDTO.childSerializers
        var idx0: Int
        var idx1: Int = 0
        var id: String? = null
        var url: String? = null
        var name: String? = null
        var ePaperList: List<EpaperEditionDTO>? = null
        var children: List<RegionDTO>? = null
        var flag = true
        while (flag) {
            // The loop ends when the decoder returns -1. Each element present sets one bit: 1 id,
            // 2 url, 4 name, 8 ePaperList, 16 children. For example, input with id, name and
            // children gives 1 + 4 + 16 = 21.
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                0 -> {
                    // Nullable decoding lets an explicit null in the input come through as a null
                    // id, and url works the same way.
                    id = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id) as String?
                    idx1 = idx1 or 1
                }

                1 -> {
                    url = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, url) as String?
                    idx1 = idx1 or 2
                }

                2 -> {
                    name = dec.decodeStringElement(descriptor, 2)
                    idx1 = idx1 or 4
                }

                3 -> {
                    ePaperList = dec.decodeSerializableElement(descriptor, 3, childSerializers[3], ePaperList) as List<EpaperEditionDTO>
                    idx1 = idx1 or 8
                }

                4 -> {
                    // A new list serializer over Instance decodes each child with this same
                    // serializer, so deeper levels recurse through this method.
                    children = dec.decodeSerializableElement(descriptor, 4, ArrayListSerializer(Instance), children) as List<RegionDTO>
                    idx1 = idx1 or 16
                }

                -1 -> flag = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        idx0 = idx1
        // Elements that were never seen stay null and are passed with the mask that records their
        // absence.
        return RegionDTO(idx0, id, url, name, ePaperList, children)
    }

    override fun serialize(encoder: Encoder, value: RegionDTO) {
        val enc: CompositeEncoder = encoder.beginStructure(descriptor)
        val kSerializerArray = RegionDTO.childSerializers
        val stringSerializer = StringSerializer
        // id and url may be written as null, while name must always be a non-null string.
        enc.encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.id)
        enc.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.url)
        enc.encodeStringElement(descriptor, 2, value.name)
        // Empty lists are the defaults and are only written when the format asks for defaults
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.ePaperList != emptyList<Any?>()) enc.encodeSerializableElement(descriptor, 3, kSerializerArray[3], value.ePaperList)
        // Same rule for children. The comparison uses list equality, so any empty list counts as
        // the default and is skipped.
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.children != emptyList<Any?>()) enc.encodeSerializableElement(descriptor, 4, ArrayListSerializer(Instance), value.children)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    companion object {

        @JvmField
        val Instance: RegionSerializer = RegionSerializer()

        // Built after Instance so that the descriptor refers to the ready serializer
        private val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO", Instance, 5).apply {
                addElement("id", false)
                addElement("url", false)
                addElement("name", false)
                // true marks the two lists as optional, which fits their being skipped on write
                // when empty. The first three elements are not optional.
                addElement("ePaperList", true)
                addElement("children", true)
            }
    }
}
