/*
 * Error result wrapping an IOException; its value is always null.
 */
package app.result2

import java.io.IOException

data class NetworkError(
  override val error: IOException,
) : Result.Error {

  override val value: Any?
    get() = null
}
