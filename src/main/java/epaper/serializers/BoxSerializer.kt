/*
 * Converts a Box, made of position, size, optional ids, a type and optional metadata, to and from
 * kotlinx.serialization formats. Elements 0 and 4 through 7 are required and are checked through a
 * bit mask after decoding; the rest fall back to null or BoxType.UNKNOWN. The type element goes
 * through the serializer found at index 3 of Box.childSerializers, and the meta element goes
 * through BoxMetaSerializer. A meta object lacking assetType therefore fails the whole Box.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Box
import de.dorvonor.oneplatform.features.epaper.data.remote.models.BoxMeta
import de.dorvonor.oneplatform.features.epaper.data.remote.models.BoxType
import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object BoxSerializer : GeneratedSerializer<Box> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.epaper.data.remote.models.Box", this, 9)
        // false marks boxId as required; the same flag on x, y, width and height makes up the mask
        // 0xF1 checked in deserialize.
        serialDesc.addElement("boxId", false)
        // The element named "id" is decoded into recordId and written from value.id.
        serialDesc.addElement("id", true)
        serialDesc.addElement("articleId", true)
        serialDesc.addElement("type", true)
        // Elements "x" and "y" carry the box position x and y.
        serialDesc.addElement("x", false)
        serialDesc.addElement("y", false)
        serialDesc.addElement("width", false)
        serialDesc.addElement("height", false)
        serialDesc.addElement("meta", true)
        descriptor = serialDesc
    }

    /**
     * Slot 3 comes from Box.childSerializers, so the descriptor, decoding and encoding all use the
     * same BoxType serializer; slot 8 is BoxMetaSerializer made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        Box.childSerializers.let {
            arrayOf(
                Long.serializer(),
                Long.serializer().nullable,
                Long.serializer().nullable,
                it[3],
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                Float.serializer(),
                BoxMetaSerializer.nullable,
            )
        }

    override fun deserialize(decoder: Decoder): Box {
        val descriptor = descriptor
        var index: Int
        val composite = decoder.beginStructure(descriptor)

        // Read once into a local because the getter builds a new ChildSerializer on every access.
        val childSerializers = Box.childSerializers

        var seen = 0
        var boxId = 0L
        var recordId: Long? = null
        var articleId: Long? = null
        // UNKNOWN is the value kept when the type element is absent, and serialize treats it as
        // the value to omit.
        var type = BoxType.UNKNOWN
        var x = 0f
        var y = 0f
        var width = 0f
        var height = 0f
        var meta: BoxMeta? = null

        var carryOn = true
        while (carryOn) {
            index = composite.decodeElementIndex(descriptor)
            @Suppress("MagicNumber")
            when (index) {
                -1 -> carryOn = false
                0 -> {
                    boxId = composite.decodeLongElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    recordId = composite.decodeNullableSerializableElement(descriptor, 1, Long.serializer(), recordId)
                    seen = seen or 0x2
                }
                2 -> {
                    articleId = composite.decodeNullableSerializableElement(descriptor, 2, Long.serializer(), articleId)
                    seen = seen or 0x4
                }
                3 -> {
                    // The cast restores BoxType from the untyped lookup at index 3; the current
                    // type is passed as the previous value.
                    type = composite.decodeSerializableElement(descriptor, 3, childSerializers[3], type) as BoxType
                    seen = seen or 0x8
                }
                4 -> {
                    x = composite.decodeFloatElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    y = composite.decodeFloatElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    width = composite.decodeFloatElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    height = composite.decodeFloatElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    // Decoding meta with BoxMetaSerializer applies its own required-field check to
                    // the nested object.
                    meta = composite.decodeNullableSerializableElement(descriptor, 8, BoxMetaSerializer, meta)
                    seen = seen or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // boxId, x, y, width and height are required
        @Suppress("MagicNumber")
        if ((seen and 0xF1) != 0xF1) {
            // 0xF1 is bits 0x1, 0x10, 0x20, 0x40 and 0x80, that is boxId, x, y, width and height.
            // Input lacking height gives seen 0x71, and 0x71 and 0xF1 is not 0xF1, so decoding
            // throws rather than returning a zero height.
            throwMissingFieldException(seen, 0xF1, descriptor)
        }
        return Box(
            boxId,
            recordId,
            articleId,
            type,
            x,
            y,
            width,
            height,
            meta,
        )
    }

    /**
     * The suppression covers the cast of Box.childSerializers[3] to KSerializer<BoxType> below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Box) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // boxId and the four float elements have no default, so they are always written. Only id,
        // articleId, type and meta are skipped, and only when they hold null or UNKNOWN and
        // defaults are not requested.
        composite.encodeLongElement(descriptor, 0, value.boxId)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.id != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, Long.serializer(), value.id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.articleId != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, Long.serializer(), value.articleId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.type != BoxType.UNKNOWN) {
            composite.encodeSerializableElement(descriptor, 3, Box.childSerializers[3] as KSerializer<BoxType>, value.type)
        }
        composite.encodeFloatElement(descriptor, 4, value.x)
        composite.encodeFloatElement(descriptor, 5, value.y)
        composite.encodeFloatElement(descriptor, 6, value.width)
        composite.encodeFloatElement(descriptor, 7, value.height)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.meta != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, BoxMetaSerializer, value.meta)
        }
        composite.endStructure(descriptor)
    }

    /**
     * Box has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

}

// The child serializer of Box by element index: 3 is the box type.
private val Box.Companion.childSerializers: ChildSerializer<BoxType>
    get() = ChildSerializer(3, BoxType.serializer())
