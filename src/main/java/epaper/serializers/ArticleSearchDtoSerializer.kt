/*
 * Reads and writes ArticleSearchDto, a search response holding a success flag, a count, a total, a
 * list of Article results and a list of PageDoc entries. success and count are required: decoding
 * sets one mask bit per element found and throws a missing field error when either of their bits
 * is unset. total and the two lists fall back to zero and empty lists. Encoding always writes
 * success and count, and writes the rest only when they are non-default or when the format encodes
 * defaults. The list serializers for indices 3 and 4 come from the private
 * ArticleSearchDtoChildSerializers object.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleSearchDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Article
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDoc

object ArticleSearchDtoSerializer : GeneratedSerializer<ArticleSearchDto> {
	override val descriptor: SerialDescriptor

	init {
		val serialDesc = PluginGeneratedSerialDescriptor(
			"de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleSearchDto",
			this,
			5
		)
		// The false flag makes the element required; success and count hold bits 1 and 2, which
		// together give the mask 3 checked after decoding.
		serialDesc.addElement("success", false)
		serialDesc.addElement("count", false)
		// Elements 2 to 4 are optional, so they may be missing from the input without an error.
		serialDesc.addElement("total", true)
		serialDesc.addElement("searchResultEntities", true)
		serialDesc.addElement("pageDocs", true)
		descriptor = serialDesc
	}

	/**
	 * Position i must match element i of the descriptor. Indices 3 and 4 are looked up in the
	 * child serializer object, which throws IndexOutOfBoundsException for any other index.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf<KSerializer<*>>(
			BooleanSerializer,
			IntSerializer,
			IntSerializer,
			ArticleSearchDto.Companion.childSerializers[3],
			ArticleSearchDto.Companion.childSerializers[4]
		)
	}

	override fun deserialize(decoder: Decoder): ArticleSearchDto {
		val descriptor = this.descriptor
		val beginStructure = decoder.beginStructure(descriptor)
		val childSerializers = ArticleSearchDto.Companion.childSerializers
		// One bit per element that was present in the input
		var mask = 0
		var pageDocs: Any? = null
		var success = false
		var count = 0
		var total = 0
		var searchResultEntities: Any? = null
		var decoding = true
		while (decoding) {
			// The nested checks act as a switch: -1 ends the loop, 0 to 4 each decode one element,
			// and any other index throws UnknownFieldException.
			val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
			if (decodeElementIndex != -1) {
				if (decodeElementIndex != 0) {
					if (decodeElementIndex != 1) {
						if (decodeElementIndex != 2) {
							if (decodeElementIndex != 3) {
								if (decodeElementIndex != 4) {
									throw UnknownFieldException(decodeElementIndex)
								}
								// The current pageDocs value is passed as the previous value, and
								// the decoded list stays untyped until construction.
								pageDocs = beginStructure.decodeSerializableElement(
									descriptor,
									4,
									childSerializers[4],
									pageDocs
								)
								mask = mask or 16
							} else {
								searchResultEntities = beginStructure.decodeSerializableElement(
									descriptor,
									3,
									childSerializers[3],
									searchResultEntities as List<String?>?
								)
								mask = mask or 8
							}
						} else {
							total = beginStructure.decodeIntElement(descriptor, 2)
							mask = mask or 4
						}
					} else {
						count = beginStructure.decodeIntElement(descriptor, 1)
						mask = mask or 2
					}
				} else {
					success = beginStructure.decodeBooleanElement(descriptor, 0)
					mask = mask or 1
				}
			} else {
				decoding = false
			}
		}
		beginStructure.endStructure(descriptor)
		// Both lists are cast to their element types here. For example, input carrying only success and
		// count arrives with mask 3.
		if (3 != (3 and mask)) throwMissingFieldException(mask, 3, descriptor)
		// A missing total stays 0 and missing lists become empty, so only success and count have
		// to be present.
		return ArticleSearchDto(
			success,
			count,
			total,
			(searchResultEntities as List<Article>?) ?: emptyList(),
			(pageDocs as List<PageDoc>?) ?: emptyList()
		)
	}

	override fun serialize(encoder: Encoder, value: ArticleSearchDto) {
		val self: ArticleSearchDto = value
		val descriptor = this.descriptor
		val beginStructure = encoder.beginStructure(descriptor)
		// The required elements are written without a default check, ahead of the optional ones,
		// in descriptor order.
		beginStructure.encodeBooleanElement(descriptor, 0, self.success)
		beginStructure.encodeIntElement(descriptor, 1, self.count)
		// Optional elements are only written when they differ from their defaults or defaults are encoded
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				2
			) || self.total != 0
		) {
			beginStructure.encodeIntElement(descriptor, 2, self.total)
		}
		// Element 3 is written from the articles property, but it appears in the output under the
		// descriptor name searchResultEntities.
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				3
			) || self.articles != emptyList<Any?>()
		) {
			// A new ListSerializer of Article is built here, matching what the child serializer
			// object returns for index 3.
			beginStructure.encodeSerializableElement(
				descriptor,
				3,
				ListSerializer(Article.serializer()),
				self.articles
			)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				4
			) || self.pageDocs != emptyList<Any?>()
		) {
			beginStructure.encodeSerializableElement(
				descriptor,
				4,
				ListSerializer(PageDoc.serializer()),
				self.pageDocs
			)
		}
		beginStructure.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}
}

// The child serializers of ArticleSearchDto by element index: 3 is the article list, 4 the page
// documents.
private object ArticleSearchDtoChildSerializers {
	/**
	 * Each call builds a new ListSerializer. Only indices 3 and 4 are served, and any other index
	 * throws.
	 */
	operator fun get(index: Int): KSerializer<out List<Any?>> = when (index) {
		3 -> ListSerializer(Article.serializer())
		4 -> ListSerializer(PageDoc.serializer())
		else -> throw IndexOutOfBoundsException("No child serializer at index $index")
	}
}

/**
 * Every access returns the same singleton object, so calls such as childSerializers[3] go through
 * its get operator.
 */
private val ArticleSearchDto.Companion.childSerializers: ArticleSearchDtoChildSerializers
	get() = ArticleSearchDtoChildSerializers
