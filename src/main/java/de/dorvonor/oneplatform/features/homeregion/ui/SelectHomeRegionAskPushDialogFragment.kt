/*
 * Asks whether the user wants push notifications for the chosen home region, then records the
 * answer in Settings and stores the region. Each button launches the writes in the fragment's
 * lifecycleScope and calls navigateUp right away, without waiting for them. Two flags encode the
 * outcome. A granted permission or a shown rationale sets HomeRegionPushAsked true and
 * HomeRegionPostSubscribeAsked false. A request left undecided twice sets both false. Declining
 * sets HomeRegionPushAsked false and HomeRegionPostSubscribeAsked true.
 */
package de.dorvonor.oneplatform.features.homeregion.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.createComposeView
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperTheme
import homeregion.ui.SelectHomeRegionAskPushDialogFragmentArgs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import sheet.BottomSheetFragment
import fragmentext.configureBottomSheet

class SelectHomeRegionAskPushDialogFragment : BottomSheetFragment() {

    /**
     * These are navigation arguments. selectedRegionUrl is the region saved on every path below.
     */
    private val viewModel by navArgs<SelectHomeRegionAskPushDialogFragmentArgs>()

    private val permissionRequester by rootActivityInject<PermissionRequester>()
    private val settings by inject<Settings>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(
            fragment = this@SelectHomeRegionAskPushDialogFragment,
            content = {
                EpaperTheme {
                    // wantPush and wantNoPush are the two possible answers; both close the sheet
                    // by navigating up after launching their writes.
                    AskForPushPermissionScreen(
                        wantPush = {
                            lifecycleScope.launch {
                                // Suspends for the system notification permission request; fold
                                // runs exactly one of the three branches below, and the first two
                                // write identical values.
                                permissionRequester.requestNotificationPermission()
                                    .fold(
                                        ifPermissionGranted = {
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPushAsked).set(true)
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPostSubscribeAsked).set(false)
                                            settings.setHomeRegion(viewModel.selectedRegionUrl)
                                        },
                                        ifRationaleShown = {
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPushAsked).set(true)
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPostSubscribeAsked).set(false)
                                            settings.setHomeRegion(viewModel.selectedRegionUrl)
                                        },
                                        ifNotDecidedTwice = {
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPushAsked).set(false)
                                            settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPostSubscribeAsked).set(false)
                                            settings.setHomeRegion(viewModel.selectedRegionUrl)
                                        },
                                    )
                            }
                            findNavController().navigateUp()
                        },
                        wantNoPush = {
                            lifecycleScope.launch {
                                // Declining skips the permission request entirely; this is the
                                // only path that sets HomeRegionPostSubscribeAsked true.
                                settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPushAsked).set(false)
                                settings.booleanFlow(AppSettings.HomeRegion.HomeRegionPostSubscribeAsked).set(true)
                                settings.setHomeRegion(viewModel.selectedRegionUrl)
                            }
                            findNavController().navigateUp()
                        },
                    )
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()
    }
}
