package app.web.console

import app.analytics2.JsonBundleMapper
import app.buildinfo.BuildInfo
import app.data.repository.CookieSync
import app.data2.ConsentStore
import app.products.ProductType
import de.dorvonor.oneplatform.features.webview.model.WebsiteToAppData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.Json

/**
 * What the page's JavaScript bridge ([WebAppBridge]) works with: the channel its events go to
 * (collected by the web fragment), the JSON reader for the page's payloads, the last data the page
 * synced, the analytics mapper for page tracking, the advertising id for the app metadata, the
 * session store for fresh access tokens and the signed-in reader's products (for the digital
 * edition's unlock hash).
 */
class AuthService(
    mapper: JsonBundleMapper,
    consents: ConsentStore,
    info: BuildInfo,
    cookies: CookieSync,
    deviceInfo: Any?,
    products: Flow<List<ProductType>?>,
) {
    val bundleMapper: JsonBundleMapper = mapper
    val consentStore: ConsentStore = consents
    val buildInfo: BuildInfo = info
    val cookieSync: CookieSync = cookies
    val deviceInfo: Any? = deviceInfo
    val products: Flow<List<ProductType>?> = products

    /** Page payloads may carry fields the app does not know. */
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /** Bridge events, in the order the page sent them; unbounded, so a JavaScript call never blocks. */
    val eventChannel: Channel<Any> = Channel(Channel.UNLIMITED)
    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()

    /** The last data the page synced through websiteToAppDataSync (null before the first sync). */
    val websiteDataSink: MutableStateFlow<WebsiteToAppData?> = MutableStateFlow(null)
    val websiteData: StateFlow<WebsiteToAppData?> get() = websiteDataSink
}

/** The Firebase Analytics instance the mapper was built with (its base logger's target). */
val JsonBundleMapper.analytics: Any?
    get() = target
