package app.player

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ads.AdsManager
import app.analytics2.SettingsStore
import app.bootstrap.BootstrapManager
import app.buildinfo.BuildInfo
import consent.pur.CmpPurController
import app.consent2.CmpManager
import app.core3.CoreService
import app.core3.FeatureFlagsStore
import app.core3.DeepLinks
import app.main.WebViewVersionViewModel
import app.main.binding.MainActivityBinding
import app.player.binding.PlayerLayoutBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.resources.OnePlatformToolbar
import device.services.VibratorHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Creates the view models, injected dependencies and the view binding of [MainActivity],
 * selected by [i].
 */
class MainActivityFactory(
	val activity: MainActivity,
	val i: Int
) : () -> Any
{
	// Returns Any so one class can back several lazy delegates; each caller casts the result to
	// the type its index produces.
	override fun invoke(): Any
	{
		return when (i)
		{
			// Index 0 resolves PlayerViewModel from the activity's ViewModelStore, so repeated
			// calls return the same instance while that store lives.
			0 ->
			{
				val viewModelStore = activity.viewModelStore
				val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
				val scope = activity.getKoinScope()
				resolveViewModel(PlayerViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
			}

			// Indices 1 to 10 each fetch one dependency from the activity's Koin scope; get throws
			// if no definition exists.
			1 -> activity.getKoinScope().get<Any>(FeatureFlagsStore::class, null, null)

			2 -> activity.getKoinScope().get<Any>(VibratorHelper::class, null, null)

			3 -> activity.getKoinScope().get<Any>(BuildInfo::class, null, null)

			4 -> activity.getKoinScope().get<Any>(BootstrapManager::class, null, null)

			5 -> activity.getKoinScope().get<Any>(CmpManager::class, null, null)

			6 -> activity.getKoinScope().get<Any>(AdsManager::class, null, null)

			7 -> activity.getKoinScope().get<Any>(SettingsStore::class, null, null)

			8 -> activity.getKoinScope().get<Any>(CmpPurController::class, null, null)

			9 -> activity.getKoinScope().get<Any>(DeepLinks::class, null, null)

			10 -> activity.getKoinScope().get<Any>(CoreService::class, null, null)

			11 ->
			{
				val inflater = activity.layoutInflater
				// The layout is inflated with no parent and not attached, so the caller decides
				// where the root goes.
				val view = inflater.inflate(2131558430, null, false)

				// Id of the view that is checked next; reported if it is missing
				var missingId: Int = 2131361939
				// Children are looked up in a fixed order, and missingId is moved forward before
				// each lookup so the error names the first absent view.
				if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131361939) != null)
				{
					missingId = 2131361967
					val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, 2131361967)
					if (bottomNavigation != null)
					{
						missingId = 2131362054
						val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, 2131362054)
						if (coordinatorLayout != null)
						{
							// The root itself must be a DrawerLayout; otherwise this cast throws
							// ClassCastException instead of the missing-view error.
							val drawerLayout = view as DrawerLayout
							missingId = 2131362236
							val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362236)
							if (frameLayout != null)
							{
								missingId = 2131362237
								// Only the presence of this container is required; it is not
								// passed into the binding.
								if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362237) != null)
								{
									missingId = 2131362425
									val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362425)
									if (fragmentContainer != null)
									{
										missingId = 2131362434
										val navigationView = ViewBindings.findChildViewById<NavigationView>(view, 2131362434)
										if (navigationView != null)
										{
											missingId = 2131362502
											val playerView = ViewBindings.findChildViewById<View>(view, 2131362502)
											if (playerView != null)
											{
												// The player child is wrapped in its own binding
												// rather than passed as a plain view.
												val playerLayout = PlayerLayoutBinding.bind(playerView)
												missingId = 2131362516
												val navigationRail = ViewBindings.findChildViewById<NavigationRailView>(view, 2131362516)
												if (navigationRail != null)
												{
													missingId = 2131362596
													val separatorView = ViewBindings.findChildViewById<View>(view, 2131362596)
													if (separatorView != null)
													{
														missingId = 2131362684
														val overlayView = ViewBindings.findChildViewById<View>(view, 2131362684)
														if (overlayView != null)
														{
															missingId = 2131362685
															val toolbar = ViewBindings.findChildViewById<OnePlatformToolbar>(view, 2131362685)
															if (toolbar != null)
															{
																// The root view is passed twice, once as the binding
																// root and once as the drawer.
																return MainActivityBinding(drawerLayout, bottomNavigation, coordinatorLayout, drawerLayout,
																	frameLayout, fragmentContainer, navigationView, playerLayout, navigationRail,
																	separatorView, overlayView, toolbar)
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// This is reached only when a lookup returned null, and getResourceName turns
				// missingId into a readable resource name.
				throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
			}

			else ->
			{
				// Any index other than 0 to 11 resolves WebViewVersionViewModel the same way index
				// 0 resolves PlayerViewModel.
				val viewModelStore = activity.viewModelStore
				val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
				val scope = activity.getKoinScope()
				resolveViewModel(WebViewVersionViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
			}
		}
	}
}
