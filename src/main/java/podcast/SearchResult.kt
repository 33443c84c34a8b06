package podcast

import app.result2.FlowResult
import app.result2.ResultBase
import app.result2.Success

/**
 * The radio search answer as the search paging source reads it: [Success] with the typed body the
 * service sent, or [Error] with the failure (null when the server answered with an error body).
 * [toSearchResult] makes it from what RadioSearchApi's ResultCall returns.
 */
sealed interface SearchResult<out T> {
    data class Success<out T>(val body: T) : SearchResult<T>

    data class Error(val error: Throwable?) : SearchResult<Nothing>
}

/** The typed search answer for a ResultCall outcome whose success body is a [T]. */
@Suppress("UNCHECKED_CAST")
fun <T> ResultBase<T, *>.toSearchResult(): SearchResult<T> = when (this) {
    is Success -> SearchResult.Success(body as T)
    is FlowResult.Error -> SearchResult.Error(error)
}
