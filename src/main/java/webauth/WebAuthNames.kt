package webauth

/**
 * The login web screens' base under the name the Google id-token page (XpressoIdTokenWebFragment)
 * uses; it is the login screens' own class.
 */
typealias BaseWebFragment = login.web.BaseWebFragment
