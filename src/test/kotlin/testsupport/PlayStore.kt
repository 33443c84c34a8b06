package testsupport

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.android.vending.billing.InAppBillingService
import org.robolectric.Shadows.shadowOf

/**
 * Installs the Play Store's billing service (the stand-in [InAppBillingService], with no purchase)
 * so that Play Billing's BillingClient finds it and binding to it gives its binder, as on a device
 * with the Play Store.
 */
fun installPlayStore(app: Application) {
    InAppBillingService.clear()
    val component = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
    val packageManager = shadowOf(app.packageManager)
    packageManager.addServiceIfNotPresent(component)
    packageManager.addIntentFilterForService(component, IntentFilter(InAppBillingService.ACTION_BIND))
    val intent = Intent(InAppBillingService.ACTION_BIND).setPackage(InAppBillingService.PACKAGE).setComponent(component)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, InAppBillingService.binder)
}
