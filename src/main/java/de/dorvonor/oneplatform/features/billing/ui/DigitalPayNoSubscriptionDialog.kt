/*
 * Dialog whose whole view is a ComposeView that shows NoSubscriptionContent inside AppTheme, with
 * this dialog passed to the content.
 */
package de.dorvonor.oneplatform.features.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.DialogFragment
import billingsheet.NoSubscriptionContent
import compose.createComposeView
import lambdas.FragmentLazyInitializer
import theme.AppTheme

class DigitalPayNoSubscriptionDialog : DialogFragment() {
    /**
     * Created at most once, on first value access, by FragmentLazyInitializer with index 14.
     */
    val dependencyLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentLazyInitializer(this, 14))

    @Composable
    fun Content() {
        AppTheme {
            NoSubscriptionContent(this@DigitalPayNoSubscriptionDialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView(this) {
            Content()
        }
}
