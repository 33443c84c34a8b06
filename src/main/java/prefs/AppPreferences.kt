package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default shared preferences (the file the settings screens write too). MainActivity
 * keeps the in-app review session count ("session_count") here.
 */
object AppPreferences {
    @JvmStatic
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
