/*
 * Hosts the push-notification slide from the fragment_onboarding_push layout, bound through
 * PushBindingFunction. Entering the slide launches SetPushOptionCoroutine in the PushViewModel's
 * scope to mark the step as seen. onViewCreated fills in the description text. Continuing on
 * Android 13 and later requests POST_NOTIFICATIONS through a launcher whose result goes to
 * PushPermissionCallback.
 */
package app.onboarding2

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.onboarding.R
import de.dorvonor.oneplatform.features.onboarding.delegates.viewBinding
import kotlinx.coroutines.launch
import app.onboarding.OnboardingNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PushNotificationFragment : BaseOnboardingFragment(

    R.layout.fragment_onboarding_push,

), OnboardingNavigator {

    private val binding by viewBinding(

        PushBindingFunction.instance

    )

    /**
     * The view model is a Koin lookup on first access, done without locking. onEnter casts the
     * value to PushViewModel.
     */
    @JvmField
    val viewModel: Lazy<Any?> = lazy(

        LazyThreadSafetyMode.NONE,

        { getViewModel<PushViewModel>() },

    )

    /**
     * registerForActivityResult has to be called before the fragment is created, so it runs as a
     * field initializer rather than inside onContinue.
     */
    @JvmField
    val permissionLauncher = this.registerForActivityResult(

        androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),

        PushPermissionCallback(this),

    )

    override fun onEnter() {

        val value = viewModel.value as PushViewModel

        value.viewModelScope.launch(block = SetPushOptionCoroutine(value))

    }

    override fun onLeave() = Unit

    override fun getTitleResource() = R.string.onboarding_title_push

    override fun getSubtitleResource(): Int? = null

    override fun onContinue(): Boolean {

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On those
        // versions the request is launched and false is returned, while older versions return true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            permissionLauncher.launch(
                "android.permission.POST_NOTIFICATIONS",
            )

            return false

        }

        return true

    }

    override fun onViewCreated(

        view: View,

        savedInstanceState: Bundle?,

    ) {

        super.onViewCreated(
            view,
            savedInstanceState,
        )

        // binding is read after super.onViewCreated, when the fragment's view exists for the
        // delegate to bind.
        binding.textView.setText(
            getString(R.string.onboarding_push_description),
        )

    }

}
