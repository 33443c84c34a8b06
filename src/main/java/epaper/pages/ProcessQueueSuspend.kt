/*
 * When the zoom state has a current frame, animates toward that frame's position passed through
 * a_2.d, with a new V as the animation spec; otherwise nothing happens.
 */
package epaper.pages

import app.ui.zoom.ZoomState
import app.ui.zoom.animateTo
import y.V
import s1.a_2

class ProcessQueueSuspend(
  private val `$this`: ZoomState,
) {
  public suspend operator fun invoke() {
    val spec: V = V()
    val frame = `$this`.currentFrame()
    if (frame != null) {
      `$this`.animateTo(a_2.d(frame.position), animationSpec = spec)
    }
  }
}
