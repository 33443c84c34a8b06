/*
 * Acts as a Function0 producer: kind 0 looks up DtaViewModel in the fragment's requireScope() with
 * null qualifier and parameters, and every other kind returns the fragment itself.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import di.requireScope
import viewmodel.DtaViewModel

internal class EpaperFragmentProvider (private val fragment: EpaperFragment, private val kind: Int): Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        0 -> {
            fragment.requireScope().get(null, null, DtaViewModel::class)
        }
        1 -> fragment
        2 -> fragment
        3 -> fragment
        else -> fragment

    }

}
