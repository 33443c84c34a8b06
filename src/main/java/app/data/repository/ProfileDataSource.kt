package app.data.repository

import kotlinx.coroutines.flow.Flow
import subscription.SubscriptionInfo

/** The reader's subscriptions as the account reports them; null while they are not known. */
interface ProfileDataSource {
    fun observeSubscriptions(): Flow<List<SubscriptionInfo>?>
}
