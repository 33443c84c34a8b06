/*
 * Builds a codec string from a two-byte field. The field is split into a 7-bit profile and a 6-bit
 * level. Profiles 4, 5, 7, 8 and 9 are formatted as a prefix plus ".0<profile>.<two-digit level>",
 * and any other profile yields null.
 */
package app.codec

import C2.x_2
import app.text.Describable

class CodecString : Describable {

    @JvmField
    var codec: String? = null

    constructor(codec: String, kind: Int) {
        this.codec = codec
    }

    constructor()

    /**
     * An instance built with the no-argument constructor has a null codec and renders as expected
     * 'null'.
     */
    override fun describe(): String = "expected '$codec'"

    companion object {

        @JvmStatic
        fun parse(reader: x_2): CodecString? {
            reader.I(2)

            val byte1 = reader.v()
            val byte2 = reader.v()

            // Profile: upper seven bits of the first byte.
            // Level: lowest bit of the first byte followed by the upper five bits of the second byte.
            val profile = ((byte1 and 0b1111_1110) shr 1)
            // Example: byte1 0x10 and byte2 0x30 give profile 0x10 >> 1 = 8 and level (0 << 5) |
            // (0x30 >> 3) = 6, so the result is "hev1.08.06".
            val level = (((byte1 and 0b0000_0001) shl 5) or ((byte2 and 0b1111_1000) shr 3))

            val codec = when (profile) {
                4, 5, 7 -> {
                    // Six bits cap the level at 63, so padding levels below 10 with a zero always
                    // gives two digits. Every handled profile is a single digit, so "0$profile" is
                    // also two digits.
                    val levelString = if (level >= 10) ".$level" else ".0$level"
                    "dvhe.0$profile$levelString"
                }
                8 -> {
                    val levelString = if (level >= 10) ".$level" else ".0$level"
                    "hev1.0$profile$levelString"
                }
                9 -> {
                    val levelString = if (level >= 10) ".$level" else ".0$level"
                    "avc3.0$profile$levelString"
                }
                else -> null
            }

            if (codec != null) {
                return CodecString(codec, 1)
            }

            return null
        }
    }
}
