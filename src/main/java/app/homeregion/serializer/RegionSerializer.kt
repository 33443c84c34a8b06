/*
 * Reads and writes Region as a five-element structure. name, id and url are required strings,
 * subRegions is an optional nested list that uses this same serializer, and pushUrl is an optional
 * string. Decoding records which elements arrived in a bit mask and hands it to Region's
 * constructor. Encoding leaves out optional values that equal their defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.homeregion.serializer

import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.ArrayListSerializer

internal object RegionSerializer : GeneratedSerializer<Region> {
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.features.homeregion.model.Region", RegionSerializer, 5).apply {
			addElement("name", false)
			addElement("id", false)
			addElement("url", false)
			// The boolean marks the element as optional; only subRegions and pushUrl are optional.
			addElement("subRegions", true)
			addElement("pushUrl", isOptional = true)
		}

	/**
	 * The order must match indices 0 to 4 as used in deserialize and serialize.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
		StringSerializer,
		StringSerializer,
		StringSerializer,
		ArrayListSerializer(RegionSerializer),
		StringSerializer,
	)

	override fun deserialize(decoder: Decoder): Region {
		val descriptor = descriptor
		val composite: CompositeDecoder = decoder.beginStructure(descriptor)
		// bit mask of the elements read so far
		var seen = 0
		var name: String? = null
		var id: String? = null
		var url: String? = null
		var pushUrl: String? = null
		var subRegions: Any? = null
		var decoding = true
		// Loops until decodeElementIndex returns -1, and elements may come in any order. For input
		// holding only name, id and url, seen ends as 1|2|4 = 7.
		while (decoding) {
			val index = composite.decodeElementIndex(descriptor)
			when (index) {
				0 -> {
					name = composite.decodeStringElement(descriptor, 0)
					seen = seen or 1
				}

				1 -> {
					id = composite.decodeStringElement(descriptor, 1)
					seen = seen or 2
				}

				2 -> {
					url = composite.decodeStringElement(descriptor, 2)
					seen = seen or 4
				}

				3 -> {
					// The previous value is passed in, so a repeated subRegions element is decoded
					// against it.
					subRegions = composite.decodeSerializableElement(descriptor, 3, ArrayListSerializer(RegionSerializer), subRegions)
					seen = seen or 8
				}

				4 -> {
					pushUrl = composite.decodeStringElement(descriptor, 4)
					seen = seen or 16
				}

				-1 -> decoding = false
				else -> throw UnknownFieldException(index)
			}
		}
		composite.endStructure(descriptor)
		// Absent elements stay null. The mask lets Region's constructor tell which ones were
		// supplied.
		return Region(seen, name, id, url, pushUrl, subRegions as List<Region>?)
	}

	override fun serialize(encoder: Encoder, value: Region) {
		val descriptor = descriptor
		val composite: CompositeEncoder = encoder.beginStructure(descriptor)
		composite.encodeStringElement(descriptor, 0, value.name)
		composite.encodeStringElement(descriptor, 1, value.id)
		val url = value.url
		composite.encodeStringElement(descriptor, 2, url)
		// optional elements are written only when they differ from their defaults
		val encodeSubRegions = composite.shouldEncodeElementDefault(descriptor, 3)
		val subRegions = value.subRegions
		// The empty list counts as the default, so a region without children omits subRegions
		// unless the format forces defaults.
		if (encodeSubRegions || subRegions != emptyList<Region>()) {
			composite.encodeSerializableElement(descriptor, 3, ArrayListSerializer(RegionSerializer), subRegions)
		}
		val encodePushUrl = composite.shouldEncodeElementDefault(descriptor, 4)
		val pushUrl = value.pushUrl
		// The default pushUrl is taken as the part of url after its last '/'. For url a/b/berlin,
		// a pushUrl of berlin is left out and any other value is written.
		if (encodePushUrl || pushUrl != url.substringAfterLast('/')) {
			composite.encodeStringElement(descriptor, 4, pushUrl)
		}
		composite.endStructure(descriptor)
	}

	/**
	 * Region has no type parameters, so there are no serializers to return.
	 */
	override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
