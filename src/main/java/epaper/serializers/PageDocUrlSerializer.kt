/*
 * Reads and writes PageDocUrl, one URL entry of a page document with a key, width, height, type
 * and url. The key is a DocUrlType, decoded through the serializer from the private serializers
 * extension, and it becomes DocUrlType.UNKNOWN when absent. The other four elements are required
 * and are checked with mask 30 after decoding. Encoding leaves out a key equal to UNKNOWN unless
 * defaults are encoded, and always writes the other four. DocUrlType, declared at the end, is an
 * alias for PageDocUrlType.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrlType

object PageDocUrlSerializer : GeneratedSerializer<PageDocUrl> {
	override val descriptor: SerialDescriptor

	init {
		val serialDesc = PluginGeneratedSerialDescriptor(
			"de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrl",
			this,
			5
		)
		// Only the key is optional. Width, height, type and url are required, and their bits 2, 4,
		// 8 and 16 add up to 30.
		serialDesc.addElement("key", true)
		serialDesc.addElement("width", false)
		serialDesc.addElement("height", false)
		serialDesc.addElement("type", false)
		serialDesc.addElement("url", false)
		descriptor = serialDesc
	}

	override fun childSerializers(): Array<KSerializer<*>> {
		// Element 0 takes the DocUrlType serializer from the private extension; the other
		// positions are primitives in descriptor order.
		val serializers = PageDocUrl.serializers
		return arrayOf(serializers[0], IntSerializer, IntSerializer, StringSerializer, StringSerializer)
	}

	override fun deserialize(decoder: Decoder): PageDocUrl {
		val descriptor = this.descriptor
		val beginStructure = decoder.beginStructure(descriptor)
		val serializers = PageDocUrl.serializers
		// One bit per element that was present in the input
		var mask = 0
		var key: Any? = null
		var url: String? = null
		var width = 0
		var height = 0
		var decoding = true
		var type: String? = null
		while (decoding) {
			val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
			// -1 ends the loop, 0 to 4 each decode one element, and any other index throws
			// UnknownFieldException.
			if (decodeElementIndex != -1) {
				if (decodeElementIndex != 0) {
					if (decodeElementIndex != 1) {
						if (decodeElementIndex != 2) {
							if (decodeElementIndex != 3) {
								if (decodeElementIndex != 4) {
									throw UnknownFieldException(decodeElementIndex)
								}
								url = beginStructure.decodeStringElement(descriptor, 4)
								mask = mask or 16
							} else {
								type = beginStructure.decodeStringElement(descriptor, 3)
								mask = mask or 8
							}
						} else {
							height = beginStructure.decodeIntElement(descriptor, 2)
							mask = mask or 4
						}
					} else {
						width = beginStructure.decodeIntElement(descriptor, 1)
						mask = mask or 2
					}
				} else {
					// The current key is passed as the previous value, and the result is cast to a
					// nullable DocUrlType.
					key =
						beginStructure.decodeSerializableElement(descriptor, 0, serializers[0], key) as DocUrlType?
					mask = mask or 1
				}
			} else {
				decoding = false
			}
		}
		beginStructure.endStructure(descriptor)
		// The mask is checked for the four required elements before the constructor runs.
		if (30 != (30 and mask)) throwMissingFieldException(mask, 30, descriptor)
		// For example, input with width, height, type and url but no key gives mask 30, so the
		// check passes and key falls back to UNKNOWN. Input without url gives mask 14, and 30 and
		// 14 is 14, so it throws.
		return PageDocUrl((key as DocUrlType?) ?: DocUrlType.UNKNOWN, width, height, type!!, url!!)
	}

	override fun serialize(encoder: Encoder, value: PageDocUrl) {
		val self: PageDocUrl = value
		val descriptor = this.descriptor
		val beginStructure = encoder.beginStructure(descriptor)
		val Companion = PageDocUrl.Companion
		// The key is only written when it differs from its default or defaults are encoded
		if (beginStructure.shouldEncodeElementDefault(
				descriptor,
				0
			) || self.key != DocUrlType.UNKNOWN
		) {
			beginStructure.encodeSerializableElement(
				descriptor,
				0,
				PageDocUrl.serializers[0],
				self.key
			)
		}
		// The four required elements are written unconditionally after the optional key, in
		// descriptor order.
		beginStructure.encodeIntElement(descriptor, 1, self.width)
		beginStructure.encodeIntElement(descriptor, 2, self.height)
		beginStructure.encodeStringElement(descriptor, 3, self.type)
		beginStructure.encodeStringElement(descriptor, 4, self.url)
		beginStructure.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}
}

// The child serializer of PageDocUrl by element index: 0 is the URL key type.
private val PageDocUrl.Companion.serializers: ChildSerializer<DocUrlType>
    get() = ChildSerializer(0, DocUrlType.serializer())

/**
 * The key type of a page document URL (high-res, low-res, page zip) as PageDocUrlSerializer names
 * it: the model's PageDocUrlType.
 */
typealias DocUrlType = PageDocUrlType
