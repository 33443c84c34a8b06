package app.result

/**
 * Where a result's data came from: the network or the local store/cache.
 */
enum class Origin {
    Remote,
    Local,
}

/**
 * A loading state, a success or an error, each carrying the data known so far and the [Origin]
 * it came from (see LoadingResult, SuccessResult, ErrorResult).
 */
sealed class ApiResult {
    abstract val `data`: Any?
}

/** The names under which some callers refer to [Origin] and [ApiResult]. */
typealias DataOrigin = Origin
typealias ErrorOrigin = Origin
typealias ResultSource = Origin
typealias RemoteResult = ApiResult
