package app.download

import androidx.compose.ui.unit.IntSize

import app.effects.DisposeHandler

// Kind 0 stores the measured size; any other kind builds the handler for a DisposableEffect.
class PreviewEffect(
  val state: DownloadViewModel,
  val kind: Int
) : Function1<Any?, Any> {

  override fun invoke(p0: Any?): Any {
    when (kind) {
      0 -> {
        // The cast throws ClassCastException if kind 0 gets anything but an IntSize.
        state.errorState.value = p0 as IntSize
      }

      else -> {
        // Only this branch returns a handler; kind 0 falls through to Unit.
        return DisposeHandler(8, state)
      }
    }
    return Unit
  }
}
