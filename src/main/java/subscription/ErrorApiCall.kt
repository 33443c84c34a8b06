/*
 * The failing ApiCallResult, keeping whatever account data and subscriptions were available,
 * possibly null.
 */
package subscription

import de.dorvonor.oneplatform.core.authmanager.model.AccountData

data class ErrorApiCall(
    val accountData:AccountData?,
    val subscriptions:List<SubscriptionInfo>?
): ApiCallResult()
