/*
 * Converts Activitycontinuation to and from a structure with one optional element, "apps", through
 * the kotlinx.serialization encoder and decoder API. The descriptor fixes the element's name and
 * index. childSerializers() supplies the element's serializer from the model's own
 * childSerializers array. deserialize() and serialize() both address the element by that same
 * index 0. Decoding collects the value and a presence flag and builds the model from both, while
 * encoding writes the list only when it differs from an empty list or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.Activitycontinuation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in marker means every user of this object must also opt into the library's internal
 * serialization API.
 */
@kotlinx.serialization.InternalSerializationApi
public object ActivitycontinuationSerializer : kotlinx.serialization.internal.GeneratedSerializer<Activitycontinuation> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.Activitycontinuation", this, 1
        ).apply {
            // Index 0 follows from this being the first addElement call, and true marks the
            // element optional, so input may leave it out.
            addElement("apps", true)
        }

    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(Activitycontinuation.childSerializers[0])

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Activitycontinuation {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Activitycontinuation.childSerializers
        var apps: List<*>? = null
        var reading = true
        var seen = 0
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    apps = composite.decodeSerializableElement(descriptor, 0, childSerializers[0], apps) as List<*>?
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // seen is 1 only when "apps" was read; without it, apps stays null and seen stays 0.
        return Activitycontinuation(seen, apps)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Activitycontinuation) {
        val composite = encoder.beginStructure(descriptor)
        val shouldEncodeApps = composite.shouldEncodeElementDefault(descriptor, 0)
        val apps = value.apps
        // Empty lists are the default and are skipped unless defaults are encoded
        if (shouldEncodeApps || apps != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor, 0, Activitycontinuation.childSerializers[0] as KSerializer<Any?>, apps
            )
        }
        composite.endStructure(descriptor)
    }
}
