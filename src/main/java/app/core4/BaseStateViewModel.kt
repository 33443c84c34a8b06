package app.core4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseStateViewModel<S : UiState, E : UiEvent, F : UiEffect>(
    initialState: S
) : ViewModel() {
  private val stateFlow = MutableStateFlow(initialState)
  private val events = MutableSharedFlow<E>()
  private val stateReader = stateFlow.asStateFlow()
  private val intents = Channel<F>()
  private val intentFlow = intents.receiveAsFlow()

  init {
    viewModelScope.launch {
      // Events are handled one at a time, in emission order, until viewModelScope is cancelled.
      events.collect { event -> handleEvent(event) }
    }
  }

  val currentState: S
    get() = stateReader.value

  abstract fun handleEvent(event: E)

  /**
   * The builder runs at once on the caller; the Channel send suspends until a collector of
   * intentFlow takes it.
   */
  fun setState(builder: () -> F) {
    val newState = builder()
    viewModelScope.launch {
      intents.send(newState)
    }
  }

  fun sendEvent(event: E) {
    viewModelScope.launch {
      events.emit(event)
    }
  }

  fun reduceState(reduce: S.() -> S){
    val newState = currentState.reduce()
    // StateFlow ignores a value equal to the current one, so collectors are not notified then.
    stateFlow.value = newState
  }
}
