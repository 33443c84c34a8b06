/*
 * Maps Component to a structure of three optional elements: a nullable string under "/", a
 * nullable QueryParamsRule under "?", and a Boolean under "exclude". Unlike the list-based
 * serializers here, childSerializers() builds the element serializers directly instead of reading
 * them from the model. The nested rule goes through QueryParamsRuleSerializer both ways. Decoding
 * records one bit per element read and passes the mask with the values to the constructor.
 * Encoding leaves out null fields and a false exclude flag unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.Component
import de.dorvonor.oneplatform.features.deeplink.remote.model.QueryParamsRule
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@kotlinx.serialization.InternalSerializationApi
public object ComponentSerializer : kotlinx.serialization.internal.GeneratedSerializer<Component> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.Component", this, 3
        ).apply {
            addElement("/", true)
            addElement("?", true)
            addElement("exclude", true)
        }

    /**
     * Entry order must match the addElement order. The string and rule serializers are wrapped
     * nullable because those elements are decoded and encoded as nullable, while exclude is a
     * plain Boolean.
     */
    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(String.serializer().nullable, QueryParamsRuleSerializer.nullable, Boolean.serializer())

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Component {
        val composite = decoder.beginStructure(descriptor)
        var path: String? = null
        var reading = true
        var seen = 0
        // Starts at false, so a missing "exclude" keeps this value while bit 4 of seen stays
        // clear.
        var exclude = false
        var queryParams: QueryParamsRule? = null
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    path = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), path)
                    seen = seen or 1
                }
                1 -> {
                    queryParams = composite.decodeNullableSerializableElement(
                        descriptor, 1, QueryParamsRuleSerializer, queryParams
                    )
                    seen = seen or 2
                }
                2 -> {
                    exclude = composite.decodeBooleanElement(descriptor, 2)
                    // With all three elements present seen is 7; with only "?" and "exclude" it is
                    // 6.
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return Component(seen, path, queryParams, exclude)
    }

    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Component) {
        val composite = encoder.beginStructure(descriptor)
        val shouldEncodePath = composite.shouldEncodeElementDefault(descriptor, 0)
        val path = value.path
        if (shouldEncodePath || path != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), path)
        }
        val shouldEncodeQueryParams = composite.shouldEncodeElementDefault(descriptor, 1)
        val queryParams = value.queryParams
        if (shouldEncodeQueryParams || queryParams != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, QueryParamsRuleSerializer, queryParams)
        }
        val shouldEncodeExclude = composite.shouldEncodeElementDefault(descriptor, 2)
        val exclude = value.exclude
        // exclude is written only when true or when defaults are requested, so false is the value
        // that gets omitted.
        if (shouldEncodeExclude || exclude) {
            composite.encodeBooleanElement(descriptor, 2, exclude)
        }
        composite.endStructure(descriptor)
    }
}
