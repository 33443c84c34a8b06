package app.auth.login

import androidx.activity.result.ActivityResultCallback
import app.auth4.SetAccountEvent
import auth.thirdpartysso.Result

// Handler for the result of the third-party SSO flow
class AccountResultCallback(
    private val fragment: ThirdPartySSOFragment
) : ActivityResultCallback<Result> {
    private fun onAccountReturned(result: Result) {
        val account = result.account

        // Check if account selection was successful
        if (account != null) {
            fragment.authViewModel.handleEvent(SetAccountEvent(account))
        }
    }

    override fun onActivityResult(result: Result) {
        onAccountReturned(result)
    }
}
