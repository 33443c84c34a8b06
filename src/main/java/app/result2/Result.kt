package app.result2

import retrofit2.Response

/**
 * The outcome of a Retrofit call made through ResultCall: [S] is the success body type and [E]
 * the error body type. Either a [Success] ([Result.Success]) or one of the errors
 * ([Result.Error], also a [FlowResult.Error]: ServerError, NetworkError, UnknownError,
 * Result.Failure).
 */
sealed interface ResultBase<out S, out E>

class FlowResult private constructor() {
    /**
     * A failed outcome: [error] is the failure when there is one (I/O or unknown errors), [value]
     * the error body a server sent (ServerError), if any.
     */
    sealed interface Error : ResultBase<Nothing, Nothing> {
        val error: Throwable?
        val value: Any?
    }
}

/**
 * A failed outcome; the app's error results implement it. `is Result` is "every outcome other
 * than Success". The nested types name both kinds of outcome as `Result.Success` and
 * `Result.Error`.
 */
sealed interface Result : FlowResult.Error {

    /** The successful outcome; the top-level [app.result2.Success] is its one implementation. */
    sealed interface Success<out S> : ResultBase<S, Nothing> {
        val body: S
        val response: Response<*>
    }

    /** Every failed outcome. */
    sealed interface Error : Result

    /**
     * A failure found before any request was sent (a missing token, …); [response] is null
     * then.
     */
    data class Failure(
        override val error: Throwable,
        val response: Response<*>?
    ) : Error {
        override val value: Any?
            get() = null
    }
}
