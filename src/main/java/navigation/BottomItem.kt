package navigation

import android.content.Context
import androidx.annotation.IdRes
import de.dorvonor.oneplatform.R

/**
 * The items of the main screen's bottom bar; [menuItemId] is the id of the item's menu entry,
 * which is also the id of the destination it opens (see BottomNavigationListener).
 */
enum class BottomItem(@IdRes val menuItemId: Int) {
    HOME(R.id.startWebFragment),
    EPAPER(R.id.epaper_switch_fragment),
    DIGITAL(R.id.dta_switch_fragment),
    PODCASTS(R.id.podcastMainFragment);

    companion object {
        /** The items the bar shows, in order (the same on every device). */
        @Suppress("UNUSED_PARAMETER")
        fun items(context: Context): List<BottomItem> = entries.toList()
    }
}
