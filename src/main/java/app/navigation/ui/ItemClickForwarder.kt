/*
 * Forwards each clicked `NavigationItem` unchanged to `action`, whatever `kind` holds, since both
 * branches do the same thing.
 */
package app.navigation.ui

import de.dorvonor.oneplatform.features.navigation.model.NavigationItem

class ItemClickForwarder(
    val kind: Int,
    val action: (NavigationItem) -> Unit
) : (NavigationItem) -> Unit {

    override fun invoke(item: NavigationItem) {
        when (kind) {
            0 -> {
                action(item)
            }
            else -> {
                action(item)
            }
        }
    }
}
