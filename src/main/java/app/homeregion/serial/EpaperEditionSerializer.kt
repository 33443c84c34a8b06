package app.homeregion.serial

import de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO
import kotlinx.serialization.UnknownFieldException

/**
 * Serializer for [EpaperEditionDTO].
 */
class EpaperEditionSerializer : og.C_2<EpaperEditionDTO> {
    override val descriptor: mg.g_2
        get() = Companion.descriptor

    override fun childSerializers(): Array<kg.a_2<*>> = arrayOf(og.J_2.a, og.q0_2.a, og.q0_2.a)

    override fun deserialize(decoder: ng.c_2): EpaperEditionDTO {
        val dec = decoder.c(descriptor)
        // Each bit marks a field that was read: 1 for id, 2 for name, 4 for editionName. Reading
        // all three gives 7, and the constructor receives that mask.
        var mask = 0
        var id = 0
        var name: String? = null
        var editionName: String? = null
        var flag = true
        while (flag) {
            // The value -1 ends the loop, and any index outside 0 to 2 raises
            // UnknownFieldException.
            val idx = dec.A(descriptor)
            when (idx) {
                0 -> {
                    id = dec.l(descriptor, 0)
                    mask = mask or 1
                }

                1 -> {
                    name = dec.o(descriptor, 1)
                    mask = mask or 2
                }

                2 -> {
                    editionName = dec.o(descriptor, 2)
                    mask = mask or 4
                }

                -1 -> flag = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.a(descriptor)
        return EpaperEditionDTO(mask, id, name, editionName)
    }

    override fun serialize(encoder: ng.d_2, value: EpaperEditionDTO) {
        val enc = encoder.c(descriptor)
        // All three fields are written on every call, in descriptor order.
        enc.A(0, value.id, descriptor)
        enc.C(descriptor, 1, value.name)
        enc.C(descriptor, 2, value.editionName)
        enc.a(descriptor)
    }

    override fun typeParametersSerializers(): Array<kg.a_2<*>> = super.typeParametersSerializers()

    companion object {

        @JvmField
        val Instance: EpaperEditionSerializer = EpaperEditionSerializer()

        // Built after Instance so that the descriptor refers to the ready serializer
        private val descriptor: mg.g_2 =
            og.d0_2("de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO", Instance, 3).apply {
                // These names must stay in the order of the element indices 0 to 2 used by
                // deserialize and serialize.
                k("id", false)
                k("name", false)
                k("editionName", false)
            }
    }
}
