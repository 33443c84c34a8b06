/*
 * Fetches the advertising id on Dispatchers.Default, returning it only when limit-ad-tracking is
 * off.
 */
package app.data2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class ConsentStore(val context: Context) {

    suspend fun loadValue(): String? {
        val result = withContext(Dispatchers.Default) {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
        // Null info or limited tracking both give null.
        return result?.takeUnless { it.isLimitAdTrackingEnabled }?.id
    }
}
