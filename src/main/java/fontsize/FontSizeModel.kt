package fontsize

/**
 * The article text size as the article screen's stepper shows it: step [level] of [levelCount]
 * steps, and the text [scale] it stands for (1.0 = normal).
 */
data class FontSizeModel(
    val level: Int,
    val levelCount: Int,
    val scale: Float,
)
