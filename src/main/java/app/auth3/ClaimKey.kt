package app.auth3

/**
 * The access token claims AuthToken reads to fill AccountData: e-mail, given and family name and
 * the Piano user id. [claimName] is the claim's key in the token payload.
 */
enum class ClaimKey(val claimName: String) {
    MAIL("email"),
    GIVEN_NAME("given_name"),
    FAMILY_NAME("family_name"),
    PIANO_USER_ID("puid"),
}
