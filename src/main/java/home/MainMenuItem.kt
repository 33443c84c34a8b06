package home

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import de.dorvonor.oneplatform.R

/**
 * The main destinations of the app: the items of the bottom navigation (or, on phones in
 * landscape, the navigation rail), which MainActivity adds to the menu at start, and the other
 * top-level screens reached from the drawer and the settings. All of them are top-level
 * destinations of the app bar.
 */
enum class MainMenuItem(
    @IdRes val destinationId: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    /** Whether the item is one of the bottom navigation's. */
    val inBottomNavigation: Boolean,
) {
    HOME(R.id.startWebFragment, R.string.main_menu_home, R.drawable.ic_main_menu_item, true),
    REGION(R.id.webSettingsFragment, R.string.main_menu_region, R.drawable.ic_main_menu_item, true),
    // Reached from the digital item through the toolbar's switch (the bottom bar holds five items).
    EPAPER(R.id.epaper_switch_fragment, R.string.main_menu_epaper, R.drawable.ic_main_menu_item, false),
    DIGITAL(R.id.dta_switch_fragment, R.string.main_menu_digital, R.drawable.ic_main_menu_item, true),
    PODCASTS(R.id.podcastMainFragment, R.string.main_menu_podcasts, R.drawable.ic_main_menu_item, true),
    MY_TENANT(R.id.myTenantFragment, R.string.main_menu_my_tenant, R.drawable.ic_main_menu_item, true),
    BOOKMARKS(R.id.bookmarksFragment, R.string.main_menu_bookmarks, R.drawable.ic_main_menu_item, false),
    BLOCK_LIST(R.id.blocksListFragment, R.string.main_menu_block_list, R.drawable.ic_main_menu_item, false),
    SETTINGS(R.id.settingsFragment, R.string.main_menu_settings, R.drawable.ic_main_menu_item, false),
    ACCOUNT(R.id.fragment_account, R.string.main_menu_account, R.drawable.ic_main_menu_item, false),
    NOTIFICATIONS(R.id.notificationsFragment, R.string.main_menu_notifications, R.drawable.ic_main_menu_item, false),
    APPEARANCE(R.id.appearanceFragment, R.string.main_menu_appearance, R.drawable.ic_main_menu_item, false),
    ABOUT(R.id.aboutFragment, R.string.main_menu_about, R.drawable.ic_main_menu_item, false),
    ;

    /**
     * The id of the item in the bottom navigation menu: its destination's id (the name the start
     * web page's bottom-bar badge uses, as navigation.BottomItem).
     */
    @get:IdRes
    val menuItemId: Int
        get() = destinationId

    companion object {
        /** The bottom navigation's items, in menu order (the same on every device). */
        @JvmStatic
        fun visibleItems(context: Context): List<MainMenuItem> = entries.filter { it.inBottomNavigation }

        @JvmStatic
        fun items(context: Context): List<MainMenuItem> = visibleItems(context)

        /** The item whose destination is [destinationId], or null. */
        @JvmStatic
        fun fromDestinationId(destinationId: Int?): MainMenuItem? = entries.firstOrNull { it.destinationId == destinationId }
    }
}
