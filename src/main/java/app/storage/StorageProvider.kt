/*
 * Turns a Context and an integer selector into a zero-argument provider of app resources:
 * DataStore or preferences-DataStore files, shared preferences, the MediaControllerFactory
 * connection, library helper results, or a notification-settings launch. The selector picks one
 * lambda at construction, and that lambda runs again on every invoke, so nothing it returns is
 * cached here.
 */
package app.storage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import timber.log.Timber
import app.playback2.MediaControllerFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.preferencesDataStoreFile
import com.sourcepoint.cmplibrary.core.web.ConsentWebView
import com.sourcepoint.cmplibrary.util.SpUtils

class StorageProvider(
	val context: Context,
	val selector: Int,
) : () -> Any {

	/**
	 * Any selector outside 0 to 17, negatives included, falls to the else branch and yields the
	 * PUSH_CACHE DataStore file.
	 */
	private val accessor: () -> Any = when (selector) {
		0 -> { { context.dataStoreFile("NAVIGATION_CACHE") } }
		1 -> { { context.preferencesDataStoreFile("DIGITAL_CACHE") } }
		2 -> { { MediaControllerFactory.connect(context) } }
		3 -> { { context.getSharedPreferences("stagedConfig", Context.MODE_PRIVATE) } }
		4 -> { { context.preferencesDataStoreFile("ANALYTIC_LOG_CACHE") } }
		5 -> { { context.preferencesDataStoreFile("ONBOARDING_STORE") } }
		6 -> { { context.preferencesDataStoreFile("DTA_CACHE") } }
		// Case 7 yields Unit, because openNotificationSettings returns nothing.
		7 -> { { openNotificationSettings() } }
		8 -> { { context.preferencesDataStoreFile("EPAPER_CACHE") } }
		9 -> { { ConsentWebView.a(context) } }
		10 -> { { SpUtils.e(context) } }
		11 -> { { SpUtils.a(context) } }
		12 -> { { SpUtils.f(context) } }
		13 -> { { context.preferencesDataStoreFile("settings") } }
		14 -> { { context.dataStoreFile("NEWS_CACHE") } }
		15 -> { { context.preferencesDataStoreFile("DIGITAL_PERSISTENT") } }
		16 -> { { context.preferencesDataStoreFile("REGION_CACHE") } }
		17 -> { { context.preferencesDataStoreFile("DEEP_LINK_CACHE") } }
		else -> { { context.dataStoreFile("PUSH_CACHE") } }
	}

	override fun invoke(): Any = accessor()

	private fun openNotificationSettings() {
		val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
		try {
			// A missing settings activity is logged and not rethrown, so invoke still returns
			// normally.
			context.startActivity(intent)
		} catch (e: ActivityNotFoundException) {
			Timber.e(e, "Could not open Settings")
		}
	}
}
