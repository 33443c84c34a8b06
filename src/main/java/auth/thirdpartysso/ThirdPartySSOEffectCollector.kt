/*
 * Reacts to each ThirdPartySSOState it is given by driving ThirdPartySSOActivity. Initial turns
 * the activity's provider name into an event for the view model, and StartLoginProcess opens the
 * request URI. Success and Finished both close the activity, but only Success sets a result first.
 */
package auth.thirdpartysso

import android.app.Activity
import android.content.Intent
import app.auth3.SsoProvider
import timber.log.Timber
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity

class ThirdPartySSOEffectCollector(private val activity: ThirdPartySSOActivity) : suspend (ThirdPartySSOState) -> Unit {

    override suspend fun invoke(value: ThirdPartySSOState) {
        when(value){
            Initial -> {
                // valueOf throws IllegalArgumentException for an unknown name, which is logged and
                // mapped to null.
                val ssoProvider = try{
                    activity.ssoLazy.value.let{
                        SsoProvider.valueOf(it)
                    }
                }catch(exception: IllegalArgumentException){
                    Timber.e(exception, "No valid provider found for " + activity.ssoLazy.value)
                    null
                }
                val viewModel = activity.viewModelLazy.value as ThirdPartySSOViewModel;
                if(ssoProvider != null){
                    viewModel.sendEvent(ProviderSelected(ssoProvider))
                }else{
                    viewModel.sendEvent(ProviderUnavailable)
                }
            }
            is StartLoginProcess -> {
                Timber.i("Launch auth request " + value.requestUri);

                // The non-null assertion throws if the launcher lazy yields null.
                activity.launcherLazy.value!!
                        .launchUrl(activity, value.requestUri);
            }
            is Pending -> {
                // Nothing to do while pending
            }
            is Success -> {
                // Returns the account and the provider name under the keys that
                // ThirdPartySSOContract.parseResult reads.
                activity.setResult(Activity.RESULT_OK, Intent()
                        .putExtra("RND_ACCOUNT_EXTRA", value.account)
                        .putExtra(
                                "THIRD_PARTY_SSO_PROVIDER_KEY",
                                activity.ssoLazy.value))
                activity.finish()
            }
            Finished -> {
                // Finishes without setting a result, so the caller gets no account.
                activity.finish()
            }
        }
    }
}
