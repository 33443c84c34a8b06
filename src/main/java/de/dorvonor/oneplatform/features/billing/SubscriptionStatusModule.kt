/*
 * Registers the Koin definitions behind the subscription status screen: two singletons that are
 * also resolvable under interfaces, and a view model that asks for them through those interfaces.
 */
package de.dorvonor.oneplatform.features.billing

import app.data.repository.AppConfig
import app.data.repository.AppConfigImpl
import app.data.repository.ProfileDataSource
import app.data.repository.SubscriptionChecker
import app.data.repository.SubscriptionFlowSource
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import subscription.AccountSubscriptions
import subscription.StoreSubscriptionStatus
import subscription.SubscriptionViewModel

/**
 * The subscription status screen's view model: the account's subscriptions and the Play Store
 * status from the root module's BillingManager.
 */
val subscriptionStatusModule = module {
    // The same AccountSubscriptions instance answers a get<ProfileDataSource>() lookup.
    single { AccountSubscriptions(get()) } bind ProfileDataSource::class
    // One StoreSubscriptionStatus instance serves both SubscriptionFlowSource and
    // SubscriptionChecker lookups.
    single { StoreSubscriptionStatus(get()) } binds arrayOf(SubscriptionFlowSource::class, SubscriptionChecker::class)
    viewModel {
        // The AppConfig from Koin is cast to AppConfigImpl, so a different AppConfig
        // implementation makes this view model's creation throw ClassCastException.
        SubscriptionViewModel(
            get(), get(), get<SubscriptionFlowSource>(), get<SubscriptionChecker>(),
            get<AppConfig>() as AppConfigImpl, get(),
        )
    }
}
