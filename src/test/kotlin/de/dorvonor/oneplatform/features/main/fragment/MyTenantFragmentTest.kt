package de.dorvonor.oneplatform.features.main.fragment

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.oneplatform.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J08: the personal page. Signed out, it stays and shows the home site's personal page, which
 * offers the login; signed in, it moves on to the tenant start page.
 */
@RunWith(RobolectricTestRunner::class)
class MyTenantFragmentTest {

    private fun openPersonalPage(): NavHostFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment.create(R.xml.main_nav)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        navHost.navController.navigate(R.id.myTenantFragment)
        shadowOf(Looper.getMainLooper()).idle()
        return navHost
    }

    @Test
    fun signedInThePersonalPageJumpsToTheTenantStart() {
        AccountManager.get(RuntimeEnvironment.getApplication())
            .addAccountExplicitly(Account("leser@example.org", "OnePlatform"), null, null)
        shadowOf(Looper.getMainLooper()).idle()

        val navHost = openPersonalPage()

        assertEquals(R.id.webTenantStart, navHost.navController.currentDestination?.id)
        val page = navHost.childFragmentManager.primaryNavigationFragment as TopLevelWebFragment
        assertEquals("https://www.sample-gazette.example/meine-zeitung/", shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun signedOutThePersonalPageShowsItsLoginOffer() {
        val navHost = openPersonalPage()

        assertEquals(R.id.myTenantFragment, navHost.navController.currentDestination?.id)
        val page = navHost.childFragmentManager.primaryNavigationFragment as MyTenantFragment
        assertEquals("https://www.sample-gazette.example/meine-zeitung/", shadowOf(page.webView).lastLoadedUrl)
    }
}
