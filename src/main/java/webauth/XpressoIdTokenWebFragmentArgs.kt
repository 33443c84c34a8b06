package webauth

import android.os.Bundle
import androidx.navigation.NavArgs
import login.web.IdTokenWebFragmentArgs

/**
 * The Google id-token page's view of its navigation arguments (written by
 * ActionToLoginIdTokenWebFragment / IdTokenWebAction, read by [IdTokenWebFragmentArgs]): the ID
 * token to post to the SSO hub and the page to start at ([currentUri], none when the page posts
 * the token itself). The page's auth request is its own lazy value (WebFragmentInitializer 27).
 */
data class XpressoIdTokenWebFragmentArgs(
    val idToken: String?,
    val currentUri: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): XpressoIdTokenWebFragmentArgs =
            IdTokenWebFragmentArgs.fromBundle(bundle).let { XpressoIdTokenWebFragmentArgs(it.idToken, it.url) }
    }
}
