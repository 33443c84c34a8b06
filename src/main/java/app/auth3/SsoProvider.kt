package app.auth3

/**
 * Third-party sign-in providers offered on the login and register screens. The sign-in runs on
 * the Xpresso SSO hub; auth.thirdpartysso.buildAuthorizationUri gives the hub's login page for a
 * provider.
 */
enum class SsoProvider {
    APPLE,
    GOOGLE,
}
