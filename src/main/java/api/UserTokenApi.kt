package api

/**
 * The Piano user-token service on the home site's address (PianoConversionClient builds it next to
 * ConversionApi); the app calls none of its methods.
 */
interface UserTokenApi
