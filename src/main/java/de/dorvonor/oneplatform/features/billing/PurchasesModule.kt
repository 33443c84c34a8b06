package de.dorvonor.oneplatform.features.billing

import app.billing2.BillingController
import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The purchases' link to the reader (AppConfigBlock(2)): BillingController on the root module's
 * BillingManager, the signed-in account, the account server's entitlements and Piano, and the
 * worker that converts and acknowledges each purchase it hands on.
 */
val purchasesModule = module {
    single { BillingController(get(), get(), get(), get(), get(), get(Qualifiers.appScope)) }
    worker { AcknowledgePurchaseWorker(androidContext(), get(), get(), get()) }
}
