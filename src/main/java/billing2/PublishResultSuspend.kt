/*
 * Takes the first value of the account repository's logged-in flow and dispatches a
 * SubscriptionStatusUpdate carrying that flag and the view model.
 */
package billing2

import app.auth2.AccountRepository2
import kotlinx.coroutines.flow.first

class PublishResultSuspend(
  private val `$this`: BillingViewModel,
) {
  public suspend operator fun invoke() {
    val observeAccountActivity: AccountRepository2 = `$this`.`accountRepository`
    val firstAccountActivity: Boolean = observeAccountActivity.loggedIn.first()
    `$this`.`dispatch`(SubscriptionStatusUpdate(firstAccountActivity, `$this`))
  }
}
