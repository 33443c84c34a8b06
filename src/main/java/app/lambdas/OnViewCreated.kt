/*
 * View event carrying a Lifecycle; as a data class, instances compare by that Lifecycle.
 */
package app.lambdas

import androidx.lifecycle.Lifecycle

data class OnViewCreated(val lifecycle: Lifecycle) : ViewEvent()
