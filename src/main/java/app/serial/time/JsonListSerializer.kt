/*
 * Base for list serializers that tolerate bad elements. Each array item is decoded on its own and
 * failures are dropped, while encoding writes the list unchanged.
 */
package app.serial.time

import timber.log.Timber
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray

abstract class JsonListSerializer<T>(private val elementSerializer: KSerializer<T>) : KSerializer<List<T>> {
	private val listSerializer = ListSerializer(elementSerializer)
	override val descriptor: SerialDescriptor = listSerializer.descriptor
	
	override fun deserialize(decoder: Decoder): List<T> {
		// Works only with a JSON decoder: the cast fails for any other format, and jsonArray
		// throws when the element is not an array.
		val jsonDecoder = decoder as JsonDecoder
		val element = jsonDecoder.decodeJsonElement()
		val array = element.jsonArray
		val list = ArrayList<T>()
		// elements that fail to deserialize are logged and skipped
		for (item in array) {
			var decoded: Any? = item
			try {
				// Only SerializationException is caught; other exceptions propagate. The log shows
				// the raw JSON item, because decoded still holds it at that point. For [good, bad,
				// good] the result has two elements.
				decoded = jsonDecoder.json.decodeFromJsonElement(elementSerializer, item)
			} catch (e: SerializationException) {
				Timber.e(e, "Failed to deserialize element: $decoded")
				decoded = null
			}
			if (decoded != null) {
				list.add(decoded as T)
			}
		}
		return list
	}
	
	override fun serialize(encoder: Encoder, value: List<T>) {
		listSerializer.serialize(encoder, value)
	}
}
