/*
 * Error result for any other Throwable, with an optional response.
 */
package app.result2

import retrofit2.Response

data class UnknownError(
  override val error: Throwable,
  val response: Response<*>?
) : Result.Error {

  override val value: Any?
    get() = null
}
