package de.dorvonor.oneplatform.features.billing

import billing2.BillingViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The purchase sheet's view model, on the root module's BillingManager and signed-in account. */
val billingModule = module {
    viewModel { BillingViewModel(get(), get()) }
}
