package epaper.serializers

import kotlinx.serialization.KSerializer

/**
 * The child serializer a model's serializer uses for its one element that needs one (a list of
 * nested models), looked up by that element's index as the generated serializers do.
 */
internal class ChildSerializer<T>(private val index: Int, private val serializer: KSerializer<T>) {
    operator fun get(index: Int): KSerializer<T> {
        require(index == this.index) { "No child serializer at index $index" }
        return serializer
    }
}
