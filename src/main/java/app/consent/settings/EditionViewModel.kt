/*
 * Derives edition UI state by merging three flows, starting from EditionUiState.Initial. The
 * account state is mapped and deduplicated, so equal repeats do not retrigger the combiner. It is
 * merged with the editions flow and billing state through EditionStateCombiner, and the result is
 * collected by EditionStateCollector in viewModelScope until the view model is cleared.
 * LoadEvent.Start launches an API refresh.
 */
package app.consent.settings

import androidx.lifecycle.viewModelScope
import app.account.AccountSource
import app.billing.AppStateViewModel
import app.billing.BillingManager
import app.billing.PreferencesViewModel
import app.common.MappedFlow
import app.common.MergedFlow
import app.core4.BaseStateViewModel
import app.core2.UiEvent
import app.buildinfo.ClockProvider
import app.epaper.data.EditionFlows
import app.epaper.data.EditionFlowsImpl
import app.epaper.data.EditionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class EditionViewModel(
	val source: EditionSource,
	sourceFlows: EditionFlows,
	accountSource: AccountSource,
	val store: PreferencesViewModel,
	val navigator: ClockProvider,
	appState: AppStateViewModel
) : BaseStateViewModel<EditionUiState>(EditionUiState.Initial) {

	init {
		val vendorFlow = MappedFlow(accountSource.state(), 14).distinctUntilChanged()
		// These casts require the concrete EditionFlowsImpl and BillingManager; any other
		// implementation throws ClassCastException during construction.
		val editionFlow = (sourceFlows as EditionFlowsImpl).editions()
		val consentedFlow = (appState as BillingManager).state.asStateFlow()
		val combiner = EditionStateCombiner(this, null)
		val combined = MergedFlow(arrayOf<Flow<*>>(vendorFlow, editionFlow, consentedFlow), combiner)
		val collector = EditionStateCollector(this, null)
		MergedFlow(combined, 10, collector).launchIn(viewModelScope)
	}

	override fun handleEvent(event: UiEvent) {
		// An event that is not a LoadEvent fails this cast with ClassCastException.
		when (event as LoadEvent) {
			LoadEvent.Start -> viewModelScope.launch(block = FlowCollectLambda(this))
			else -> throw NoWhenBranchMatchedException()
		}
	}

}
