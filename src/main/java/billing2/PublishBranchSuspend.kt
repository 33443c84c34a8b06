/*
 * Reads the logged-in flag once from the view model's account repository and dispatches a
 * BillingDataUpdate for the given data, with 0 when logged in and 1 otherwise.
 */
package billing2

import app.auth2.AccountRepository2
import kotlinx.coroutines.flow.first

class PublishBranchSuspend(
  private val `$this`: BillingViewModel,
  private val `$data`: BillingData,
) {
  public suspend operator fun invoke() {
    val observeAccountActivity: AccountRepository2 = `$this`.`accountRepository`
    val firstAccountActivity: Boolean = observeAccountActivity.loggedIn.first()
    if (firstAccountActivity) {
      `$this`.`dispatch`(BillingDataUpdate(`$data`, 0))
    }
    else {
      `$this`.`dispatch`(BillingDataUpdate(`$data`, 1))
    }
  }
}
