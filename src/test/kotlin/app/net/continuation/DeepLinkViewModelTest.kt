package app.net.continuation

import android.net.Uri
import androidx.datastore.preferences.core.edit
import deeplink.cache.ExternalListStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * An https link is matched against the stored app links (apple-app-site-association
 * components): a path of an exclude rule opens outside the app, any other becomes an in-app
 * content link.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkViewModelTest {

    @Test
    fun excludedPathsOpenOutsideAndOthersInTheApp() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ExternalListStore>().dataStore.edit {
                it[ExternalListStore.externalListKey] =
                    """{"componentList":[{"/":"/abo/*","exclude":true},{"/":"/*"}]}"""
            }
            val viewModel = koin.get<DeepLinkViewModel>()
            val offer = Uri.parse("https://www.sample-gazette.example/abo/angebot")
            assertEquals(OpenDeepLinkExternal(offer), viewModel.resolveLink(offer))

            val article = Uri.parse("https://www.sample-gazette.example/region/artikel.html")
            val internal = viewModel.resolveLink(article) as OpenInternalIntent
            assertEquals("app", internal.link.scheme)
            assertEquals(article.toString(), internal.link.getQueryParameter("url"))
        }
    }
}
