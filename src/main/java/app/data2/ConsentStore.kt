package app.data2

import Nf.E_2
import Nf.N_2
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class ConsentStore(val context: Context) {

    suspend fun loadValue(): String? {
        val result = E_2.K(N_2.a) {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
        // Null when no info is returned or the user limits ad tracking.
        return result?.takeUnless { it.isLimitAdTrackingEnabled }?.id
    }
}
