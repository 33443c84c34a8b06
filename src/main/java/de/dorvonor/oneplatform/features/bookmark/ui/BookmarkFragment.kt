/*
 * Shows bookmarks in a Compose view driven by a Koin view model scoped to this fragment. A menu
 * and a BookmarkStateCollector are tied to the view's lifecycle, so both stop when the view is
 * destroyed, not when the fragment is. A restored article goes back through the view model as an
 * add event.
 */
package de.dorvonor.oneplatform.features.bookmark.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.bookmark2.BookmarkViewModel
import app.bookmark2.AddArticleEvent
import app.bookmark2.BookmarkStateCollector
import app.article2.Article
import app.core3.DeepLinks
import compose.createComposeView
import kotlinx.coroutines.launch
import app.digital.onboarding.FragmentMenuProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarkFragment : Fragment() {

    val viewModel: BookmarkViewModel by viewModel()

    /**
     * inject() returns a Lazy, so DeepLinks is resolved from Koin only when service is first read.
     */
    val lazyService: Lazy<DeepLinks> = inject()

    private val menuProvider = FragmentMenuProvider(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView(this) {
            BookmarkContentComposable(bookmarkViewModel = viewModel)
        }

    /**
     * The host activity must implement MenuHost or the cast throws. The menu shows from STARTED
     * and is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
        // The view model's effects are carried out until the view's lifecycle scope ends.
        viewLifecycleOwner.lifecycleScope.launch {
            BookmarkStateCollector(this@BookmarkFragment).collectState()
        }
    }

    /** The app's deep links, which open an article or the settings. */
    val service: DeepLinks
        get() = lazyService.value

    /** The undo of a deletion: saves [article] again. */
    fun onArticleRestored(article: Article) {
        viewModel.sendEvent(AddArticleEvent(article))
    }
}
