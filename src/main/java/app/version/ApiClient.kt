/*
 * Builds the Retrofit OnboardingApi from an OkHttpClient and converter factory; VersionFetcher
 * calls this api to request the app config.
 */
package app.version

import retrofit2.Converter
import app.buildinfo.HomeUrls
import okhttp3.OkHttpClient

class ApiClient(
    apiConfig: OkHttpClient,
    dispatcherProvider: Converter.Factory,
    private val settings: HomeUrls,
) {

    val api: OnboardingApi

    init {
        val retrofit by lazy {
            apiConfig.createDefaultClient(dispatcherProvider = dispatcherProvider)
        }
        // Reading the lazy retrofit here builds the client at construction.
        api = retrofit.create(OnboardingApi::class.java)
    }

}
