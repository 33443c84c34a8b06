package app.fontsize

import app.fontscale.FontSizeSettings
import app.ui4.SubscriptionResultEffect
import fontsize.FontSizeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.math.roundToInt

/**
 * The article text size, kept in the app's font size setting ([FontSizeSettings], the same one the
 * font size screen sets): the article screen's stepper moves it in steps of [STEP] through the
 * setting's range, and a size set directly comes in as a [SubscriptionResultEffect].
 */
class FontSizeController(private val settings: FontSizeSettings) {

    /** The current size as stepper level, and each change of it. */
    fun observeFontSize(): Flow<FontSizeModel> = settings.fontScale.map(::model)

    /** Moves the size [steps] steps up (positive) or down (negative), within the setting's range. */
    fun adjustFontSize(steps: Int) {
        val levels = levelCount()
        val level = (levelOf(settings.fontScale.value) + steps).coerceIn(0, levels - 1)
        setScale(FontSizeSettings.MIN_SCALE + level * STEP)
    }

    /** Sets the size the event carries. */
    fun update(event: SubscriptionResultEffect) {
        setScale(event.scale)
    }

    private fun setScale(scale: Float) {
        // The article's own size overrides the system's font scale, as the font size screen does.
        if (!settings.overrideSystemScaling.value) settings.setOverrideSystemScaling(true)
        val range = FontSizeSettings.MAX_SCALE - FontSizeSettings.MIN_SCALE
        settings.setFontSizeFromProgress((scale - FontSizeSettings.MIN_SCALE) / range)
    }

    private fun model(scale: Float): FontSizeModel = FontSizeModel(levelOf(scale), levelCount(), scale)

    private fun levelOf(scale: Float): Int =
        ((scale - FontSizeSettings.MIN_SCALE) / STEP).roundToInt().coerceIn(0, levelCount() - 1)

    private fun levelCount(): Int =
        ((FontSizeSettings.MAX_SCALE - FontSizeSettings.MIN_SCALE) / STEP).roundToInt() + 1

    private companion object {
        const val STEP = 0.1f
    }
}
