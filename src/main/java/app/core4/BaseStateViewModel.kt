package app.core4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: [S] is the screen's state, [E] the events the screen sends in.
 *
 * The state is a StateFlow ([state], also readable as [uiState] and [stateFlow]); one-off effects
 * (navigation, snackbars, dialogs…) go through a Channel and are read once each from [effect]
 * (the same flow is reachable as [effects], [events] and [intentFlow]).
 *
 * Events reach [handleEvent] either at once through [onEvent] or in order through [sendEvent].
 */
abstract class BaseStateViewModel<S, E>(
    initialState: S
) : ViewModel() {
  private val mutableState = MutableStateFlow(initialState)
  private val incomingEvents = MutableSharedFlow<E>()
  private val effectChannel = Channel<Any?>(Channel.BUFFERED)

  /** The screen's current state and its changes. */
  @JvmField
  val stateFlow: StateFlow<S> = mutableState.asStateFlow()

  val state: StateFlow<S>
    get() = stateFlow

  val uiState: StateFlow<S>
    get() = stateFlow

  /** One-off effects; each is delivered to one collector once. */
  val effect: Flow<Any?> = effectChannel.receiveAsFlow()

  val effects: Flow<Any?>
    get() = effect

  val events: Flow<Any?>
    get() = effect

  val intentFlow: Flow<Any?>
    get() = effect

  init {
    viewModelScope.launch {
      // Events are handled one at a time, in emission order, until viewModelScope is cancelled.
      incomingEvents.collect { event -> handleEvent(event) }
    }
  }

  val currentState: S
    get() = mutableState.value

  fun currentState(): S = mutableState.value

  abstract fun handleEvent(event: E)

  /** Handles [event] at once on the caller's thread. */
  open fun onEvent(event: E) {
    handleEvent(event)
  }

  /** Queues [event]; the queued events are handled one at a time, in order. */
  fun sendEvent(event: E) {
    viewModelScope.launch {
      incomingEvents.emit(event)
    }
  }

  /**
   * Replaces the state by what [reducer] makes of the current one. The current state is both the
   * lambda's receiver and its parameter, so `setState { it.copy(..) }` and `setState { copy(..) }`
   * both work.
   */
  fun setState(reducer: S.(S) -> S) {
    mutableState.update { current -> current.reducer(current) }
  }

  /**
   * The form the compiled callers use: a `(S) -> S` function reduces the state, a `() -> effect`
   * function sends the effect it makes, any other value becomes the new state.
   */
  @Suppress("UNCHECKED_CAST")
  fun setState(value: Any?) {
    when (value) {
      is Function1<*, *> -> mutableState.update { current -> (value as (S) -> S)(current) }
      is Function0<*> -> sendEffect(value)
      else -> mutableState.value = value as S
    }
  }

  fun updateState(reducer: S.(S) -> S) = setState(reducer)

  fun reduceState(reduce: S.() -> S) {
    // StateFlow ignores a value equal to the current one, so collectors are not notified then.
    mutableState.update { current -> current.reduce() }
  }

  /** For a reducer written as a lambda with an explicit `(S) -> S` parameter. */
  @JvmName("reduceStateWith")
  fun reduceState(reduce: Any?) = setState(reduce)

  /** Makes the effect at once and hands it to the effect channel. */
  fun sendEffect(builder: () -> Any?) {
    val effectValue = builder()
    viewModelScope.launch {
      effectChannel.send(effectValue)
    }
  }
}
