package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's UI state as the views read it: the current [value] (a SuccessState, ViewState, …)
 * and its updates. It is a read-only view of the state flow it is made from, so holders can hand
 * it out without giving write access.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableUiState(private val source: StateFlow<Any?>) : StateFlow<Any?> by source
