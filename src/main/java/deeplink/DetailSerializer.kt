/*
 * Maps Detail to a structure with a required string "appID" and an optional list "components",
 * whose serializer comes from the model's childSerializers array. deserialize() collects both
 * elements and a presence mask in any order and passes them to the constructor. A missing appID
 * leaves the local value null and its bit clear. serialize() always writes appID first and writes
 * components only when the list is non-empty or defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.Detail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@kotlinx.serialization.InternalSerializationApi
public object DetailSerializer : kotlinx.serialization.internal.GeneratedSerializer<Detail> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.Detail", this, 2
        ).apply {
            // false marks appID as required, unlike components, which input may leave out.
            addElement("appID", false)
            addElement("components", true)
        }

    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> {
        // Only the list serializer is read from the model; appID uses the built-in String
        // serializer, and the array order matches the addElement order.
        val componentsSerializer = Detail.childSerializers[1]
        return arrayOf(String.serializer(), componentsSerializer)
    }

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Detail {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Detail.childSerializers
        var appId: String? = null
        var reading = true
        var seen = 0
        var components: List<*>? = null
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // decodeStringElement returns a non-null string, so appId can be null only
                    // when the key never appears.
                    appId = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    components = composite.decodeSerializableElement(
                        descriptor, 1, childSerializers[1], components
                    ) as List<*>?
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return Detail(seen, appId, components)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Detail) {
        val composite = encoder.beginStructure(descriptor)
        // appID is written unconditionally, with no default check, matching its required status in
        // the descriptor.
        composite.encodeStringElement(descriptor, 0, value.appId)
        val shouldEncodeComponents = composite.shouldEncodeElementDefault(descriptor, 1)
        val components = value.components
        // Empty lists are the default and are skipped unless defaults are encoded
        if (shouldEncodeComponents || components != emptyList<Any?>()) {
            composite.encodeSerializableElement(
                descriptor, 1, Detail.childSerializers[1] as KSerializer<Any?>, components
            )
        }
        composite.endStructure(descriptor)
    }
}
