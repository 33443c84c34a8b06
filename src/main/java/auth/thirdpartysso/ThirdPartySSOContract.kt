/*
 * Launches ThirdPartySSOActivity for a chosen provider and turns its reply into a Result. The
 * provider travels as its enum name under a string key, and the activity echoes it back beside the
 * account. The result code is ignored.
 */
package auth.thirdpartysso

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.auth3.SsoProvider
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import androidx.activity.result.contract.ActivityResultContract

object ThirdPartySSOContract : ActivityResultContract<SsoProvider, Result>() {

    override fun createIntent(context: Context, input: SsoProvider): Intent {
        return Intent(context, ThirdPartySSOActivity::class.java)
                .putExtra("THIRD_PARTY_SSO_PROVIDER_KEY", input.name)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        val account = if(intent != null)
            if(Build.VERSION.SDK_INT >= 33)
                // API 33 has a typed lookup; older releases use the untyped one with a safe cast.
                intent.getParcelableExtra("RND_ACCOUNT_EXTRA", Account::class.java)
            else
                intent.getParcelableExtra<Parcelable>("RND_ACCOUNT_EXTRA") as? Account
        else
            null

        val stringExtra = intent?.getStringExtra("THIRD_PARTY_SSO_PROVIDER_KEY")
        val value = runCatching {
            // A missing extra becomes an empty name, which valueOf rejects, so the provider ends
            // up null.
            SsoProvider.valueOf(stringExtra ?: "")
        }.getOrNull()
        return Result(account, value)
    }
}
