package data.network

import app.result.RemoteResult
import app.result2.ResultBase

/**
 * [RemoteResultMapper]'s mapping as a top-level function, under the parameter name the archive's
 * loader (app.archive.ArchiveStateLoader) calls it with: the success body goes through
 * [onActionClicked], an error becomes an ErrorResult.
 */
internal fun ResultBase<*, *>.toRemoteResult(onActionClicked: (Any?) -> Any?): RemoteResult =
    with(RemoteResultMapper) { toRemoteResult { body -> onActionClicked(body) } }
