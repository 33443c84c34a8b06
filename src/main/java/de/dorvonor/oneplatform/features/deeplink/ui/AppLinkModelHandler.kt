package de.dorvonor.oneplatform.features.deeplink.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Turns a link that DeepLinkActivity accepted into the intent that opens it inside the app: a VIEW
 * intent for the link, addressed to the activity that handles it (MainActivity for app:// links,
 * ThirdPartySSOActivity for the OAuth redirect).
 */
class AppLinkModelHandler {

    fun getIntentByUri(context: Context, activityClass: Class<out Activity>, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri, context, activityClass)
}
