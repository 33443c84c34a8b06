/*
 * Reads and writes ThumbnailURL, made of width, height, type and a nullable url. All four elements
 * are required. Even url must appear in the input, though its value may be null, because the check
 * after decoding needs all four mask bits (15). Encoding writes all four in order and passes url
 * through the nullable element call.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package epaper.serializers

import kotlinx.serialization.builtins.nullable
import de.dorvonor.oneplatform.features.epaper.data.remote.models.ThumbnailURL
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

object ThumbnailUrlSerializer : GeneratedSerializer<ThumbnailURL> {
	override val descriptor: SerialDescriptor

	init {
		val serialDesc = PluginGeneratedSerialDescriptor(
			"de.dorvonor.oneplatform.features.epaper.data.remote.models.ThumbnailURL",
			this,
			4
		)
		// The false flag makes all four elements required, including url, whose value alone may be
		// null.
		serialDesc.addElement("width", false)
		serialDesc.addElement("height", false)
		serialDesc.addElement("type", false)
		serialDesc.addElement("url", false)
		descriptor = serialDesc
	}

	/**
	 * Position 3 uses the nullable form of StringSerializer, matching the nullable url in
	 * deserialize and serialize.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		return arrayOf(
			IntSerializer,
			IntSerializer,
			StringSerializer,
			StringSerializer.nullable
		)
	}

	override fun deserialize(decoder: Decoder): ThumbnailURL {
		val descriptor = this.descriptor
		val beginStructure = decoder.beginStructure(descriptor)
		// One bit per element that was present in the input
		var mask = 0
		var url: String? = null
		var type: String? = null
		var height = 0
		var width = 0
		var decoding = true
		while (decoding) {
			val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
			// -1 ends the loop, 0 to 3 decode one element each, and any other index throws
			// UnknownFieldException.
			if (decodeElementIndex != -1) {
				if (decodeElementIndex != 0) {
					if (decodeElementIndex != 1) {
						if (decodeElementIndex != 2) {
							if (decodeElementIndex != 3) {
								throw UnknownFieldException(decodeElementIndex)
							}
							// Decoding through the nullable call accepts a null value, which
							// leaves url null while still setting bit 8.
							url = beginStructure.decodeNullableSerializableElement(
								descriptor,
								3,
								StringSerializer,
								url
							)
							mask = mask or 8
						} else {
							type = beginStructure.decodeStringElement(descriptor, 2)
							mask = mask or 4
						}
					} else {
						height = beginStructure.decodeIntElement(descriptor, 1)
						mask = mask or 2
					}
				} else {
					width = beginStructure.decodeIntElement(descriptor, 0)
					mask = mask or 1
				}
			} else {
				decoding = false
			}
		}
		beginStructure.endStructure(descriptor)
		// For example, width 1, height 2 and type "t" with no url gives mask 7, and 15 and 7 is 7,
		// so it throws. Adding url as null gives mask 15 and builds a ThumbnailURL with a null
		// url. type!! relies on this check.
		return run { if (15 != (15 and mask)) throwMissingFieldException(mask, 15, descriptor); ThumbnailURL(width, height, type!!, url) }
	}

	override fun serialize(encoder: Encoder, value: ThumbnailURL) {
		val self: ThumbnailURL = value
		val descriptor = this.descriptor
		val beginStructure = encoder.beginStructure(descriptor)
		beginStructure.encodeIntElement(descriptor, 0, self.width)
		beginStructure.encodeIntElement(descriptor, 1, self.height)
		beginStructure.encodeStringElement(descriptor, 2, self.type)
		// A null url is passed to the nullable encoding call as it is, so no value is substituted
		// for it.
		beginStructure.encodeNullableSerializableElement(
			descriptor,
			3,
			StringSerializer,
			self.url
		)
		beginStructure.endStructure(descriptor)
	}

	override fun typeParametersSerializers(): Array<KSerializer<*>> {
		return EMPTY_SERIALIZER_ARRAY
	}
}
