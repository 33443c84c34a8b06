/*
 * Supplies one of two values on demand. Selector 0 looks up the CustomTabsManager in the
 * fragment's Koin scope on every call. Any other selector returns the fragment itself.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package epaper.pages

import app.browser.CustomTabsManager as AppSettings
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import org.koin.android.ext.android.getKoinScope

class PagesFragmentProvider(
    private val fragment: EpaperPagesFragment,
    private val selector: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.getKoinScope().get<AppSettings>()
            else -> fragment
        }
    }
}
