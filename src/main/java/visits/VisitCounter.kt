package visits

import android.content.Context

/**
 * How many second-level pages the user has opened (the counting stops at two, see
 * SecondLevelWebFragment), kept in the app's preferences across launches.
 */
class VisitCounter(context: Context) {
    private val preferences = context.getSharedPreferences("visits", Context.MODE_PRIVATE)

    var count: Int
        get() = preferences.getInt(KEY_COUNT, 0)
        set(value) {
            preferences.edit().putInt(KEY_COUNT, value).apply()
        }

    private companion object {
        const val KEY_COUNT = "second_level_visits"
    }
}
