/*
 * Serializes and deserializes AccountData as a structure of four required string elements, mail,
 * givenName, familyName and puid, at indices 0 to 3. The descriptor, childSerializers, deserialize
 * and serialize all rely on that same index order. deserialize takes elements in whatever order
 * the decoder reports them and records which ones arrived in a bitmask that it passes to
 * AccountData's constructor. serialize always writes all four in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.auth3

import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AccountDataSerializer : GeneratedSerializer<AccountData> {
    /**
     * The 4 must equal the number of addElement calls below, and each element's index follows the
     * order in which it is added.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.dorvonor.oneplatform.core.authmanager.model.AccountData", this, 4).apply {
        addElement("mail", false)
        addElement("givenName", false)
        addElement("familyName", false)
        addElement("puid", false)
    }
    /**
     * Entry n serves element index n, so all four entries are StringSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer)

    override fun deserialize(decoder: Decoder): AccountData {
        // Each field stays null until its element is decoded, and seen1 gets bit 0x1, 0x2, 0x4 or
        // 0x8 for index 0 to 3.
        var mail: String?
        var givenName: String?

        var familyName: String?

        var puid: String?

        var seen1 = 0

        val cOut = decoder.beginStructure(descriptor)
        mail = null
        givenName = null
        familyName = null
        puid = null

        var end = true

        while( end ) {
            // A result of -1 means no elements remain, and any index outside 0..3 throws
            // UnknownFieldException.
            val index1 = cOut.decodeElementIndex(descriptor)

            when (index1) {
                -1 -> {
                    end = false
                    break
                }
                0 -> {
                    mail = cOut.decodeStringElement(descriptor, 0)
                    // Example: input with only mail and puid leaves seen1 at 0x1 or 0x8 = 0x9. A
                    // repeated element overwrites the earlier value and keeps its bit.
                    seen1 = (seen1 or 0x1)
                }
                1 -> {
                    givenName = cOut.decodeStringElement(descriptor, 1)
                    seen1 = (seen1 or 0x2)
                }
                2 -> {
                    familyName = cOut.decodeStringElement(descriptor, 2)
                    seen1 = (seen1 or 0x4)
                }
                3 -> {
                    puid = cOut.decodeStringElement(descriptor, 3)
                    seen1 = (seen1 or 0x8)
                }
                else -> throw UnknownFieldException(index1)
            }
        }

        cOut.endStructure(descriptor)

        // Missing elements are not rejected here; they reach the constructor as null, with their
        // bit clear in seen1.
        return AccountData(seen1, mail, givenName, familyName, puid)
    }

    override fun serialize(encoder: Encoder, value: AccountData) {
        val compose  = encoder.beginStructure(descriptor)

        // There is no null or default check, so every element is written on each call.
        compose.encodeStringElement(descriptor, 0, value.mail)
        compose.encodeStringElement(descriptor, 1, value.givenName)
        compose.encodeStringElement(descriptor, 2, value.familyName)
        compose.encodeStringElement(descriptor, 3, value.puid)

        compose.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
