/*
 * Runs a request through a client, keeps a saved copy of the response and releases the live one
 * before returning it.
 */
package app.network.http

import io.ktor.client.HttpClient
import io.ktor.client.call.save
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.takeFrom
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.cancel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * Executes the request described by [requestBuilder] with [client].
 */
class HttpStatement(
    private val requestBuilder: HttpRequestBuilder,
    private val client: HttpClient
) {

  /**
   * Executes the request, saves the response body and releases the original response.
   */
  suspend fun execute(): HttpResponse {
    // Copying requestBuilder into a fresh builder leaves the stored request unchanged between
    // executions.
    val builder = HttpRequestBuilder()
    try {
      builder.takeFrom(requestBuilder)
      val call = client.execute(builder)
      // save() reads the body into memory, so the returned response stays readable after the
      // original is released.
      val response = call.save().response
      awaitAndRelease(call.response)
      return response
    } catch (cause: CancellationException) {
      throw Ne.a_2.a(cause)
    }
  }

  @OptIn(InternalAPI::class)
  suspend fun awaitAndRelease(response: HttpResponse) {
    // The response context must carry a CompletableJob.
    val job = response.coroutineContext[Job]!! as CompletableJob

    // The job is completed, the body channel is cancelled, and then join waits for the live
    // response's work to finish; errors from cancel are ignored.
    job.complete()

    try {
      response.rawContent.cancel()
    } catch (ignore: Throwable) {
    }

    job.join()
  }

  override fun toString(): String = "HttpStatement[${requestBuilder.url}]"
}
