package errors

/** Why a page could not be shown: no network, or the server failed. */
enum class ErrorType {
    OFFLINE,
    SERVER_ERROR,
}
