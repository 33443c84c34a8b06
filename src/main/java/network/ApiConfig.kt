package network

import app.result2.ResultBase
import app.result2.NetworkError
import app.result2.ServerError
import app.result2.Success
import app.result2.UnknownError
import okhttp3.Request
import okio.Timeout
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * What the repositories build their Retrofit services from: the app's shared OkHttp client (the
 * Koin modules hand the repositories the OkHttpClient, e.g. `LanguageRepository(OkHttpClient,
 * Converter.Factory)`).
 */
typealias ApiConfig = OkHttpClient

/** The app's home host (as HomeUrls.buildHomeUrl builds it); the feeds paths are relative to it. */
const val HOME_BASE_URL = "https://www.sample-gazette.example/"

/**
 * A Retrofit on this client for [baseUrl], converting bodies with [converterFactory] and answering
 * `ResultBase<S, E>` methods through [ResultBaseCall].
 */
fun ApiConfig.lazyToRetrofit(converterFactory: Converter.Factory, baseUrl: String = HOME_BASE_URL): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(this)
        .addCallAdapterFactory(ResultCallAdapterFactory)
        .addConverterFactory(converterFactory)
        .build()

/**
 * Adapts `Call<ResultBase<S, E>>` (what a suspend method returning ResultBase asks for) to a
 * [ResultBaseCall]: the body is converted to S, an error body with the converter for E.
 */
object ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ResultBase::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any?>(null, errorType, annotations)
        return object : CallAdapter<Any?, Call<ResultBase<Any?, Any?>>> {
            override fun responseType(): Type = successType

            override fun adapt(call: Call<Any?>): Call<ResultBase<Any?, Any?>> = ResultBaseCall(call, errorConverter)
        }
    }
}

/**
 * A call that always succeeds at the Retrofit level and carries the outcome as a [ResultBase]:
 * [Success] for a 2xx answer, [ServerError] (with the error body converted when it can be) for
 * other codes, [NetworkError] for I/O failures and [UnknownError] for anything else.
 */
class ResultBaseCall(
    private val backingCall: Call<Any?>,
    private val errorConverter: Converter<ResponseBody, Any?>,
) : Call<ResultBase<Any?, Any?>> {

    override fun enqueue(callback: Callback<ResultBase<Any?, Any?>>) {
        backingCall.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                callback.onResponse(this@ResultBaseCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                val result = if (t is IOException) NetworkError(t) else UnknownError(t, null)
                callback.onResponse(this@ResultBaseCall, Response.success(result))
            }
        })
    }

    private fun toResult(response: Response<Any?>): ResultBase<Any?, Any?> {
        if (response.isSuccessful) return Success(response.body(), response)
        val errorBody = response.errorBody()
        val converted = try {
            errorBody?.takeIf { it.contentLength() != 0L }?.let { errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return ServerError(converted, response)
    }

    override fun execute(): Response<ResultBase<Any?, Any?>> =
        try {
            Response.success(toResult(backingCall.execute()))
        } catch (e: IOException) {
            Response.success(NetworkError(e))
        }

    override fun clone(): Call<ResultBase<Any?, Any?>> = ResultBaseCall(backingCall.clone(), errorConverter)

    override fun isExecuted(): Boolean = backingCall.isExecuted

    override fun cancel() = backingCall.cancel()

    override fun isCanceled(): Boolean = backingCall.isCanceled

    override fun request(): Request = backingCall.request()

    override fun timeout(): Timeout = backingCall.timeout()
}
