/*
 * Talks to two Retrofit services that share one OkHttp client: a conversion service on a fixed
 * Piano EU host and a terms service on the app's home feed URL, both returning result wrappers
 * through the shared call adapter. Conversion and token lookups first read the current user token
 * from the cookie sync component. A conversion reply with a nonzero code is only logged, and the
 * result goes back to the caller unchanged.
 */
package piano

import api.ConversionApi
import api.UserTokenApi
import app.buildinfo.OutBoundFeedsUrl
import app.data.repository.CookieSync
import app.piano.serializers.PianoSerializers
import app.result2.ResultBase
import app.result2.Success
import app.result2.UnknownError
import de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult
import de.dorvonor.oneplatform.data.remote.piano.models.Fields
import kotlinx.serialization.json.Json
import timber.log.Timber
import network.ResultCallAdapterFactory
import network.ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import session.readUserToken

class PianoConversionClient(
    okHttpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    feedsUrl: OutBoundFeedsUrl,
    serializers: PianoSerializers,
    private val apiClient: CookieSync,
) {

    private val conversionApi: ConversionApi
    private val userTokenApi: UserTokenApi

    init {
        conversionApi = Retrofit.Builder().apply {
            baseUrl("https://api-eu.piano.io/")
            client(okHttpClient)
            addCallAdapterFactory(
                ResultCallAdapterFactory
            )
            // Retrofit asks converter factories in the order they are added, so this extra
            // converter gets the first chance at conversion bodies before the injected one.
            addConverterFactory(
                ConverterFactory()
            )
            addConverterFactory(converterFactory)
        }.build().create(ConversionApi::class.java)

        userTokenApi = Retrofit.Builder().apply {
            baseUrl(feedsUrl.homeUrl.homeUrl)
            client(okHttpClient)
            addCallAdapterFactory(
                ResultCallAdapterFactory
            )
            // The terms service gets only the injected converter.
            addConverterFactory(converterFactory)
        }.build().create(UserTokenApi::class.java)
    }

    suspend fun createExternalConversion(termId: String, userId: String, inAppPurchaseData: String): ResultBase<*, *> {
        val aid = "YOUR_PIANO_AID"
        Timber.d("pianoApi createExternalConversion")

        val json = Json {
            coerceInputValues = true
        }
        // get the data needed to authenticate the current user.
        val userToken = apiClient.readUserToken()

        // build the request body
        val fields = Fields(inAppPurchaseData)
        // The purchase data travels as a JSON string in the internalReference parameter.
        val fieldsEncodedString: String = json.encodeToString(
            Fields.serializer(),
            fields,
        )

        // A missing token is sent as an empty string instead of stopping early as getUserToken
        // does.
        val result = conversionApi.createConversion(
            aid = aid,
            termId = termId,
            userId = userId,
            internalReference = fieldsEncodedString,
            notifyPiano = true,
            userToken = userToken ?: ""
        )

        // Only a Success is checked; its body must then be an ExternalConversionResult or the cast
        // throws, and a nonzero code is logged without turning the result into an error.
        if (result is Success) {
            if ((result.body as ExternalConversionResult).code != 0) {
                Timber.e("pianoApi createExternalConversion Failed. Piano did not successfully confirm the buy abo process.")
                Timber.d("pianoApi.aid fields: $aid")
                Timber.d("pianoApi.termId fields: $termId")
                Timber.d("pianoApi.userId fields: $userId")
                Timber.e("pianoApi api response message: ${(result.body as ExternalConversionResult).message}")
                Timber.d("pianoApi full piano response: $result")
            }
        }
        return result
    }

    /** The Piano terms of the Play Store products, from the home site (a TermList on success). */
    suspend fun getTerms(): ResultBase<*, *> = userTokenApi.fetchTerms()

    /**
     * Returns an UnknownError without any request when no token is stored or it is blank.
     */
    suspend fun getUserToken(): ResultBase<*, *> {
        val userToken = apiClient.readUserToken()

        return if (userToken.isNullOrBlank()) {
            UnknownError(
                IllegalStateException("UserToken is null"),
                null,
            )
        } else {
            conversionApi.fetchUserToken(
                aid = "YOUR_PIANO_AID",
                id = userToken,
                notifyOptly = true,
            )
        }
    }
}
