package app.fontscale

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The text size chosen on the font size screen. While [overrideSystemScaling] is off the app
 * follows the system font scale; while it is on, [fontScale] (1.0 = normal) is used instead.
 * [fontSizeScaling] is what the web views apply: null for "follow the system", else the scale.
 */
class FontSizeSettings private constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private val overrideState = MutableStateFlow(preferences.getBoolean(KEY_OVERRIDE, false))
    private val scaleState = MutableStateFlow(preferences.getFloat(KEY_SCALE, DEFAULT_SCALE))
    private val scalingState = MutableStateFlow(effective())

    val overrideSystemScaling: StateFlow<Boolean> = overrideState.asStateFlow()
    val fontScale: StateFlow<Float> = scaleState.asStateFlow()
    val fontSizeScaling: StateFlow<Float?> = scalingState.asStateFlow()

    fun setOverrideSystemScaling(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_OVERRIDE, enabled).apply()
        overrideState.value = enabled
        scalingState.value = effective()
    }

    /** Sets the scale from a slider position in 0..1, which spans [MIN_SCALE]..[MAX_SCALE]. */
    fun setFontSizeFromProgress(progress: Float) {
        val scale = MIN_SCALE + progress.coerceIn(0f, 1f) * (MAX_SCALE - MIN_SCALE)
        preferences.edit().putFloat(KEY_SCALE, scale).apply()
        scaleState.value = scale
        scalingState.value = effective()
    }

    /** The slider position in 0..1 of the current scale. */
    fun progress(): Float = ((scaleState.value - MIN_SCALE) / (MAX_SCALE - MIN_SCALE)).coerceIn(0f, 1f)

    private fun effective(): Float? = if (overrideState.value) scaleState.value else null

    companion object {
        const val MIN_SCALE = 0.8f
        const val MAX_SCALE = 1.6f
        const val DEFAULT_SCALE = 1.0f
        private const val FILE = "font_size"
        private const val KEY_OVERRIDE = "override_system_scaling"
        private const val KEY_SCALE = "font_scale"

        @Volatile
        private var instance: FontSizeSettings? = null

        /** The one instance of the process, so every screen sees the same values. */
        fun get(context: Context): FontSizeSettings =
            instance ?: synchronized(this) { instance ?: FontSizeSettings(context).also { instance = it } }
    }
}
