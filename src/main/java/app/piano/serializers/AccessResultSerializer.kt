/*
 * Reads and writes AccessResult, whose single optional element data holds a list of AccessData.
 * The list serializer is not built here; it is taken from AccessResult.serializers[0], and that
 * same entry feeds childSerializers, deserialize and serialize. Decoding sets bit 0x0001 in the
 * mask passed to the constructor when data is present. Encoding omits data when it equals an empty
 * list and the format does not write defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.AccessData
import de.dorvonor.oneplatform.data.remote.piano.models.AccessResult
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AccessResultSerializer : GeneratedSerializer<AccessResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.piano.models.AccessResult", 
        AccessResultSerializer, 
        1
    ).apply {
        // Optional, so an input without data decodes to null with a zero mask.
        addElement("data", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AccessResult.serializers[0]
    )

    override fun deserialize(decoder: Decoder): AccessResult {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var flag = 0
        var data: List<AccessData>? = null
        var shouldDecode = true
        
        while (shouldDecode) {
            when (val index = composite.decodeElementIndex(desc)) {
                0 -> {
                    // The shared entry is typed KSerializer<*>, so the decoded value needs a cast
                    // back to a nullable list.
                    data = composite.decodeSerializableElement(desc, 0, AccessResult.serializers[0], data) as List<AccessData>?
                    flag = flag or 0x0001
                }
                -1 -> {
                    shouldDecode = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        
        return AccessResult(
            flag,
            data
        )
    }

    override fun serialize(encoder: Encoder, value: AccessResult) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // The test uses list equality, so any empty list is skipped; a null data is not equal to
        // the empty list and is still written.
        if (composite.shouldEncodeElementDefault(desc, 0) || 
            value.data != emptyList<AccessData>()) {
            composite.encodeSerializableElement(
                desc, 
                0, 
                AccessResult.serializers[0] as KSerializer<Any?>, 
                value.data
            )
        }
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
