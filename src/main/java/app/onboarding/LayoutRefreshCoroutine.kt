package app.onboarding

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LayoutRefreshCoroutine(private val view: View) : suspend (CoroutineScope) -> Unit {
  // Requests a layout pass after each of three growing delays.
  override suspend fun invoke(scope: CoroutineScope) {
    // Cumulative timing: layout is requested at 250, 750 and 1750 ms after launch.
    delay(250L)
    this.view.requestLayout()
    delay(500L)
    this.view.requestLayout()
    delay(1000L)
    this.view.requestLayout()
  }
}
