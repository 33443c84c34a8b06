/*
 * Reads and writes AccessData through kotlinx.serialization, using a GeneratedSerializer built on
 * a PluginGeneratedSerialDescriptor. The descriptor fixes five elements by index.
 * childSerializers, deserialize and serialize all address elements by those same indices, so the
 * four must change together. Deserialize accepts elements in whatever order the decoder yields
 * them, records each one it sees as a bit in a mask and hands the mask to the AccessData
 * constructor. Serialize always writes granted and resource, and writes the three nullable
 * elements only when they are non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano.serializers

import de.dorvonor.oneplatform.data.remote.piano.models.AccessData
import de.dorvonor.oneplatform.data.remote.piano.models.Resource
import java.util.Date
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
import app.serial.time.DateSerializer

@OptIn(InternalSerializationApi::class)
object AccessDataSerializer : GeneratedSerializer<AccessData> {
    /**
     * The element count 5 must equal the number of addElement calls below; the serial name is the
     * model's fully qualified class name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "de.dorvonor.oneplatform.data.remote.piano.models.AccessData", 
        AccessDataSerializer, 
        5
    ).apply {
        // Indices follow call order: granted 0, access_id 1, parent_access_id 2, resource 3,
        // start_date 4. The second argument marks an element optional; granted and resource are
        // not.
        addElement("granted", false)
        addElement("access_id", true)
        addElement("parent_access_id", true)
        addElement("resource", false)
        addElement("start_date", true)
    }

    /**
     * Same index order as the descriptor; the nullable wrappers match the three elements that may
     * hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        ResourceSerializer,
        DateSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): AccessData {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit n is set when element n is read; an input holding only granted and resource gives
        // 0x0001 or 0x0008 = 0x0009.
        var flag = 0
        var granted = false
        var accessId: String? = null
        var parentAccessId: String? = null
        var resource: Resource? = null
        var startDate: Date? = null
        var shouldDecode = true
        
        while (shouldDecode) {
            // decodeElementIndex returns -1 once the structure has no more elements; any index
            // outside 0 to 4 ends decoding with UnknownFieldException.
            when (val index = composite.decodeElementIndex(desc)) {
                0 -> {
                    granted = composite.decodeBooleanElement(desc, 0)
                    flag = flag or 0x0001
                }
                1 -> {
                    // The value read so far is passed as the previous value, so a key that appears
                    // twice is decoded against the earlier result.
                    accessId = composite.decodeNullableSerializableElement(desc, 1, String.serializer(), accessId)
                    flag = flag or 0x0002
                }
                2 -> {
                    parentAccessId = composite.decodeNullableSerializableElement(desc, 2, String.serializer(), parentAccessId)
                    flag = flag or 0x0004
                }
                3 -> {
                    resource = composite.decodeSerializableElement(desc, 3, ResourceSerializer, resource)
                    flag = flag or 0x0008
                }
                4 -> {
                    startDate = composite.decodeNullableSerializableElement(desc, 4, DateSerializer, startDate)
                    flag = flag or 0x0010
                }
                -1 -> {
                    shouldDecode = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        
        // The mask comes first, followed by the five values in descriptor order; elements never
        // read keep their initial false or null.
        return AccessData(
            flag,
            granted,
            accessId,
            parentAccessId,
            resource,
            startDate
        )
    }

    override fun serialize(encoder: Encoder, value: AccessData) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeBooleanElement(desc, 0, value.granted)
        // shouldEncodeElementDefault reports whether the format writes default values; without it
        // a null accessId is left out of the output entirely.
        if (composite.shouldEncodeElementDefault(desc, 1) || value.accessId != null) {
            composite.encodeNullableSerializableElement(
                desc, 
                1, 
                String.serializer(), 
                value.accessId
            )
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.parentAccessId != null) {
            composite.encodeNullableSerializableElement(
                desc, 
                2, 
                String.serializer(), 
                value.parentAccessId
            )
        }
        // Resource has no null check and is written every time, matching its non-optional
        // descriptor entry.
        composite.encodeSerializableElement(desc, 3, ResourceSerializer, value.resource)
        if (composite.shouldEncodeElementDefault(desc, 4) || value.startDate != null) {
            composite.encodeNullableSerializableElement(
                desc, 
                4, 
                DateSerializer, 
                value.startDate
            )
        }
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
