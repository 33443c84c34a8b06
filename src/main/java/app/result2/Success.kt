/*
 * Success result carrying the typed body and its Retrofit response.
 */
package app.result2

import retrofit2.Response

data class Success<out S>(
  override val body: S,
  override val response: Response<*>
) : Result.Success<S>
