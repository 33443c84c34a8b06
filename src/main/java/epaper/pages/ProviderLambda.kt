/*
 * Packs many small deferred calls into one class: a receiver, an integer kind and an argument are
 * captured, and invoke casts them back to the types that kind expects. Kinds 0 to 2 forward page
 * or article data to a callback and return Unit; kinds 3 to 9, 12 and every unmatched value
 * resolve a Koin view model against a particular ViewModelStore; kinds 10 and 11 fetch tasks from
 * the activity's Koin scope. A mismatched kind, receiver or argument fails at invoke time with a
 * ClassCastException, not at construction.
 */
package epaper.pages

import app.bookmark2.BookmarkViewModel
import app.bookmark2.FragmentServiceProvider
import app.bootstrap.BootstrapTask
import app.main.MainActivityTask
import app.main.flow.FragmentProvider
import app.main.flow.StartViewModel
import app.ui.ComponentProvider
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebFragment
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment
import epaper.EpaperFragmentProvider
import epaper.SectionViewModel
import homeregion.ui.HomeRegionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import podcast.categories.PodcastCategoriesViewModel
import podcast.list.PodcastListViewModel
import podcast.main.PodcastFragmentProvider
import podcast.main.BeltaTecViewModel
import podcast.overview.PodcastOverviewViewModel

/**
 * Shared function object: [kind] selects which deferred call [invoke] performs
 * with [receiver] and [argument].
 */
@OptIn(KoinInternalApi::class)
@Suppress("UNCHECKED_CAST")
class ProviderLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
) : () -> Any? {
    /**
     * Every cast is unchecked, so the caller must pair kind with matching receiver and argument
     * types; the explicit Unit returns let callback branches satisfy the Any? result.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 calls the receiver callback with the PageArticle argument as is.
            0 -> {
                (receiver as (PageArticle) -> Unit).invoke(argument as PageArticle)
                return Unit
            }
            // Kind 1 passes only the page's pageDocId on, not the whole Page.
            1 -> {
                val pageDocId: Long = (argument as Page).pageDocId
                (receiver as (Long) -> Unit).invoke(pageDocId)
                return Unit
            }
            // Kind 2 splits the link into pageDocId and articleId for a two-argument callback
            // whose parameters are both nullable.
            2 -> {
                val link = argument as ArticleLink
                val pageDocId = link.pageDocId
                val articleId = link.articleId
                (receiver as (Long?, Long?) -> Unit).invoke(pageDocId, articleId)
                return Unit
            }
            // Unlike kinds 4 to 6, both the store and the creation extras come from the activity,
            // so this view model outlives the fragment and is shared through the activity's store.
            3 -> {
                // view model shared with the hosting activity
                val activity = (argument as PodcastFragmentProvider).fragment.requireActivity()
                val viewModelStore = activity.viewModelStore
                val fragment = receiver as PodcastMainFragment
                val extras = activity.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(BeltaTecViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            // Kinds 4 to 6 scope their view models to the provider's fragment store but take
            // extras and the Koin scope from the receiver fragment; the two fragment references
            // are not checked to be the same object.
            4 -> {
                val viewModelStore = (argument as PodcastFragmentProvider).fragment.viewModelStore
                val fragment = receiver as PodcastMainFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(PodcastListViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            5 -> {
                val viewModelStore = (argument as PodcastFragmentProvider).fragment.viewModelStore
                val fragment = receiver as PodcastMainFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(PodcastCategoriesViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            6 -> {
                val viewModelStore = (argument as PodcastFragmentProvider).fragment.viewModelStore
                val fragment = receiver as PodcastMainFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(PodcastOverviewViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            // Kind 7 resolves SectionViewModel the same way, with an EpaperWebFragment receiver.
            7 -> {
                val viewModelStore = (argument as EpaperFragmentProvider).fragment.viewModelStore
                val fragment = receiver as EpaperWebFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(SectionViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            // Kind 8 resolves BookmarkViewModel in the store of the FragmentServiceProvider's
            // fragment.
            8 -> {
                val viewModelStore = (argument as FragmentServiceProvider).fragment.viewModelStore
                val fragment = receiver as BookmarkFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(BookmarkViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            // The ComponentProvider's component must itself be a ChangeHomeRegionBottomDialog, or
            // this cast throws.
            9 -> {
                val viewModelStore =
                    ((argument as ComponentProvider).component as ChangeHomeRegionBottomDialog).viewModelStore
                val fragment = receiver as ChangeHomeRegionBottomDialog
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(HomeRegionViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            // Kinds 10 and 11 expect a ParametersDefinition argument and pass it straight to the
            // Koin lookup, with no qualifier.
            10 -> return (receiver as MainActivity).getKoinScope()
                .get<BootstrapTask>(BootstrapTask::class, null, argument as ParametersDefinition)
            11 -> return (receiver as MainActivity).getKoinScope()
                .get<MainActivityTask>(MainActivityTask::class, null, argument as ParametersDefinition)
            // Kind 12 and the else branch both produce a StartViewModel, from a StartFragment or a
            // StartWebFragment receiver respectively.
            12 -> {
                val viewModelStore = ((argument as ComponentProvider).component as StartFragment).viewModelStore
                val fragment = receiver as StartFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(StartViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
            else -> {
                // Every other kind value, negatives included, lands here and expects a
                // FragmentProvider argument and a StartWebFragment receiver.
                val viewModelStore = (argument as FragmentProvider).fragment.viewModelStore
                val fragment = receiver as StartWebFragment
                val extras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                return resolveViewModel(StartViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
        }
    }
}
