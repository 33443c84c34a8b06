package app.browser

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.RemoteException
import java.lang.ref.WeakReference
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

// kind 0 serves a CustomTabsManager. (Kind 1, the ads SDK's custom-tabs helper merged in by R8, is left out: that SDK is not in the build.)
class BrowserServiceConnection : CustomTabsServiceConnection {
    val target: Any
    val kind: Int

    constructor(manager: CustomTabsManager) : super() {
        kind = 0
        target = manager
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> (target as CustomTabsManager).session = null

        }
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        when (kind) {
            0 -> {
                // A RemoteException from E4 is ignored, and the session is stored anyway.
                try {
                    client.warmup(0L)
                } catch (_: RemoteException) {

                }
                (target as CustomTabsManager).session = client
            }

        }
    }
}
