package app.ui4

import android.content.Context
import java.util.Locale

// Moved unchanged out of BookComposables.kt (not in the build yet, compiled-form Compose), so
// that PlayerLoadAction, which loads the read-aloud player in these colours, builds.

/**
 * Convierte un recurso de color en una cadena hexadecimal "#RRGGBB".
 */
fun Context.toHexColor(color: Int): String {
    val argb = getColor(color)
    // Masking with 0xFFFFFF drops the alpha byte and %06X left-pads with zeros. For example,
    // 0x800000FF gives "#0000FF". Locale.ROOT keeps the hex digits ASCII whatever the device
    // locale.
    return String.format(Locale.ROOT, "#%06X", argb and 0xFFFFFF)
}
