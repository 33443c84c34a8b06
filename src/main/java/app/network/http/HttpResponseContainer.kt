/*
 * Pairs a response value with the ktor TypeInfo that describes its expected type.
 */
package app.network.http

import io.ktor.util.reflect.TypeInfo

data class HttpResponseContainer(
  val expectedType: TypeInfo,
  val response: Any
)
