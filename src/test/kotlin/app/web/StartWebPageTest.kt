package app.web

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.JsonBundleMapper
import app.buildinfo.BuildInfo
import app.buildinfo.DebugInfo
import app.buildinfo.HomeUrls
import app.consent.ConsentManager
import app.data.repository.CookieSync
import app.data2.ConsentStore
import app.di4.ConsentProvider
import app.lambdas.ProgressChangedEvent
import app.lambdas.SuccessState
import app.lambdas.WebViewViewModel
import app.links.UserLogic
import app.refresh.PageRefresher
import app.tracking.StartMenuHandler
import app.tracking.TrackerImpl
import app.web.console.AppWebViewClient
import app.web.console.AuthService
import app.webview.serialization.PermittedHosts
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.fragment.SecondLevelWebFragment
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import de.dorvonor.oneplatform.features.main.fragment.StartWebViewModel
import de.dorvonor.oneplatform.util.SemVersion
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import visits.VisitCounter

/**
 * The main screen's start destination: the start web page shows the site's home page in its
 * WebView, shows it once loaded, and opens a link of the site as a second-level page.
 */
@RunWith(RobolectricTestRunner::class)
class StartWebPageTest {
    private val homeUrl = "https://www.sample-gazette.example/"

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startPageLoadsTheHomePageAndOpensSiteLinksDeeper() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(
            app,
            FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1")
                .setApiKey("test-key")
                .setProjectId("test-project")
                .build(),
        )
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        startKoin {
            androidContext(app)
            modules(
                module {
                    single { ConsentProvider(get()) }
                    single { HomeUrls(0L, null) }
                    single { BuildInfo(DebugInfo(), SemVersion()) }
                    single { PermittedHosts(get(), XpressoEndpoint("https://login.sample-gazette.example/")) }
                    single { PageRefresher() }
                    single { UserLogic() }
                    single { VisitCounter(get()) }
                    single { ConsentManager(scope, get()) }
                    single { TrackerImpl(FirebaseAnalytics.getInstance(get())) }
                    single { StartMenuHandler(get()) }
                    single {
                        AuthService(
                            JsonBundleMapper(scope, get()),
                            ConsentStore(get()),
                            get(),
                            object : CookieSync {
                                override suspend fun queryWithContinuation(): String? = null
                            },
                            null,
                            flowOf(null),
                        )
                    }
                    viewModel { params -> WebViewViewModel(params.get(), get(), get(), get()) }
                    viewModel { StartWebViewModel(get()) }
                },
            )
        }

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

        // A link of the site opens as a second-level page.
        val article = Uri.parse("https://www.sample-gazette.example/politik/artikel-1")
        val client = shadowOf(start.webView).webViewClient as AppWebViewClient
        assertTrue(client.shouldOverrideUrlLoading(start.webView, request(article)))
        shadowOf(Looper.getMainLooper()).idle()

        val second = navHost.childFragmentManager.primaryNavigationFragment as SecondLevelWebFragment
        assertEquals(R.id.secondLevelWebFragment, navHost.navController.currentDestination?.id)
        assertEquals(article.toString(), shadowOf(second.webView).lastLoadedUrl)
        assertEquals(1, org.koin.core.context.GlobalContext.get().get<VisitCounter>().count)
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
