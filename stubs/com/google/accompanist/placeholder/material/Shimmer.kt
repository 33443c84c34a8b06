// Stand-in for accompanist-placeholder-material (com.google.accompanist.placeholder.material),
// which the registry does not serve: the shimmer highlight, here a fixed light tint without
// animation.
package com.google.accompanist.placeholder.material

import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderHighlight

/** A shimmer highlight of [highlightColor]. */
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color = Color(0xFFFFFFFF),
): PlaceholderHighlight = object : PlaceholderHighlight {
    override val highlightColor: Color = highlightColor
}
