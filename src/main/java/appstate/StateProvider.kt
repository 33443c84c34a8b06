package appstate

import flow.MutableUiState

/** Hands out a screen's UI state: FlowBuilder combines it with the billing state. */
interface StateProvider {
    fun state(): MutableUiState
}
