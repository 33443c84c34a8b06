/*
 * Writes and reads a Section as a structure of three required elements: sectionName and sectionUrl
 * as strings, and articles as a list of Article written through ListSerializer with
 * ArticleSerializer. The list serializer comes from a private Section.Companion.serializers
 * extension whose get returns it for any index; the code indexes it at 2 to match the element.
 * deserialize sets one bit per element read and needs all three, mask 7, before it builds the
 * Section.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package dta.remote.serializers

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SectionSerializer : GeneratedSerializer<Section> {
  /**
   * The count 3 must match the addElement calls below, whose order fixes indices 0 to 2.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.dta.data.remote.model.Section", this, 3).apply {
    addElement("sectionName", false)
    addElement("sectionUrl", false)
    addElement("articles", false)
  }


  override fun serialize(encoder: Encoder, value: Section) {
    var output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.sectionName)
    output.encodeStringElement(descriptor, 1, value.sectionUrl)
    output.encodeSerializableElement(descriptor, 2, Section.serializers[2], value.articles)
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): Section {
    val serializers = Section.serializers
    var input = decoder.beginStructure(descriptor)
    // one bit per element that has been read
    var updateBits = 0
    var sectionName: String? = null
    var sectionUrl: String? = null
    var articles: List<Article>? = null
    var flag = true
    while (flag) {
      var index = input.decodeElementIndex(descriptor)
      when (index) {
      -1 -> flag = false
      0 -> {
          sectionName = input.decodeStringElement(descriptor, 0)
          updateBits = updateBits or 1
        }
      1 -> {
          sectionUrl = input.decodeStringElement(descriptor, 1)
          updateBits = updateBits or 2
        }
      2 -> {
          // The list read so far is passed back as the previous value when the articles key
          // repeats.
          articles = input.decodeSerializableElement(descriptor, 2, serializers[2], articles)
          updateBits = updateBits or 4
        }
      else ->       throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Reading only sectionName and articles gives updateBits 1 or 4, which is 5; 7 and 5 is 5, not
    // 7, so throwMissingFieldException reports sectionUrl.
    return run { if (7 != (7 and updateBits)) throwMissingFieldException(updateBits, 7, descriptor); Section(sectionName!!, sectionUrl!!, articles!!) }
  }

  /**
   * Element order matches the descriptor: two StringSerializer entries and the article list
   * serializer at index 2.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, Section.serializers[2])

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

}

// The child serializer of Section's articles (element 2); the strings at 0 and 1 use
// StringSerializer directly.
private object SectionArticleSerializers {
    /**
     * Builds a new ListSerializer on every call and ignores index.
     */
    operator fun get(index: Int): KSerializer<List<Article>> = ListSerializer(ArticleSerializer)
}

private val Section.Companion.serializers: SectionArticleSerializers
    get() = SectionArticleSerializers
