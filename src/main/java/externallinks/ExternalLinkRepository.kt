package externallinks

import app.buildinfo.HomeUrls
import app.version.createDefaultClient
import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import de.dorvonor.oneplatform.features.deeplink.remote.model.DeepLinkExternalDto
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.http.GET

/**
 * The app links that the home site publishes: its apple-app-site-association file, whose shape
 * [DeepLinkExternalDto] models (activitycontinuation, applinks with details of appID and
 * components keyed "/", "?" and "exclude"). [load] reads it from the home address with the given
 * client and JSON converter and keeps the components of every detail, in file order, which is the
 * order in which deeplink2.AppLinkResolver's rules are matched.
 */
class ExternalLinkRepository(
    okHttpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    homeUrls: HomeUrls,
) {
    private val api: ExternalLinkApi =
        okHttpClient.createDefaultClient(homeUrls.homeUrl.toString(), converterFactory)
            .create(ExternalLinkApi::class.java)

    /** Fetches the file; a failed call or an unreadable body throws to the caller. */
    suspend fun load(): AppLinkComponents {
        val dto = api.fetchAppLinks()
        return AppLinkComponents(dto.applinks?.details.orEmpty().flatMap { it.components })
    }
}

/** The home site's app-link association file. */
interface ExternalLinkApi {
    @GET(".well-known/apple-app-site-association")
    suspend fun fetchAppLinks(): DeepLinkExternalDto
}
