package app.onboarding2

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remembers which onboarding steps the user has seen, and the value chosen on a step (the home
 * region's id), in the app's private preferences.
 */
class OnboardingStepStorage(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Marks the step as seen. */
    suspend fun markStepSeen(step: OnboardingStep) = withContext(Dispatchers.IO) {
        prefs.edit().putBoolean(seenKey(step), true).apply()
    }

    /** Stores the value chosen on the step and marks the step as seen. */
    suspend fun saveStepValue(step: OnboardingStep, value: String?) = withContext(Dispatchers.IO) {
        prefs.edit().putString(valueKey(step), value).putBoolean(seenKey(step), true).apply()
    }

    suspend fun isStepSeen(step: OnboardingStep): Boolean = withContext(Dispatchers.IO) {
        prefs.getBoolean(seenKey(step), false)
    }

    suspend fun stepValue(step: OnboardingStep): String? = withContext(Dispatchers.IO) {
        prefs.getString(valueKey(step), null)
    }

    private fun seenKey(step: OnboardingStep) = "seen_${step.key}"

    private fun valueKey(step: OnboardingStep) = "value_${step.key}"

    companion object {
        const val PREFS_NAME = "onboarding_steps"
    }
}
