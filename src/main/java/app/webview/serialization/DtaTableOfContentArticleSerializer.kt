/*
 * Serializes DtaTableOfContentArticle through kotlinx.serialization as two optional strings,
 * articleUrl and articleHeadline. Deserialize accepts them in any order and marks each one present
 * in a bitmask. It then passes the mask, the url and the headline to the constructor, with absent
 * values left as null. Serialize writes each string only when it is non-empty or the format asks
 * for defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentArticle
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DtaTableOfContentArticleSerializer : GeneratedSerializer<DtaTableOfContentArticle> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): DtaTableOfContentArticle = decoder.decodeStructure(descriptor) {
        var articleUrl: String? = null
        var articleHeadline: String? = null
        // one bit per element that was read
        var seen = 0

        var index: Int
        // An index other than 0 or 1 throws UnknownFieldException.
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    articleUrl = decodeStringElement(descriptor, index)
                    // Bit 1 is the url and bit 2 the headline, so input with only articleHeadline
                    // gives seen = 2.
                    seen = seen or 1
                }
                1 -> {
                    articleHeadline = decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        DtaTableOfContentArticle(seen, articleUrl, articleHeadline)
    }

    override fun serialize(encoder: Encoder, value: DtaTableOfContentArticle) {
        encoder.encodeStructure(descriptor) {
            // Each element is checked on its own, so url "a" with headline "" encodes only
            // articleUrl; decoding that back gives seen = 1 and a null headline.
            if (shouldEncodeElementDefault(descriptor, 0) || value.articleUrl != "") {
                encodeStringElement(descriptor, 0, value.articleUrl)
            }

            if (shouldEncodeElementDefault(descriptor, 1) || value.articleHeadline != "") {
                encodeStringElement(descriptor, 1, value.articleHeadline)
            }
        }
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentArticle", this, 2).apply {
            // Both elements are optional, matching the skipping of empty strings on encode.
            addElement("articleUrl", true)
            addElement("articleHeadline", true)
        }
}
