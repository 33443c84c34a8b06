/*
 * Converts ArticleDto to and from any kotlinx.serialization format. It does this by hand, through
 * a seven-element descriptor whose order (author, body, title, assets, department, headline,
 * subline) fixes the indices that childSerializers, deserialize and serialize all share. Decoding
 * loops over the indices the decoder reports, stores each value in a local and sets a mask bit.
 * Because every element is optional, anything absent becomes an empty string or an empty asset
 * list. Encoding writes an element only when it differs from that default or the format asks for
 * defaults. The asset list is the only nested element, and its serializer comes from the private
 * childSerializers extension at the end.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Asset

object ArticleDtoSerializer : GeneratedSerializer<ArticleDto> {
	/**
	 * Assigned once in init, before this object can serve any call, and read by every method
	 * through this.descriptor.
	 */
	override val descriptor: SerialDescriptor

	init {
		val serialDesc = PluginGeneratedSerialDescriptor(
			"de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleDto",
			this,
			7
		)
		// The true flag marks the element optional, so its absence is not reported as a missing
		// field on decoding; the same holds for all seven.
		serialDesc.addElement("author", true)
		serialDesc.addElement("body", true)
		serialDesc.addElement("title", true)
		serialDesc.addElement("assets", true)
		serialDesc.addElement("department", true)
		serialDesc.addElement("headline", true)
		serialDesc.addElement("subline", true)
		descriptor = serialDesc
	}

	/**
	 * Position i must match element i of the descriptor. Only index 3 is a structured serializer,
	 * the list of Asset; the other six are plain strings.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(
			StringSerializer,
			StringSerializer,
			StringSerializer,
			ArticleDto.Companion.childSerializers[3],
			StringSerializer,
			StringSerializer,
			StringSerializer
		)
	}

	override fun deserialize(decoder: Decoder): ArticleDto {
		val descriptor = this.descriptor
		val beginStructure = decoder.beginStructure(descriptor)
		val childSerializers = ArticleDto.Companion.childSerializers
		// One bit per element that was present in the input
		var mask = 0
		// Assets stays untyped until construction, when it is cast to List<Asset>?.
		var assets: Any? = null
		var author: String? = null
		var body: String? = null
		var title: String? = null
		var department: String? = null
		var headline: String? = null
		var subline: String? = null
		var decoding = true
		// decodeElementIndex returns -1 once the structure holds no more elements, which ends the
		// loop. Any index outside 0..6 throws UnknownFieldException.
		while (decoding) {
			val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
			when (decodeElementIndex) {
				-1 -> decoding = false
				0 -> {
					author = beginStructure.decodeStringElement(descriptor, 0)
					mask = mask or 1
				}

				1 -> {
					body = beginStructure.decodeStringElement(descriptor, 1)
					mask = mask or 2
				}

				2 -> {
					title = beginStructure.decodeStringElement(descriptor, 2)
					mask = mask or 4
				}

				3 -> {
					// The current assets value is handed in as the previous value, and
					// childSerializers[3] decodes a list of Asset into the untyped local.
					assets = beginStructure.decodeSerializableElement(
						descriptor,
						3,
						childSerializers[3],
						assets
					)
					mask = mask or 8
				}

				4 -> {
					department = beginStructure.decodeStringElement(descriptor, 4)
					mask = mask or 16
				}

				5 -> {
					headline = beginStructure.decodeStringElement(descriptor, 5)
					mask = mask or 32
				}

				6 -> {
					subline = beginStructure.decodeStringElement(descriptor, 6)
					mask = mask or 64
				}

				else -> throw UnknownFieldException(decodeElementIndex)
			}
		}
		// endStructure closes the structure only after the loop has seen -1, and before the object
		// is built.
		beginStructure.endStructure(descriptor)
		// No mask check is made, because every element has a default. For example, input holding
		// only title "X" gives title "X", empty strings elsewhere and an empty asset list.
		return ArticleDto(
			author ?: "",
			body ?: "",
			title ?: "",
			(assets as List<Asset>?) ?: emptyList(),
			department ?: "",
			headline ?: "",
			subline ?: ""
		)
	}

	override fun serialize(encoder: Encoder, value: ArticleDto) {
		val self: ArticleDto = value
		val descriptor = this.descriptor
		val beginStructure = encoder.beginStructure(descriptor)
		val Companion = ArticleDto.Companion
		// Each element is only written when it differs from its default or defaults are encoded
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				0
			) || self.author != ""
		) {
			beginStructure.encodeStringElement(descriptor, 0, self.author)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				1
			) || self.body != ""
		) {
			beginStructure.encodeStringElement(descriptor, 1, self.body)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				2
			) || self.title != ""
		) {
			beginStructure.encodeStringElement(descriptor, 2, self.title)
		}
		// Assets is compared with an empty list by value, so an empty asset list is left out
		// unless the format encodes defaults.
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				3
			) || self.assets != emptyList<Any?>()
		) {
			beginStructure.encodeSerializableElement(
				descriptor,
				3,
				ArticleDto.Companion.childSerializers[3],
				self.assets
			)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				4
			) || self.department != ""
		) {
			beginStructure.encodeStringElement(descriptor, 4, self.department)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				5
			) || self.headline != ""
		) {
			beginStructure.encodeStringElement(descriptor, 5, self.headline)
		}
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				6
			) || self.subline != ""
		) {
			beginStructure.encodeStringElement(descriptor, 6, self.subline)
		}
		beginStructure.endStructure(descriptor)
	}

	/**
	 * ArticleDto has no type parameters, so no serializers are needed here.
	 */
	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}
}

// The child serializer of ArticleDto by element index: 3 is the list of assets.
private val ArticleDto.Companion.childSerializers: ChildSerializer<List<Asset>>
    get() = ChildSerializer(3, ListSerializer(Asset.serializer()))
