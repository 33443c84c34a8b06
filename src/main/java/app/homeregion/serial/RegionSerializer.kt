package app.homeregion.serial

import app.onboarding.util.OnboardingUtils
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.EpaperEditionDTO
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import kotlinx.serialization.UnknownFieldException

/**
 * Serializer for [RegionDTO].
 */
class RegionSerializer : og.C_2<RegionDTO> {
    override val descriptor: mg.g_2
        get() = Companion.descriptor

    override fun childSerializers(): Array<kg.a_2<*>> {
        // Index 3 reuses RegionDTO's own ePaperList serializer, while children use a list built on
        // this same Instance.
        val elementSerializer0 = RegionDTO.childSerializers[3]
        val stringSerializer = og.q0_2.a
        return arrayOf(
            OnboardingUtils.toNonNullSerializer(stringSerializer),
            OnboardingUtils.toNonNullSerializer(stringSerializer),
            stringSerializer,
            elementSerializer0,
            og.d_2(Instance, 0)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: ng.c_2): RegionDTO {
        val dec = decoder.c(descriptor)
        val childSerializers = RegionDTO.childSerializers
        var idx0: Int
        // The bits 1, 2, 4, 8 and 16 mark id, url, name, ePaperList and children as read. A
        // payload with only id and name gives 5, and the lists left unread fall to RegionDTO's
        // defaults.
        var idx1: Int = 0
        var id: String? = null
        var url: String? = null
        var name: String? = null
        var ePaperList: List<EpaperEditionDTO>? = null
        var children: List<RegionDTO>? = null
        var flag = true
        while (flag) {
            val idx = dec.A(descriptor)
            when (idx) {
                0 -> {
                    // Id and url go through the nullable path with the string serializer, unlike
                    // name, which is read as a plain string.
                    id = dec.B(descriptor, 0, og.q0_2.a, id) as String?
                    idx1 = idx1 or 1
                }

                1 -> {
                    url = dec.B(descriptor, 1, og.q0_2.a, url) as String?
                    idx1 = idx1 or 2
                }

                2 -> {
                    name = dec.o(descriptor, 2)
                    idx1 = idx1 or 4
                }

                3 -> {
                    ePaperList = dec.w(descriptor, 3, childSerializers[3], ePaperList) as List<EpaperEditionDTO>
                    idx1 = idx1 or 8
                }

                4 -> {
                    // Children recurse through this same serializer, so the nesting depth follows
                    // the input.
                    children = dec.w(descriptor, 4, og.d_2(Instance, 0), children) as List<RegionDTO>
                    idx1 = idx1 or 16
                }

                -1 -> flag = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.a(descriptor)
        idx0 = idx1
        return RegionDTO(idx0, id, url, name, ePaperList, children)
    }

    override fun serialize(encoder: ng.d_2, value: RegionDTO) {
        val enc: ng.b_2 = encoder.c(descriptor)
        val kSerializerArray = RegionDTO.childSerializers
        val stringSerializer = og.q0_2.a
        enc.j(descriptor, 0, stringSerializer, value.id)
        enc.j(descriptor, 1, stringSerializer, value.url)
        enc.C(descriptor, 2, value.name)
        // Empty lists are the defaults and are only written when the format asks for defaults
        if (enc.n(descriptor) || value.ePaperList != emptyList<Any?>()) enc.s(descriptor, 3, kSerializerArray[3], value.ePaperList)
        if (enc.n(descriptor) || value.children != emptyList<Any?>()) enc.s(descriptor, 4, og.d_2(Instance, 0), value.children)
        enc.a(descriptor)
    }

    override fun typeParametersSerializers(): Array<kg.a_2<*>> = super.typeParametersSerializers()

    companion object {

        @JvmField
        val Instance: RegionSerializer = RegionSerializer()

        // Built after Instance so that the descriptor refers to the ready serializer
        private val descriptor: mg.g_2 =
            og.d0_2("de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO", Instance, 5).apply {
                k("id", false)
                k("url", false)
                k("name", false)
                // Only the two lists are optional, which matches serialize skipping them when they
                // are empty.
                k("ePaperList", true)
                k("children", true)
            }
    }
}
