/*
 * Serializes BackButtonInfo through kotlinx.serialization as an optional backButtonTarget string
 * and a required hasBackButton boolean. Deserialize reads elements by index in any order, records
 * the ones it saw as bits 1 and 2, and passes that mask first to the BackButtonInfo constructor.
 * Serialize leaves out an empty target unless the format asks for defaults. The descriptor is
 * declared last, but it is an initialized property of the object, so it is ready by the time any
 * method runs.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.BackButtonInfo
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BackButtonInfoSerializer : GeneratedSerializer<BackButtonInfo> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(StringSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): BackButtonInfo = decoder.decodeStructure(descriptor) {
        // Stays null when the input lacks backButtonTarget; for example, {"hasBackButton":true}
        // yields seen = 2 with a null target.
        var backButtonTarget: String? = null
        var hasBackButton: Boolean = false
        // one bit per element that was read
        var seen = 0

        var index: Int
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    backButtonTarget = decodeStringElement(descriptor, index)
                    seen = seen or 1
                }
                1 -> {
                    hasBackButton = decodeBooleanElement(descriptor, index)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        BackButtonInfo(seen, backButtonTarget, hasBackButton)
    }

    override fun serialize(encoder: Encoder, value: BackButtonInfo) {
        encoder.encodeStructure(descriptor) {
            // shouldEncodeElementDefault lets a format that is configured to encode defaults keep
            // the empty target.
            if (shouldEncodeElementDefault(descriptor, 0) || value.backButtonTarget != "") {
                encodeStringElement(descriptor, 0, value.backButtonTarget)
            }
            encodeBooleanElement(descriptor, 1, value.hasBackButton)
        }
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.BackButtonInfo", this, 2).apply {
            // true matches the encoder's habit of omitting an empty target.
            addElement("backButtonTarget", true)
            addElement("hasBackButton", false)
        }
}
