package app.version

import network.ResultCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** The API host of the app's backend; the same host app.buildinfo.HomeUrls builds its addresses on. */
const val DEFAULT_API_BASE_URL: String = "https://www.sample-gazette.example/"

/**
 * A Retrofit on this OkHttp client and [baseUrl], turning bodies with [dispatcherProvider] (the
 * JSON converter factory that Koin hands out); methods that answer `ResultBase<S, E>` (ApiClient's
 * OnboardingApi, ServiceHolder's ArchiveApi) get their success or error (a failed connection too)
 * through ResultCallAdapterFactory.
 */
fun OkHttpClient.createDefaultClient(
    baseUrl: String = DEFAULT_API_BASE_URL,
    dispatcherProvider: Converter.Factory,
): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(this)
    .addCallAdapterFactory(ResultCallAdapterFactory)
    .addConverterFactory(dispatcherProvider)
    .build()
