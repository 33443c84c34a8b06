package app.view

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits each time [view] is laid out again (a View.OnLayoutChangeListener for as long as the flow
 * is collected); the listener is removed when the collection ends.
 */
fun layoutChanges(view: View): Flow<Unit> = callbackFlow {
    val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> trySend(Unit) }
    view.addOnLayoutChangeListener(listener)
    awaitClose { view.removeOnLayoutChangeListener(listener) }
}
