/*
 * Event carrying the account to set; prints as SetAccount(...).
 */
package app.auth4

import android.accounts.Account

data class SetAccountEvent(
  val account: Account
) : AuthEvent() {
  override fun toString() = "SetAccount(account=$account)"
}
