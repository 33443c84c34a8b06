package databinding

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import de.dorvonor.oneplatform.R
import home.MainMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import toolbar.SwitchColors
import ui.EpaperSwitchPosition

/** MainActivity's layout inflates with every view its binding names, under the app's theme. */
@RunWith(RobolectricTestRunner::class)
class ActivityMainBindingTest {
    private fun inflate(): Pair<AppCompatActivity, ActivityMainBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val binding = ActivityMainBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        return activity to binding
    }

    @Test
    fun bindsTheMainScreenViews() {
        val (_, binding) = inflate()
        assertTrue(binding.root is DrawerLayout)
        assertSame(binding.root, binding.drawerLayout)
        assertEquals(R.id.navHostFragment, binding.navHostFragment.id)
        assertEquals(R.id.toolbar, binding.toolbar.id)
        assertEquals(View.GONE, binding.navigationRail.visibility)
        assertEquals(View.GONE, binding.playerLayout.root.visibility)
        assertEquals(R.layout.activity_main, 2131558430)
    }

    @Test
    fun bottomNavigationTakesTheVisibleMenuItems() {
        val (activity, binding) = inflate()
        val items = MainMenuItem.visibleItems(activity)
        for (item in items) {
            binding.bottomNavigation.menu.add(0, item.destinationId, 0, item.titleRes).setIcon(item.iconRes)
        }
        assertEquals(items.size, binding.bottomNavigation.menu.size())
        assertEquals(MainMenuItem.BOOKMARKS, MainMenuItem.fromDestinationId(R.id.bookmarksFragment))
    }

    @Test
    fun ePaperSwitchSelectsItsOptions() {
        val (activity, binding) = inflate()
        val toolbar = binding.toolbar
        val colors = SwitchColors(activity.getColor(R.color.toolbar_logo_color), activity.getColor(2131100552), activity.getColor(2131100550))
        var dtaSelected = 0
        toolbar.ePaperSwitch.addOption(activity.getString(2132017995), colors) { Unit }
        toolbar.ePaperSwitch.addOption(activity.getString(2132017996), colors) { dtaSelected++ }
        assertEquals(EpaperSwitchPosition.CLASSIC, toolbar.ePaperSwitchPosition)

        toolbar.ePaperSwitch.getChildAt(1).performClick()
        assertEquals(1, dtaSelected)
        assertEquals(EpaperSwitchPosition.DTA, toolbar.ePaperSwitchPosition)

        // Setting the position follows the destination and runs no callback.
        toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.CLASSIC)
        toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.DTA)
        assertEquals(1, dtaSelected)
    }
}
