/*
 * Maps an integer index to one object MainActivity needs: a view model, a dependency from the
 * activity's Koin scope, or the inflated main layout binding. Each instance is a no-argument
 * function, so it can serve as a lazy initializer, as PlayerSheet does with index 0. Nothing is
 * resolved until invoke runs.
 */
package app.player

import app.AppLifecycle
import flows.SettingsStore
import app.buildinfo.BuildInfo
import consent.pur.CmpPurController
import app.consent2.CmpManager
import app.core3.CoreService
import app.core3.FeatureFlagsStore
import app.core3.DeepLinks
import app.main.WebViewVersionViewModel
import databinding.ActivityMainBinding
import de.dorvonor.oneplatform.features.main.MainActivity
import device.services.VibratorHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import review.SessionCounter

/**
 * Creates the view models, injected dependencies and the view binding of [MainActivity],
 * selected by [i].
 */
@OptIn(KoinInternalApi::class)
class MainActivityFactory(
	val activity: MainActivity,
	val i: Int
) : () -> Any
{
	override fun invoke(): Any
	{
		return when (i)
		{
			0 ->
			{
				val viewModelStore = activity.viewModelStore
				val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
				val scope = activity.getKoinScope()
				// The view model is stored in the activity's ViewModelStore under its default key,
				// so repeated calls return the same PlayerViewModel while that store lives.
				resolveViewModel(PlayerViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
			}

			// Indices 1 to 10 each look up one type in the activity's Koin scope with no qualifier
			// or parameters; the result is typed Any, so the caller must cast it.
			1 -> activity.getKoinScope().get<Any>(FeatureFlagsStore::class, null, null)

			2 -> activity.getKoinScope().get<Any>(VibratorHelper::class, null, null)

			3 -> activity.getKoinScope().get<Any>(BuildInfo::class, null, null)

			4 -> activity.getKoinScope().get<Any>(AppLifecycle::class, null, null)

			5 -> activity.getKoinScope().get<Any>(SessionCounter::class, null, null)

			6 -> activity.getKoinScope().get<Any>(CmpManager::class, null, null)

			7 -> activity.getKoinScope().get<Any>(SettingsStore::class, null, null)

			8 -> activity.getKoinScope().get<Any>(DeepLinks::class, null, null)

			9 -> activity.getKoinScope().get<Any>(CmpPurController::class, null, null)

			10 -> activity.getKoinScope().get<Any>(CoreService::class, null, null)

			// Index 11 inflates the layout with no parent and not attached, so the caller decides
			// where the root goes; a missing view is reported by its resource name.
			11 -> ActivityMainBinding.inflate(activity.layoutInflater)

			else ->
			{
				// Any index outside 0 to 11, negative ones included, resolves
				// WebViewVersionViewModel the same way as index 0.
				val viewModelStore = activity.viewModelStore
				val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
				val scope = activity.getKoinScope()
				resolveViewModel(WebViewVersionViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
			}
		}
	}
}
