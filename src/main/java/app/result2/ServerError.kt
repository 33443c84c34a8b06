/*
 * Error result holding a response body as its value. statusCode comes from the raw response and is
 * null when there is none.
 */
package app.result2

import retrofit2.Response

data class ServerError(
  val body: Any?,
  val response: Response<*>?,
) : Result.Error {

  val statusCode: Int? = response?.raw()?.code

  init {
    response?.raw()?.headers
  }

  override val value: Any?
    get() = body

  override val error: Throwable?
    get() = null
}
