/*
 * Pads the fragment frame so content clears the navigation UI. In landscape it offsets by the
 * rail's width and pushes the rail below the app bar; otherwise it reserves the bottom bar's
 * height.
 */
package app.main

import androidx.core.view.updatePadding
import de.dorvonor.oneplatform.features.main.MainActivity

internal suspend fun insetsPaddingCoroutine(activity: MainActivity) {
    when {
        activity.isLandscapeMode -> {
            // updatePadding changes only the named side and keeps the other sides' current
            // padding.
            activity.binding.fragmentFrame.updatePadding(
                left = activity.binding.railNavigation.width,
            )
            activity.binding.railNavigation.updatePadding(top = activity.binding.appBar.bottom)
        }
        else -> {
            val bottomPadding = activity.binding.bottomBar.height
            activity.binding.fragmentFrame.updatePadding(bottom = bottomPadding)
        }
    }
}
