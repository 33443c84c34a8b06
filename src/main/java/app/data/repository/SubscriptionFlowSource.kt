package app.data.repository

import kotlinx.coroutines.flow.Flow

/** Whether the reader holds a paid subscription in the store. */
interface SubscriptionFlowSource : FlowFactory {
    fun observe(): Flow<Boolean>
}
