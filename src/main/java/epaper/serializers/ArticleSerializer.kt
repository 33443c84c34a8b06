/*
 * Converts one Article search hit to and from a serialization format. All eight elements are
 * required: decoding reads them in whatever order the input gives into locals and records a mask
 * bit for each. It then throws a missing field error unless all eight bits (255) are set.
 * publicationDate goes through the ISO-8601 LocalDate serializer from kotlinx-datetime, while the
 * ids, numbers and strings use the primitive element calls. Encoding writes every element in
 * descriptor order with no default checks.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Article
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.datetime.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException

object ArticleSerializer : GeneratedSerializer<Article> {
	override val descriptor: SerialDescriptor

	init {
		val serialDesc = PluginGeneratedSerialDescriptor(
			"de.dorvonor.oneplatform.features.epaper.data.remote.models.Article",
			this,
			8
		)
		// The false flag marks each of the eight elements as required, giving bits 1 through 128
		// and a full mask of 255.
		serialDesc.addElement("queryId", false)
		serialDesc.addElement("articleId", false)
		serialDesc.addElement("editionDefId", false)
		serialDesc.addElement("publicationDate", false)
		serialDesc.addElement("pageNumber", false)
		serialDesc.addElement("pageDocId", false)
		serialDesc.addElement("title", false)
		serialDesc.addElement("body", false)
		descriptor = serialDesc
	}

	/**
	 * Position i must match element i of the descriptor: elements 0, 1 and 5 are Long, 2 and 4 are
	 * Int, 3 is a LocalDate and 6 and 7 are String.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		val longSerializer = LongSerializer
		return arrayOf(
			longSerializer,
			longSerializer,
			IntSerializer,
			LocalDateIso8601Serializer,
			IntSerializer,
			longSerializer,
			StringSerializer,
			StringSerializer
		)
	}

	override fun deserialize(decoder: Decoder): Article {
		// The zero starting values are placeholders only; the mask check after the loop makes sure
		// each one was actually read.
		var queryId = 0L
		val descriptor = this.descriptor
		val beginStructure = decoder.beginStructure(descriptor)
		var publicationDate: Any? = null
		var body: String? = null
		var title: String? = null
		// One bit per element that was present in the input
		var mask = 0
		var pageNumber = 0
		var editionDefId = 0
		var decoding = true
		var articleId = 0L
		var pageDocId = 0L
		while (decoding) {
			// -1 ends the loop, 0 to 7 decode one element each, and any other index throws
			// UnknownFieldException.
			val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
			when (decodeElementIndex) {
				-1 -> decoding = false
				0 -> {
					queryId = beginStructure.decodeLongElement(descriptor, 0)
					mask = mask or 1
				}

				1 -> {
					articleId = beginStructure.decodeLongElement(descriptor, 1)
					mask = mask or 2
				}

				2 -> {
					editionDefId = beginStructure.decodeIntElement(descriptor, 2)
					mask = mask or 4
				}

				3 -> {
					// The date is read through the ISO-8601 LocalDate serializer, so it must
					// arrive in that string form.
					publicationDate = beginStructure.decodeSerializableElement(
						descriptor,
						3,
						LocalDateIso8601Serializer,
						publicationDate
					) as LocalDate?
					mask = mask or 8
				}

				4 -> {
					pageNumber = beginStructure.decodeIntElement(descriptor, 4)
					mask = mask or 16
				}

				5 -> {
					pageDocId = beginStructure.decodeLongElement(descriptor, 5)
					mask = mask or 32
				}

				6 -> {
					title = beginStructure.decodeStringElement(descriptor, 6)
					mask = mask or 64
				}

				7 -> {
					body = beginStructure.decodeStringElement(descriptor, 7)
					mask = mask or 128
				}

				else -> throw UnknownFieldException(decodeElementIndex)
			}
		}
		beginStructure.endStructure(descriptor)
		// For example, input missing only body leaves the mask at 127, and 255 and 127 gives 127,
		// not 255, so the error is thrown before the constructor runs.
		if (255 != (255 and mask)) throwMissingFieldException(mask, 255, descriptor)
		// The LocalDate cast and the title!! and body!! assertions rely on the mask check above
		// having passed.
		return Article(
			queryId,
			articleId,
			editionDefId,
			publicationDate as LocalDate,
			pageNumber,
			pageDocId,
			title!!,
			body!!
		)
	}

	override fun serialize(encoder: Encoder, value: Article) {
		val self: Article = value
		val descriptor = this.descriptor
		val beginStructure = encoder.beginStructure(descriptor)
		// No element has a default, so all eight are written unconditionally in descriptor order.
		beginStructure.encodeLongElement(descriptor, 0, self.queryId)
		beginStructure.encodeLongElement(descriptor, 1, self.articleId)
		beginStructure.encodeIntElement(descriptor, 2, self.editionDefId)
		beginStructure.encodeSerializableElement(
			descriptor,
			3,
			LocalDateIso8601Serializer,
			self.publicationDate
		)
		beginStructure.encodeIntElement(descriptor, 4, self.pageNumber)
		beginStructure.encodeLongElement(descriptor, 5, self.pageDocId)
		beginStructure.encodeStringElement(descriptor, 6, self.title)
		beginStructure.encodeStringElement(descriptor, 7, self.body)
		beginStructure.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}
}
