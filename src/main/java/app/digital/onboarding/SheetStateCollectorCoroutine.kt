package app.digital.onboarding


/**
 * The sheet closes once its view model reports the chosen edition; suspends until the flow
 * ends or the caller is cancelled.
 */
suspend fun DtaBottomSheet.collectSheetState() = viewModel.value.effects.collect { effect -> if (effect == EditionChosen) dismiss() }
