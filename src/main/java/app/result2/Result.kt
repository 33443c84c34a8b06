package app.result2

/**
 * The outcome of a Retrofit call made through ResultCall: [S] is the success body type and [E]
 * the error body type. Either a [Success] ([ApiResponse]) or one of the errors
 * ([FlowResult.Error]: ServerError, NetworkError, UnknownError).
 */
sealed interface ResultBase<out S, out E>

/** The successful outcome (see Success). */
sealed interface ApiResponse : ResultBase<Nothing, Nothing>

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

/** A failed outcome; the app's error results implement it. */
sealed interface Result : FlowResult.Error
