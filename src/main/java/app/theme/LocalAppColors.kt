package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's own colour roles, read by screens through [LocalAppColors] (e-paper article pager,
 * archive calendar). [text] is body text, [textPrimary] the strong text colour of labels,
 * [background] the screen background and [surface] that of bars and cards.
 */
@Immutable
data class AppColors(
    val background: Color,
    val surface: Color,
    val text: Color,
    val textPrimary: Color,
)

/** The light palette: used wherever no theme provides [LocalAppColors]. */
val LightAppColors = AppColors(
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFF5F5F5),
    text = Color(0xFF1F1F1F),
    textPrimary = Color(0xFF000000),
)

/** The dark palette, for a theme that provides [LocalAppColors] in night mode. */
val DarkAppColors = AppColors(
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    text = Color(0xFFE6E6E6),
    textPrimary = Color(0xFFFFFFFF),
)

val LocalAppColors = staticCompositionLocalOf { LightAppColors }
