package de.dorvonor.oneplatform.features.main.fragment

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/**
 * The personal page, the bottom navigation's "Meine Zeitung" item. Signed out, it stays and shows the home site's
 * personal page, which offers the login; signed in, it moves on to the tenant start page. The
 * signed-in case runs first: a reader signed in at the start must not end the process (the PUR
 * check after a login waits for the subscriptions instead of failing on a flow that ended).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MyTenantFragmentTest {
    private val personalPage = "https://www.sample-gazette.example/meine-zeitung/"
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    private fun openPersonalPage(): MainActivity {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.myTenantFragment
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun shownPage(activity: MainActivity): TopLevelWebFragment =
        activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as TopLevelWebFragment

    @Test
    fun a_signedInThePersonalPageJumpsToTheTenantStart() {
        AccountManager.get(RuntimeEnvironment.getApplication())
            .addAccountExplicitly(Account("leser@example.org", "OnePlatform"), null, null)

        val activity = openPersonalPage()

        assertEquals(R.id.webTenantStart, activity.getNavController().currentDestination?.id)
        assertEquals(personalPage, shadowOf(shownPage(activity).webView).lastLoadedUrl)
    }

    @Test
    fun b_signedOutThePersonalPageShowsItsLoginOffer() {
        val activity = openPersonalPage()

        assertEquals(R.id.myTenantFragment, activity.getNavController().currentDestination?.id)
        val page = shownPage(activity)
        assertEquals(MyTenantFragment::class.java, page.javaClass)
        assertEquals(personalPage, shadowOf(page.webView).lastLoadedUrl)
    }
}
