/*
 * A ViewEvent carrying one Android View, compared by value as a data class.
 */
package app.lambdas

import android.view.View

data class OnHideFullscreen(val view: View) : ViewEvent()
