/*
 * Writes and reads an Article as a structure of two required strings, articleUrl and
 * articleHeadline, in the shape of a plugin-generated serializer. serialize writes both in element
 * order. deserialize takes elements in whatever order the decoder reports them and records each
 * one in a bit of updateBits. It builds the Article only when both bits are set. SectionSerializer
 * wraps this serializer in a ListSerializer for a section's articles.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package dta.remote.serializers

import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ArticleSerializer : GeneratedSerializer<Article> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "de.dorvonor.oneplatform.features.dta.data.remote.model.Article",
            this,
            2
        ).apply {
            // Both elements are required; their call order gives articleUrl index 0 and
            // articleHeadline index 1.
            addElement("articleUrl", false)
            addElement("articleHeadline", false)
        }


    override fun serialize(encoder: Encoder, value: Article) {
        var output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.articleUrl)
        output.encodeStringElement(descriptor, 1, value.articleHeadline)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Article {
        var input = decoder.beginStructure(descriptor)
        // one bit per element that has been read
        var updateBits = 0
        var articleUrl: String? = null
        var articleHeadline: String? = null
        var flag = true
        while (flag) {
            var index = input.decodeElementIndex(descriptor)
            // Indices follow the descriptor; -1 ends the loop and anything else throws
            // UnknownFieldException.
            when (index) {
                -1 -> flag = false
                0 -> {
                    // A repeated key overwrites the earlier string.
                    articleUrl = input.decodeStringElement(descriptor, 0)
                    updateBits = updateBits or 1
                }
                1 -> {
                    articleHeadline = input.decodeStringElement(descriptor, 1)
                    updateBits = updateBits or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Mask 3 covers both bits. With only articleUrl read, updateBits is 1 and 3 and 1 is 1, so
        // throwMissingFieldException reports the missing headline.
        return run { if (3 != (3 and updateBits)) throwMissingFieldException(updateBits, 3, descriptor); Article(articleUrl!!, articleHeadline!!) }
    }

    /**
     * Two StringSerializer entries in element order; the descriptor takes its element descriptors
     * from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}
