package subscription

import app.data.repository.ProfileDataSource
import consent.pur.AccountProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The account's visible subscriptions as [SubscriptionInfo]s: the title, the store product if the
 * subscription was bought in the app (then it is an Android app subscription); null while the
 * account's subscriptions are not known.
 */
class AccountSubscriptions(private val accountProvider: AccountProvider) : ProfileDataSource {

    override fun observeSubscriptions(): Flow<List<SubscriptionInfo>?> =
        accountProvider.subscriptions().map { subscriptions ->
            subscriptions?.filter { it.visible }?.map {
                SubscriptionInfo(it.title, it.product?.products, it.product != null)
            }
        }
}
