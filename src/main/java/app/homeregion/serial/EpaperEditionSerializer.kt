/*
 * Converts an EpaperEditionDTO to and from a structure of three elements, an Int id and two
 * strings, through the kotlinx.serialization encoder and decoder API. The companion builds one
 * shared Instance and a descriptor that names the elements in index order. The descriptor,
 * childSerializers, deserialize and serialize all rely on that same order 0, 1, 2. While reading,
 * a bit mask records which elements arrived, and that mask goes to the DTO constructor together
 * with the values.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.homeregion.serial

import de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [EpaperEditionDTO].
 */
class EpaperEditionSerializer : GeneratedSerializer<EpaperEditionDTO> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    /**
     * Positions must match the descriptor's element indices: the Int serializer for id at 0, then
     * strings for name and editionName.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): EpaperEditionDTO {
        val dec = decoder.beginStructure(descriptor)
        var mask = 0
        var id = 0
        var name: String? = null
        var editionName: String? = null
        var flag = true
        while (flag) {
            // Elements come in whatever order the decoder reports them, until it returns -1. Each
            // one sets a bit: 1 for id, 2 for name, 4 for editionName. Input holding only id and
            // editionName gives a mask of 5, and name stays null.
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                0 -> {
                    id = dec.decodeIntElement(descriptor, 0)
                    mask = mask or 1
                }

                1 -> {
                    name = dec.decodeStringElement(descriptor, 1)
                    mask = mask or 2
                }

                2 -> {
                    editionName = dec.decodeStringElement(descriptor, 2)
                    mask = mask or 4
                }

                -1 -> flag = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Elements that never arrived are passed with their starting values, 0 for id and null for
        // the strings, alongside the mask.
        return EpaperEditionDTO(mask, id, name, editionName)
    }

    override fun serialize(encoder: Encoder, value: EpaperEditionDTO) {
        val enc = encoder.beginStructure(descriptor)
        // All three elements are written every time, with no check for defaults.
        enc.encodeIntElement(descriptor, 0, value.id)
        enc.encodeStringElement(descriptor, 1, value.name)
        enc.encodeStringElement(descriptor, 2, value.editionName)
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    companion object {

        @JvmField
        val Instance: EpaperEditionSerializer = EpaperEditionSerializer()

        // Built after Instance so that the descriptor refers to the ready serializer
        private val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO", Instance, 3).apply {
                // The false flag marks each of the three elements as not optional.
                addElement("id", false)
                addElement("name", false)
                addElement("editionName", false)
            }
    }
}
