package app.data

import app.buildinfo.HomeUrls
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
}
