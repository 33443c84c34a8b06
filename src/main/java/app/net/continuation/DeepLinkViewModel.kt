/*
 * Decides whether an App Link opens inside the app: resolveLink returns an external request for
 * the first excluded rule whose path matches, and otherwise a content URI built from the whole
 * link.
 */
package app.net.continuation

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.core3.DeepLinks
import timber.log.Timber
import deeplink2.AppLinkResolver
import java.util.regex.Pattern

class DeepLinkViewModel(
    val repository: AppLinkResolver,
    val linkBuilder: DeepLinks
) : ViewModel() {

    suspend fun resolveLink(uri: Uri): BaseRequest {
        val rules = repository.resolve()
        rules.forEach { rule ->
            rule.path?.let { rulePath ->
                val rulePathPattern = Pattern.compile(rulePath.replace("*", ".*"))

                val isRulePathPatternNotEmpty = rulePathPattern.matcher(uri.path.toString()).matches()

                // Paths matched by an excluded rule are opened outside the app
                if (uri.path != null && isRulePathPatternNotEmpty && rule.exclude) {
                    Timber.d("Incoming link is external link")
                    return OpenDeepLinkExternal(uri)
                }
            }
        }
        return OpenInternalIntent(linkBuilder.buildContentUri(uri.toString(), null))
    }
}
