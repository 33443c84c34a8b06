/*
 * Maps QueryParamsRule to a structure with a single required string element, "state". Decoding
 * reads it with decodeStringElement, records its presence as seen = 1, and passes that flag and
 * the value to the constructor. Encoding always writes state, with no default check.
 * ComponentSerializer uses this object for its "?" element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package deeplink

import de.dorvonor.oneplatform.features.deeplink.remote.model.QueryParamsRule
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@kotlinx.serialization.InternalSerializationApi
public object QueryParamsRuleSerializer : kotlinx.serialization.internal.GeneratedSerializer<QueryParamsRule> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.deeplink.remote.model.QueryParamsRule", this, 1
        ).apply {
            // false marks state as required, and as the only element it takes index 0, matching
            // the count of 1 passed above.
            addElement("state", false)
        }

    public override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(String.serializer())

    public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): QueryParamsRule {
        val composite = decoder.beginStructure(descriptor)
        var state: String? = null
        var reading = true
        var seen = 0
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    state = composite.decodeStringElement(descriptor, 0)
                    // Plain assignment is enough because there is only one bit; input without
                    // "state" leaves seen at 0 and state null.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return QueryParamsRule(seen, state)
    }

    public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: QueryParamsRule) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.state)
        composite.endStructure(descriptor)
    }
}
