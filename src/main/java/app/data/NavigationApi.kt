package app.data

import app.buildinfo.HomeUrls
import de.dorvonor.oneplatform.features.navigation.data.remote.Section
import navigation.section.SectionApi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The side navigation's feed service (SectionApi) on the home site: the outbound-feeds paths
 * resolve against [HomeUrls.homeUrl], over the shared HTTP client and the app's Json converter.
 */
class NavigationApi(
    httpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    homeUrls: HomeUrls,
) {
    val api: SectionApi = Retrofit.Builder()
        .baseUrl(homeUrls.homeUrl)
        .client(httpClient)
        .addConverterFactory(converterFactory)
        .build()
        .create(SectionApi::class.java)

    /** The sections of the side navigation [sideNavigationId] of the site [arcId]. */
    suspend fun fetchSections(arcId: String, sideNavigationId: String): List<Section> =
        api.getSections(arcId, sideNavigationId)
}
