package app.digital.onboarding

import app.dispatch.FeatureSwitchHandler

/**
 * Each effect from the sheet's view model goes to FeatureSwitchHandler; suspends until the flow
 * ends or the caller is cancelled.
 */
suspend fun DtaBottomSheet.collectSheetState() = viewModel.value.effects.collect(FeatureSwitchHandler(16, this))
