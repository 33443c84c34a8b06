@file:JvmName("StoreResults")

package app.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

/**
 * A store's responses as results: loading and errors carry the data of the result before, data
 * goes through [transform]; the cache and the source of truth count as local, the fetcher as
 * remote. A response of any other kind (no new data) emits nothing and forgets the data kept.
 */
fun <T> Flow<StoreReadResponse<T>>.toResults(transform: (T) -> Any?): Flow<ApiResult> = flow {
    var previousData: Any? = null
    collect { response ->
        val source = when (response.origin) {
            StoreReadResponseOrigin.Cache, StoreReadResponseOrigin.SourceOfTruth -> Origin.Local
            is StoreReadResponseOrigin.Fetcher -> Origin.Remote
            else -> throw NoWhenBranchMatchedException()
        }
        val result = when (response) {
            is StoreReadResponse.Loading -> LoadingResult(source, previousData)
            is StoreReadResponse.Data -> SuccessResult(source, transform(response.value))
            is StoreReadResponse.Error.Exception -> ErrorResult(response.error, source, previousData)
            else -> null
        }
        previousData = result?.data
        if (result != null) emit(result)
    }
}
