/*
 * Hosts a third-party sign-in round trip. On creation it collects the ThirdPartySSOViewModel's
 * stateFlow through ThirdPartySSOEffectCollector for as long as the lifecycle scope lives. On
 * every resume it passes the current intent's data URI, possibly null, to the view model as a
 * ResponseReceived event. onNewIntent swaps in the newest intent first, so a redirect delivered to
 * the running activity is the one the following resume reports.
 */
package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import de.dorvonor.oneplatform.features.auth.R
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import auth.thirdpartysso.ResponseReceived
import auth.thirdpartysso.ThirdPartySSODependencyProvider
import auth.thirdpartysso.ThirdPartySSOEffectCollector
import ssoflow.ThirdPartySSOLauncherProvider
import auth.thirdpartysso.ThirdPartySSOViewModel

class ThirdPartySSOActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_party_sso)

        val uiEvents = (viewModelLazy.value as ThirdPartySSOViewModel).stateFlow
        uiEvents.onEach(ThirdPartySSOEffectCollector(this)).launchIn(lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        (viewModelLazy.value as ThirdPartySSOViewModel).sendEvent(ResponseReceived(intent.data))
    }

    /**
     * NONE skips locking, so the view model must only be read from one thread, as the lifecycle
     * callbacks here are.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ThirdPartySSODependencyProvider(this, 1))

    val contentLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThirdPartySSODependencyProvider(this, 0))

    val resultLauncherLazy = lazy(ThirdPartySSOLauncherProvider(this, 0))

    val launcherLazy = lazy(ThirdPartySSOLauncherProvider(this, 1))

    /** The provider's name, as ThirdPartySSOContract puts it into the starting intent. */
    val ssoLazy = lazy { intent.getStringExtra("THIRD_PARTY_SSO_PROVIDER_KEY").orEmpty() }
}
