package app.web

import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import android.view.Window
import android.webkit.WebResourceRequest
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.lambdas.ProgressChangedEvent
import app.lambdas.SuccessState
import app.lambdas.WebViewViewModel
import app.web.console.AppWebViewClient
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.fragment.SecondLevelWebFragment
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import visits.VisitCounter

/**
 * The main screen's start destination: the start web page shows the site's home page in its
 * WebView, shows it once loaded with the search item in the toolbar menu, and opens a link of the site as a second-level page, with the
 * definitions of the app's own Koin module; a page's download goes to the download manager.
 */
@RunWith(RobolectricTestRunner::class)
class StartWebPageTest {
    private val homeUrl = "https://www.sample-gazette.example/"

    @Test
    fun startPageLoadsTheHomePageAndOpensSiteLinksDeeper() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment.create(R.xml.main_nav)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val start = navHost.childFragmentManager.primaryNavigationFragment as StartWebFragment
        val viewModel: WebViewViewModel = start.getWebViewModel()
        assertEquals(homeUrl, shadowOf(start.webView).lastLoadedUrl)
        assertSame(start.binding.webViewFrame, start.webView.parent)
        assertTrue(start.binding.loadingFrame.isShown)

        viewModel.handleEvent(ProgressChangedEvent(100))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.currentState is SuccessState)
        assertTrue(start.binding.webViewFrame.isShown)

        // The loaded start page offers the search item in the toolbar menu.
        val menu = PopupMenu(activity, start.webView).menu
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
        val search = menu.findItem(R.id.menu_item_search)
        assertTrue(search.isVisible)
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, search))

        // A link of the site opens as a second-level page.
        val article = Uri.parse("https://www.sample-gazette.example/politik/artikel-1")
        val client = shadowOf(start.webView).webViewClient as AppWebViewClient
        assertTrue(client.shouldOverrideUrlLoading(start.webView, request(article)))
        shadowOf(Looper.getMainLooper()).idle()

        val second = navHost.childFragmentManager.primaryNavigationFragment as SecondLevelWebFragment
        assertEquals(R.id.secondLevelWebFragment, navHost.navController.currentDestination?.id)
        assertEquals(article.toString(), shadowOf(second.webView).lastLoadedUrl)
        assertEquals(1, org.koin.core.context.GlobalContext.get().get<VisitCounter>().count)

        // A file that the page offers goes to the system's download manager.
        shadowOf(second.webView).downloadListener.onDownloadStart("$homeUrl/epaper.pdf", "", "", "application/pdf", 1)
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount)
    }

    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl(): Uri = uri
        override fun isForMainFrame(): Boolean = true
        override fun isRedirect(): Boolean = false
        override fun hasGesture(): Boolean = true
        override fun getMethod(): String = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
