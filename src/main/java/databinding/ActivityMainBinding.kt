/*
 * Builds typed references to MainActivity's views. inflate creates the layout and hands it to
 * bind, which looks up each required view by id in a fixed order. The first lookup that fails ends
 * bind with a NullPointerException, and the layout's root must itself be a DrawerLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.player.binding.PlayerLayoutBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.resources.OnePlatformToolbar

/**
 * View binding of MainActivity's layout (R.layout.activity_main): the drawer at the root, the top
 * container with the toolbar, the nav host, the bottom navigation (portrait and tablets) and the
 * navigation rail (phones in landscape), the podcast player sheet, the view snackbars anchor to
 * and the view the window insets are applied to.
 */
class ActivityMainBinding(
    private val rootView: DrawerLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val drawerLayout: DrawerLayout,
    @JvmField val insetsContainer: View,
    @JvmField val navHostFragment: FragmentContainerView,
    @JvmField val navigationRail: NavigationRailView,
    @JvmField val playerLayout: PlayerLayoutBinding,
    @JvmField val snackbarAnchor: View,
    @JvmField val toolbar: OnePlatformToolbar,
    @JvmField val topContainer: LinearLayout,
) : ViewBinding {
    /**
     * This is the same object as drawerLayout.
     */
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // Inflating with attachToRoot false returns the layout's own root rather than the
            // parent, which bind needs; attaching happens on the next line instead.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            // With a null parent, attachToParent true adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view the layout lacks. */
        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding {
            // id always holds the view being looked up, so the throw below can name whichever one
            // was missing.
            var id = R.id.bottomNavigation
            // A missing view leaves this block through return@run and falls through to the throw;
            // when every lookup succeeds, bind returns from inside the block.
            run {
                val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(rootView, id) ?: return@run
                // The root is cast, not looked up. A root of another type fails with
                // ClassCastException, not the NullPointerException below.
                val drawerLayout = rootView as DrawerLayout
                id = R.id.insetsContainer
                val insetsContainer = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
                id = R.id.navHostFragment
                val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(rootView, id) ?: return@run
                id = R.id.navigationRail
                val navigationRail = ViewBindings.findChildViewById<NavigationRailView>(rootView, id) ?: return@run
                id = R.id.playerLayout
                val playerView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
                // The player layout gets its own nested binding, which can fail on views missing
                // inside it.
                val playerLayout = PlayerLayoutBinding.bind(playerView)
                id = R.id.snackbarAnchor
                val snackbarAnchor = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<OnePlatformToolbar>(rootView, id) ?: return@run
                id = R.id.topContainer
                val topContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
                return ActivityMainBinding(
                    drawerLayout, bottomNavigation, drawerLayout, insetsContainer, navHostFragment,
                    navigationRail, playerLayout, snackbarAnchor, toolbar, topContainer,
                )
            }
            // getResourceName gives the full name in package:id/name form, for example ending in
            // id/toolbar.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
