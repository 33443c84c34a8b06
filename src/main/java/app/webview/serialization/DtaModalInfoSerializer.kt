/*
 * Serializes DtaModalInfo through kotlinx.serialization as one optional element, type, of kind
 * ModalType. Every method takes the element serializer from DtaModalInfo.childSerializers[0], so
 * encoding and decoding of the type always use that same entry. Deserialize hands the constructor
 * a flag of 1 when type was present and 0 otherwise. Serialize omits ModalType.UNKNOWN unless
 * defaults are requested.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.DtaModalInfo
import de.dorvonor.oneplatform.features.webview.model.ModalType
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DtaModalInfoSerializer : GeneratedSerializer<DtaModalInfo> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(DtaModalInfo.childSerializers[0])

    override fun deserialize(decoder: Decoder): DtaModalInfo = decoder.decodeStructure(descriptor) {
        var modalType: ModalType? = null
        // set once the only element was read
        var seen = 0

        var index: Int
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    // The borrowed serializer is untyped, so the result is cast back to ModalType;
                    // the earlier modalType is passed as the previous value.
                    modalType = decodeSerializableElement(
                        descriptor,
                        index,
                        DtaModalInfo.childSerializers[0],
                        modalType
                    ) as ModalType
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Without a type element, modalType is null and seen is 0.
        return@decodeStructure DtaModalInfo(seen, modalType)
    }


    override fun serialize(encoder: Encoder, value: DtaModalInfo) {
        encoder.encodeStructure(descriptor) {
            // ModalType.UNKNOWN is treated as the default and skipped.
            if (shouldEncodeElementDefault(descriptor, 0) || value.type != ModalType.UNKNOWN) {
                encodeSerializableElement(
                    descriptor,
                    0,
                    DtaModalInfo.childSerializers[0] as KSerializer<ModalType>,
                    value.type
                )
            }
        }
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.DtaModalInfo", this, 1).apply {
            // true declares type optional, which is consistent with the encoder skipping UNKNOWN.
            addElement("type", true)
        }
}
