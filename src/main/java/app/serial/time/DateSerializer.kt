/*
 * Maps java.util.Date to and from a long that holds whole seconds since the epoch.
 */
package app.serial.time

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.LONG)

	// stored as seconds since the epoch
	override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong() * 1000)

	override fun serialize(encoder: Encoder, value: Date) {
		// Integer division drops the milliseconds: 1500 ms is written as 1 and reads back as 1000
		// ms.
		encoder.encodeLong(value.time / 1000)
	}
}
