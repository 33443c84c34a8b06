/*
 * Converts a network ResultBase into a RemoteResult tagged with remote origin. Success bodies pass
 * through the caller's mapper.
 */
package data.network

import app.result.DataOrigin
import app.result.ErrorResult
import app.result.RemoteResult
import app.result.SuccessResult
import app.result2.FlowResult
import app.result2.ResultBase
import app.result2.Success

internal object RemoteResultMapper {

    inline fun ResultBase<*, *>.toRemoteResult(
        crossinline mapper: (Any?) -> Any?
    ): RemoteResult = when (this) {
        is Success -> SuccessResult(
            DataOrigin.Remote,
            mapper(body)
        )

        is FlowResult.Error -> ErrorResult(
            exception = error ?: value.let {
                "Error during network response: ${it ?: "Body is NULL"}"
            }.let(::RuntimeException),
            origin = DataOrigin.Remote,
            null,
        )
    }

}
