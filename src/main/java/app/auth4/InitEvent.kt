/*
 * Init event holding the saved state handle; prints as Init(...).
 */
package app.auth4

import androidx.lifecycle.SavedStateHandle

data class InitEvent(
  val savedStateHandle: SavedStateHandle
) : AuthEvent() {
  override fun toString() = "Init(savedStateHandle=$savedStateHandle)"
}
