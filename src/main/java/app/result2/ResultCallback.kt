package app.result2

import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

/**
 * What [ResultCall.enqueue] hands to the backing call: every answer, a failure included, becomes
 * a [ResultBase] that reaches [callback] through onResponse as a successful Response, so the
 * caller never sees onFailure.
 */
class ResultCallback(
    private val call: ResultCall,
    private val callback: Callback<ResultBase<Any?, Any?>>,
) : Callback<Any?> {

    override fun onResponse(backing: Call<Any?>, response: Response<Any?>) {
        callback.onResponse(call, Response.success(response.toResult()))
    }

    override fun onFailure(backing: Call<Any?>, throwable: Throwable) {
        callback.onResponse(call, Response.success(throwable.toResult()))
    }

    /**
     * A 2xx answer is a [Success]; one without a body only when the call expects no body (Unit).
     * Any other answer is a [ServerError] with the error body read by the call's converter.
     */
    private fun Response<Any?>.toResult(): ResultBase<Any?, Any?> {
        if (!isSuccessful) return toServerError(this)
        val body = body()
        return when {
            body != null -> Success(body, this)
            call.successBodyType == Unit::class.java -> Success(Unit, this)
            else -> UnknownError(IllegalStateException("Response body is null"), this)
        }
    }

    /** No connection or a broken stream is a [NetworkError]; an HTTP error thrown by a converter a [ServerError]. */
    private fun Throwable.toResult(): ResultBase<Any?, Any?> = when (this) {
        is IOException -> NetworkError(this)
        is HttpException -> response()?.let { toServerError(it) } ?: UnknownError(this, null)
        else -> UnknownError(this, null)
    }

    /** An empty error body gives a null value; one the converter cannot read an [UnknownError]. */
    private fun toServerError(response: Response<*>): ResultBase<Any?, Any?> {
        val errorBody: ResponseBody? = response.errorBody()
        val value = if (errorBody == null || errorBody.contentLength() == 0L) {
            null
        } else {
            try {
                call.converter.convert(errorBody)
            } catch (e: Exception) {
                return UnknownError(e, response)
            }
        }
        return ServerError(value, response)
    }
}
