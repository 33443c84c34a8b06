/*
 * Maps Applinks to a structure with two optional list elements, "apps" at index 0 and "details" at
 * index 1, and reuses the serializers from the model's childSerializers array for both.
 * deserialize() loops over element indices until the decoder reports it is done. It ORs one bit
 * per element into seen and hands that mask and the values to the constructor. serialize() writes
 * each list only when it differs from an empty list or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.Applinks
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@kotlinx.serialization.InternalSerializationApi
public object ApplinksSerializer : kotlinx.serialization.internal.GeneratedSerializer<Applinks> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.Applinks", this, 2
        ).apply {
            addElement("apps", true)
            addElement("details", true)
        }

    /**
     * The descriptor reads this array to describe its elements, so the order here must follow the
     * addElement order above.
     */
    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> {
        val childSerializers = Applinks.childSerializers
        return arrayOf(childSerializers[0], childSerializers[1])
    }

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Applinks {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Applinks.childSerializers
        var apps: List<*>? = null
        var reading = true
        var seen = 0
        var details: List<*>? = null
        while (reading) {
            // Any index other than the two declared ones aborts decoding with
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    apps = composite.decodeSerializableElement(descriptor, 0, childSerializers[0], apps) as List<*>?
                    seen = seen or 1
                }
                // Bit 2 marks "details": with both elements present seen is 3, and with only
                // details it is 2.
                1 -> {
                    details = composite.decodeSerializableElement(descriptor, 1, childSerializers[1], details) as List<*>?
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return Applinks(seen, apps, details)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Applinks) {
        val composite = encoder.beginStructure(descriptor)
        val childSerializers = Applinks.childSerializers
        // Empty lists are the default and are skipped unless defaults are encoded
        val shouldEncodeApps = composite.shouldEncodeElementDefault(descriptor, 0)
        val apps = value.apps
        // The comparison uses list equality, so any empty list counts as the default, not only one
        // particular instance.
        if (shouldEncodeApps || apps != emptyList<Any?>()) {
            composite.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<Any?>, apps)
        }
        val shouldEncodeDetails = composite.shouldEncodeElementDefault(descriptor, 1)
        val details = value.details
        if (shouldEncodeDetails || details != emptyList<Any?>()) {
            composite.encodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<Any?>, details)
        }
        composite.endStructure(descriptor)
    }
}
