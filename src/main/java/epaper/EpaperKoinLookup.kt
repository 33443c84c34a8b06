/*
 * Resolves one dependency for EpaperWebFragment from the fragment's Koin scope on each call, with
 * the fixed index choosing the type: 0 view model, 1 DtaConfig, 2 DeepLinks, 3 AppSettings, 4
 * PermittedHosts, 5 DeepLinkRouter, and any other index the fragment itself.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package epaper

import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebFragment
import app.webview.serialization.PermittedHosts
import app.core3.DeepLinkRouter
import app.core3.DeepLinks
import links.DtaConfig
import org.koin.android.ext.android.getKoinScope
import pages.EpaperViewModel
import settings.AppSettings

/** Dependency lookups of [EpaperWebFragment]; [index] selects the dependency. */
class EpaperKoinLookup(
    private val fragment: EpaperWebFragment,
    private val index: Int,
) : () -> Any {
    /**
     * Nothing is cached; every call queries the scope again.
     */
    override fun invoke(): Any = when (index) {
        0 -> fragment.getKoinScope().get<EpaperViewModel>()
        1 -> fragment.getKoinScope().get<DtaConfig>()
        2 -> fragment.getKoinScope().get<DeepLinks>()
        3 -> fragment.getKoinScope().get<AppSettings>()
        4 -> fragment.getKoinScope().get<PermittedHosts>()
        5 -> fragment.getKoinScope().get<DeepLinkRouter>()
        else -> fragment
    }
}
