package de.dorvonor.oneplatform.features.billing

import app.billing2.BillingController
import billing2.BillingViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The purchase sheet's view model, on the root module's BillingManager and signed-in account. The
 * sheet's purchases reach the reader's account through BillingController (purchasesModule), which
 * is made with the first sheet: AppConfigBlock(2) makes it when Koin starts, but made there it
 * would build the HTTP clients of the account, the account server and Piano at the app's start.
 */
val billingModule = module {
    viewModel {
        get<BillingController>()
        BillingViewModel(get(), get())
    }
}
