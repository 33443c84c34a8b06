/*
 * Serializes DtaTableOfContentSection through kotlinx.serialization as three optional elements:
 * sectionName and sectionUrl strings and an articles list. childSerializers, deserialize and
 * serialize all take the list serializer from DtaTableOfContentSection.childSerializers[2], so
 * list items go through whatever serializer that entry holds. Deserialize collects values in any
 * order plus a bitmask of the ones present, and passes both to the constructor. Serialize skips
 * empty strings and an empty list unless the format requests defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serialization

import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentArticle
import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection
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

object DtaTableOfContentSectionSerializer : GeneratedSerializer<DtaTableOfContentSection> {
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, DtaTableOfContentSection.childSerializers[2])

    override fun deserialize(decoder: Decoder): DtaTableOfContentSection = decoder.decodeStructure(descriptor) {
        var sectionName: String? = null
        var sectionUrl: String? = null
        // Absent elements stay null here and reach the constructor as null, with their bit left
        // clear.
        var articles: List<DtaTableOfContentArticle>? = null
        // one bit per element that was read
        var seen = 0

        var index: Int
        while (decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) {
            when (index) {
                0 -> {
                    sectionName = decodeStringElement(descriptor, index)
                    // Bits are 1 for sectionName, 2 for sectionUrl and 4 for articles, so input
                    // holding only sectionName and articles gives seen = 5.
                    seen = seen or 1
                }
                1 -> {
                    sectionUrl = decodeStringElement(descriptor, index)
                    seen = seen or 2
                }
                2 -> {
                    // The list serializer is untyped, so the decoded value is cast to
                    // List<DtaTableOfContentArticle>; the prior list is passed as the previous
                    // value.
                    articles = decodeSerializableElement(
                        descriptor,
                        index,
                        DtaTableOfContentSection.childSerializers[2],
                        articles
                    ) as List<DtaTableOfContentArticle>
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        return@decodeStructure DtaTableOfContentSection(seen, sectionName, sectionUrl, articles)
    }

    override fun serialize(encoder: Encoder, value: DtaTableOfContentSection) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.sectionName != "") {
                encodeStringElement(descriptor, 0, value.sectionName)
            }

            if (shouldEncodeElementDefault(descriptor, 1) || value.sectionUrl != "") {
                encodeStringElement(descriptor, 1, value.sectionUrl)
            }

            // List equality compares contents, so any empty list, whatever its implementation,
            // counts as the default and is omitted.
            if (shouldEncodeElementDefault(
                    descriptor,
                    2
                )
                || value.articles != emptyList<DtaTableOfContentArticle>()
            ) {
                // The cast restores the element type, which the array holds only as
                // KSerializer<*>.
                encodeSerializableElement(
                    descriptor,
                    2,
                    DtaTableOfContentSection.childSerializers[2] as KSerializer<List<DtaTableOfContentArticle>>,
                    value.articles
                )
            }
        }
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection", this, 3).apply {
            addElement("sectionName", true)
            addElement("sectionUrl", true)
            // All three elements are optional, consistent with the skipping in serialize.
            addElement("articles", true)
        }
}
