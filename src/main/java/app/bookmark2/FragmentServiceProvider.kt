/*
 * Supplies a value on demand for the bookmark fragment: kind 0 resolves DeepLinks from Koin
 * through the fragment, and any other kind returns the fragment itself.
 */
package app.bookmark2

import app.core3.DeepLinks
import org.koin.android.ext.android.get
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment

class FragmentServiceProvider(
    private val kind: Int,
    private val fragment: BookmarkFragment
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment
                    .get<DeepLinks>()
            }

            else -> fragment
        }
    }
}
