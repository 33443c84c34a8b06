/*
 * Converts a TermId to and from a plain string holding its id, using an inline descriptor so the
 * value is written without a wrapping object. serialize and deserialize mirror each other through
 * encodeInline and decodeInline. TermSerializer uses this object for its termId element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.piano

import de.dorvonor.oneplatform.data.core.model.piano.TermId
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serialize TermId as inline class */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TermIdSerializer : kotlinx.serialization.internal.GeneratedSerializer<TermId> {
    override fun childSerializers(): Array<KSerializer<*>> {
        val perElementSerializers = arrayOfNulls<KSerializer<*>>(1)
        perElementSerializers[0] = String.serializer()
        return perElementSerializers.requireNoNulls()
    }

    override fun deserialize(decoder: Decoder): TermId {
        return TermId(decoder.decodeInline(descriptor).decodeString())
    }

    /**
     * isInline marks the descriptor as a value class, so formats treat its one element as the
     * whole value.
     */
    override val descriptor: SerialDescriptor =
        object : kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.data.core.model.piano.TermId",
            this@TermIdSerializer,
            1,
        ) {
            // Describes a value class wrapping a single element
            override val isInline: Boolean = true
        }.apply {
            addElement("id", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: TermId) {
        // Writes only the id string; for an id of "t1" the JSON output is "t1".
        encoder.encodeInline(descriptor).encodeString(value.id)
    }
}
