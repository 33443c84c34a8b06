package app.browser

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.RemoteException
import com.google.android.gms.internal.ads.Y6_2
import com.google.android.gms.internal.ads.ls
import java.lang.ref.WeakReference
import u.j_2
import u.l
import u.m_2
import b.b_2

// kind 0 serves a CustomTabsManager, kind 1 a weakly held Y6_2.
class BrowserServiceConnection : m_2 {
    val target: Any
    val kind: Int

    constructor(manager: CustomTabsManager) : super() {
        kind = 0
        target = manager
    }

    constructor(helper: Y6_2) : super() {
        kind = 1
        // Held weakly, so both callbacks return early once the helper has been collected.
        target = WeakReference<Y6_2?>(helper)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (kind) {
            0 -> (target as CustomTabsManager).session = null

            else -> {
                val helper: Y6_2 = ((target as WeakReference<*>).get() as Y6_2?) ?: return
                helper.b = null
                helper.a = null
            }
        }
    }

    override fun a(name: ComponentName, client: l) {
        when (kind) {
            0 -> {
                // A RemoteException from E4 is ignored, and the session is stored anyway.
                try {
                    (client.a as b_2).E4()
                } catch (_: RemoteException) {

                }
                (target as CustomTabsManager).session = client
            }

            else -> {
                val helper: Y6_2 = ((target as WeakReference<*>).get() as Y6_2?) ?: return
                helper.b = client
                try {
                    (client.a as b_2).E4()
                } catch (_: RemoteException) {
                }
                // With no pending request in d, connecting only records the client.
                val pending = helper.d ?: return
                val pendingOwner = pending.a as Y6_2
                val ownerClient = pendingOwner.b
                // A missing client clears a. An existing a is reused rather than created again.
                if (ownerClient == null) {
                    pendingOwner.a = null
                } else if (pendingOwner.a == null) {
                    pendingOwner.a = ownerClient.c(null)
                }
                val customTabsIntent = j_2(pendingOwner.a).a()
                val context = pending.b as Context
                customTabsIntent.a.setPackage(ls.o(context))
                customTabsIntent.a(context, pending.c as Uri)
                // The pending context must be an Activity, or this cast throws.
                val activity = context as Activity
                val ownerConnection = pendingOwner.c
                // After the launch, the owner unbinds and clears b, a and c.
                if (ownerConnection != null) {
                    activity.unbindService(ownerConnection)
                    pendingOwner.b = null
                    pendingOwner.a = null
                    pendingOwner.c = null
                }
            }
        }
    }
}
