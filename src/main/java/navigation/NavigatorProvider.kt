package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Builds the explicit intents with which code outside an activity (the home-screen widgets'
 * click broadcasts) opens one of the app's activities; the caller adds the data and flags.
 */
class NavigatorProvider {

    fun createIntent(context: Context, activityClass: Class<out Activity>): Intent =
        Intent(context, activityClass)
}
