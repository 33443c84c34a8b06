/*
 * Exposes a ktor response backed either by streamed engine data or by a body that has already been
 * read fully, and serves both through rawContent.
 */
package app.network.http

import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.SavedHttpCall
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
class HttpResponseData : HttpResponse {
  // 0: backed by streamed response data, 1: backed by a saved body
  private val kind: Int
  override val call: HttpClientCall
  override val coroutineContext: CoroutineContext
  override val status: HttpStatusCode
  override val version: HttpProtocolVersion
  override val requestTime: GMTDate
  override val responseTime: GMTDate
  private val body: Any
  override val headers: Headers

  /**
   * Streamed form, which takes status, timing, headers and context from the engine's response
   * data.
   */
  constructor(call: HttpClientCall, container: io.ktor.client.request.HttpResponseData) : super() {
    kind = 0
    this.call = call
    coroutineContext = container.callContext
    status = container.statusCode
    version = container.version
    requestTime = container.requestTime
    responseTime = container.responseTime
    // A body of any other type becomes an empty channel, so kind 0 always holds a channel.
    body = container.body as? ByteReadChannel ?: ByteReadChannel.Empty
    headers = container.headers
  }

  /**
   * Saved form, which keeps the body as a byte array and copies its metadata from the original
   * response.
   */
  constructor(call: SavedHttpCall, body: ByteArray, response: HttpResponse) : super() {
    kind = 1
    this.call = call
    this.body = body
    status = response.status
    version = response.version
    requestTime = response.requestTime
    responseTime = response.responseTime
    headers = response.headers
    coroutineContext = response.coroutineContext
  }

  override val rawContent: ByteReadChannel
    get() = when (kind) {
      // The streamed form returns the same channel on every access, while the saved form wraps the
      // bytes in a new channel each time, so the saved body can be read repeatedly.
      0 -> body as ByteReadChannel
      else -> ByteReadChannel(body as ByteArray)
    }
}
