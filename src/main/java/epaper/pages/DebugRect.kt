/*
 * Pairs a screen rectangle with whether that area carries a link.
 */
package epaper.pages

import android.graphics.Rect

data class DebugRect(val hasLink: Boolean, val rect: Rect)
