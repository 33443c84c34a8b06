/*
 * Creates the RadioSearchApi Retrofit client once, at construction, from the injected ApiConfig
 * and converter factory, and holds a fixed list with one language key.
 */
package podcast

import retrofit2.Converter
import network.ApiConfig
import network.lazyToRetrofit
import podcast.api.RadioSearchApi
import javax.inject.Inject

class LanguageRepository @Inject constructor(
    apiConfig: ApiConfig,
    dispatcherProvider: Converter.Factory
) : LanguageDataSource {

    companion object {
        val languages = listOf("LANGUAGE_GERMAN")
    }

    val api: RadioSearchApi

    init {
        val retrofit by lazy { apiConfig.lazyToRetrofit(dispatcherProvider) }
        api = retrofit.create(RadioSearchApi::class.java)
    }

}
