package consent.pur

import app.piano.Subscription
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in account's subscriptions, as CmpPurController2 watches them for a PUR
 * subscription; null while they are not known (signed out or not loaded yet).
 */
interface AccountProvider {
    fun subscriptions(): Flow<List<Subscription>?>
}
