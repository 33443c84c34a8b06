package de.dorvonor.oneplatform.features.dta.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.sections.SectionsFragment
import app.web.console.AuthService
import app.web.console.WebAppBridge
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import java.io.File
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import site.SiteServer
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.bindOwnServices

/**
 * The toolbar's DTA switch opens the digital daily edition at the first edition's page; the
 * page's edition switch and the edition sheet load another edition, its table of contents opens an
 * article, its own back button hides the toolbar's switch, a signed-out reader is offered the login
 * and the purchase, and a voucher the page accepted lifts the paywall.
 */
@RunWith(RobolectricTestRunner::class)
class DtaFragmentTest {
    private var services = emptyList<android.app.Service>()
    private val site = SiteServer(File("stubs/site/files"))

    @After
    fun stopServices() = services.forEach { it.onDestroy() }.also { site.close() }

    @Test
    fun dtaLoadsTheEditionSwitchesItAndOffersThePurchase() {
        // Nothing stored: the editions (city 11, county 22) come from the site's files.
        loadKoinModules(module { single { OkHttpClient.Builder().addInterceptor(site.interceptor).build() } })
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The toolbar's e-paper switch: its second option is the DTA.
        activity.getBinding().toolbar.ePaperSwitch.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.dta_fragment, activity.getNavController().currentDestination?.id)
        val dta = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<DtaFragment>().single()
        assertTrue(awaitMain { shadowOf(dta.webView).lastLoadedUrl == "https://www.sample-gazette.example/digital/11" })
        // The combined inputs (here the two editions) reach the state through StateChangeCollector.
        assertEquals(2, dta.viewModel.state.value.availableEditions)

        // The page switches to the county's edition.
        val bridge = WebAppBridge(GlobalContext.get().get<AuthService>())
        bridge.selectEdition("region-county")
        val countyPage = "https://www.sample-gazette.example/digital/22"
        awaitMain { shadowOf(dta.webView).lastLoadedUrl == countyPage }
        assertEquals(countyPage, shadowOf(dta.webView).lastLoadedUrl)

        // The page's "location" dialog is the edition sheet: choosing the city's edition loads it again.
        bridge.openDtaModal("{\"type\":\"location\"}")
        shadowOf(Looper.getMainLooper()).idle()
        tap(dta.childFragmentManager.fragments.filterIsInstance<app.digital.onboarding.DtaBottomSheet>().single().requireView(), "Stadt")
        awaitMain { shadowOf(dta.webView).lastLoadedUrl == "https://www.sample-gazette.example/digital/11" }
        assertEquals("https://www.sample-gazette.example/digital/11", shadowOf(dta.webView).lastLoadedUrl)
        Thread.sleep(1000) // one page dialog a second

        // The page's table of contents: its "content" dialog lists it, and an article opens in the page.
        bridge.syncDtaTableOfContentToApp(
            "[{\"sectionName\":\"Lokales\",\"sectionUrl\":\"$countyPage#lokales\"," +
                "\"articles\":[{\"articleUrl\":\"$countyPage#neue-bruecke\",\"articleHeadline\":\"Neue Brücke\"}]}]"
        )
        bridge.openDtaModal("{\"type\":\"content\"}")
        shadowOf(Looper.getMainLooper()).idle()
        val contents = dta.childFragmentManager.fragments.filterIsInstance<SectionsFragment>().single()
        tap(contents.requireView(), "Neue Brücke")
        assertEquals("$countyPage#neue-bruecke", shadowOf(dta.webView).lastLoadedUrl)

        // While the page shows a back button of its own, the toolbar's switch makes room for it.
        bridge.setBackButtonInfo("{\"backButtonTarget\":\"$countyPage\",\"hasBackButton\":true}")
        assertTrue(awaitMain { activity.getBinding().toolbar.ePaperSwitch.visibility == View.GONE })
        bridge.setBackButtonInfo("{\"hasBackButton\":false}")
        assertTrue(awaitMain { activity.getBinding().toolbar.ePaperSwitch.visibility == View.VISIBLE })

        // Signed out, the paywall offers the login; once the login is left without the digital
        // subscription, the no-subscription dialog (app://purchaseNoSubscription) follows.
        val nav = activity.getNavController()
        tap(dta.requireView(), activity.getString(R.string.dta_login))
        assertEquals(R.id.loginMethodFragment, nav.currentDestination?.id)
        nav.popBackStack()
        assertTrue(awaitMain { nav.currentDestination?.id == R.id.digitalPayNoSubscriptionDialog })
        // The paywall's other button opens the digital subscription's purchase sheet.
        nav.popBackStack()
        tap(dta.requireView(), activity.getString(R.string.more_to_dta))
        assertEquals(R.id.billingBottomSheet, nav.currentDestination?.id)
        nav.popBackStack()

        // The page accepted a voucher (the server checks it) and lifts its paywall.
        bridge.disablePaywall()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.dta_vcode_success_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(dta.viewModel.state.value.disablePaywall)

        // The switch's first option goes back to the e-paper.
        activity.getBinding().toolbar.ePaperSwitch.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaper_fragment, activity.getNavController().currentDestination?.id)
    }

    /** Taps the clickable Compose node under [view] that shows [label] (itself or in a child). */
    private fun tap(view: android.view.View, label: String) {
        fun shows(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        val node = awaitNode(view) { SemanticsActions.OnClick in it.config && (shows(it) || it.children.any(::shows)) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
