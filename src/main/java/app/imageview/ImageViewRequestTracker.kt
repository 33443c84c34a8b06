/*
 * Keeps one image target per ImageView and, through attach and detach callbacks, restarts the
 * pending request on reattach and cancels it on detach.
 */
package app.imageview

import android.os.Looper
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Job

internal class ImageViewRequestTracker(private val imageView: ImageView) : View.OnAttachStateChangeListener {
  var job: Job? = null
  private var target: ImageViewTarget? = null
  private var restarted = false
  var requestDelegate: RequestDelegate? = null

  @Synchronized
  fun getTarget(): ImageViewTarget {
    var target = target
    // A target is reused only on the main thread directly after a reattach restart; the flag is
    // then cleared, so later calls create new targets.
    if (target != null && Looper.myLooper() == Looper.getMainLooper() && restarted) {
      restarted = false
      return target
    }

    // Any running job is cancelled before a new target replaces the old one.
    job?.cancel(null)
    job = null

    target = ImageViewTarget(imageView)
    this.target = target
    return target
  }

  override fun onViewAttachedToWindow(v: View) {
    requestDelegate?.apply {
      restarted = true
      loader.enqueue(request)
    }
  }

  override fun onViewDetachedFromWindow(v: View) {
    requestDelegate?.apply {
      job.cancel(null)
      observer?.let { lifecycle.removeObserver(it) }
      lifecycle.removeObserver(this)
    }
  }
}
