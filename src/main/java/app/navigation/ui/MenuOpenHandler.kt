/*
 * Single-argument callback whose role depends on `kind`. Kind 0 toggles the opened navigation
 * group. If the observed open state is true, it clears the selection. Otherwise it selects the
 * group and logs a burger-menu click that includes the group's title. Every other kind takes a
 * `Throwable` it doesn't use and removes a pre-draw listener. It uses the stored observer when
 * that observer is alive, and goes through the resolver's view otherwise.
 */
package app.navigation.ui

import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.NavigationTracker
import app.analytics.BaseLogger
import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup
import de.dorvonor.oneplatform.features.navigation.model.TitledNavigationItem

class MenuOpenHandler(
    val owner: Any?,
    val observed: Any?,
    val target: Any?,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val listItem: TitledNavigationItem = p1 as NavigationGroup
                val isOpen = (observed as State<Boolean>).value
                val selected = target as MutableState<TitledNavigationItem?>
                // The group argument is ignored when closing. Selecting happens only when the menu
                // was not open.
                if (isOpen) {
                    selected.value = null
                } else {
                    selected.value = listItem
                    val title = listItem.title
                    val tracker: BaseLogger = owner as NavigationTracker
                    // For a title of "Sport", the tracked label becomes "sub-menue-open: title:
                    // Sport".
                    val trackTitle = "sub-menue-open: title: ".plus(title)
                    tracker.trackClick("navigation_burger", trackTitle)
                }
                return
            }
            else -> {
                // The argument is cast only for its type and is not read afterwards.
                p1 as Throwable
                val listener = target as W4.j_2
                val observer = observed as ViewTreeObserver
                val resolver = owner as W4.f_2
                // A dead observer can no longer be used; fall back to the view's current one.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    resolver.a.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }
    }
}
