/*
 * Stores a java.io.File as its path string and rebuilds it from that string.
 */
package app.serial.time

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileSerializer : KSerializer<File> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.io.File", PrimitiveKind.STRING)

	/**
	 * The path is used exactly as given, so a relative path stays relative and nothing is checked
	 * on disk.
	 */
	override fun deserialize(decoder: Decoder): File = File(decoder.decodeString())

	override fun serialize(encoder: Encoder, value: File) {
		encoder.encodeString(value.toString())
	}
}
