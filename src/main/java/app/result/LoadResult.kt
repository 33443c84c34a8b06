package app.result

/**
 * A loaded value as the archive calendar's states carry it (app.archive.ArchiveStateWithDate): an
 * [ApiResult] (LoadingResult, SuccessResult or ErrorResult) whose data is a [T].
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias LoadResult<T> = ApiResult
