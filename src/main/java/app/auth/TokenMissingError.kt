package app.auth

/**
 * The failure AuthRepository answers without calling the server when nobody is signed in (the
 * session has no access token to send as the bearer token).
 */
class TokenMissingError : IllegalStateException("No access token: the user is not signed in")
