/*
 * Each instance serves one role picked by ind, and the three constructor values change meaning
 * with it. In the view model branches, owner is the fragment that supplies creation extras and the
 * Koin scope, lock yields the fragment whose ViewModelStore holds the result, and kind is handed
 * to Koin as the parameters. The secondary constructor instead stores a paging source factory, a
 * fresh ReentrantLock and an empty list. createAndTrack then records each source it makes, and
 * disposeAll empties the list and invalidates what it held.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.epaper.settings

import androidx.paging.PagingSource
import app.callbacks.CaseDispatchLambda
import app.epaper.EpaperActionLambda
import app.lambdas.BaseWebFragment
import app.lambdas.FragmentAction
import app.lambdas.ServiceLocatorProvider
import app.lambdas.ViewStateHolder
import app.onboarding2.OnboardingFragment
import app.onboarding2.OnboardingSlideActions
import app.onboarding2.OnboardingViewModel2
import app.onboarding2.OnboardingViewModelFactory
import app.podcast.detail.EpisodeDetailAction
import app.podcast.detail.EpisodeDetailViewModel
import app.melvatra.MelvaTraViewModel
import app.ui.ComponentProvider
import app.ui4.ArticleAction
import app.ui4.ArticleDependencyProvider
import app.ui4.ArticlesViewModel
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationRegionFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment
import epaper.pages.ArticleListViewModel
import epaper.pages.CollapsiblePage
import epaper.pages.DialogFragmentAction
import epaper.pages.EpaperPagesSearchViewModel
import epaper.pages.EpaperPagesViewModel
import epaper.pages.PageArticle
import epaper.pages.PagesFragmentProvider
import epaper.pages.PagesOverviewDialogAction
import epaper.pages.PagesOverviewViewModel
import epaper.pages.SearchDialogAction
import java.util.concurrent.locks.ReentrantLock
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

// Shared lazy initializer: most kinds resolve a screen's view model through Koin,
// kind 2 creates paging sources and keeps track of them so they can be invalidated together
class ViewModelFactoryProvider(private val owner: Any, private val lock: Any, private var kind:Any, private val ind:Int) : () -> Any {
    /**
     * Builds the paging tracker with ind 2; kind starts as an empty list and is only ever
     * replaced, never changed in place.
     */
    constructor(owner: () -> PagingSource<*, *>):this(owner,ReentrantLock(),emptyList<PagingSource<*, *>>(),2)
    override fun invoke(): Any {
        // Each view model branch passes a null key and qualifier, so a later call on the same
        // store gets the instance already stored for that view model class rather than a new one.
        return when(ind){
            0->{
                // This branch and branches 6, 8, 10, 11 and the else branch reach the store owner
                // through ComponentProvider.owner, while the others use a fragment field of their
                // holder type.
                resolveViewModel(SelectHomeRegionViewModel::class,((lock as ComponentProvider).owner as SettingsNotificationRegionFragment).viewModelStore,
                    null,(owner as SettingsNotificationRegionFragment).defaultViewModelCreationExtras,null,(owner as SettingsNotificationRegionFragment).getKoinScope(),
                    kind as CaseDispatchLambda,)
            }
            1->{
                resolveViewModel(RegionSelectionViewModel::class,(lock as DtaBottomSheet).fragment.viewModelStore,
                    null,(owner as SettingsSelectHomeRegionFragment).defaultViewModelCreationExtras,null,(owner as SettingsSelectHomeRegionFragment).getKoinScope(),
                    kind as DtaState,)
            }
            2->{
                // Returns the newly created paging source after it has been recorded.
                createAndTrack()
            }
            3->{
                resolveViewModel(OnboardingViewModel2::class,(lock as OnboardingViewModelFactory).fragment.viewModelStore,
                    null,(owner as OnboardingFragment).defaultViewModelCreationExtras,null,(owner as OnboardingFragment).getKoinScope(),
                    kind as OnboardingSlideActions,)
            }
            4->{
                resolveViewModel(ViewStateHolder::class,(lock as ServiceLocatorProvider).fragment.viewModelStore,
                    null,(owner as BaseWebFragment).defaultViewModelCreationExtras,null,(owner as BaseWebFragment).getKoinScope(),
                    kind as FragmentAction,)
            }
            5->{
                resolveViewModel(ArticlesViewModel::class,(lock as ArticleDependencyProvider).fragment.viewModelStore,
                    null,(owner as ArticleFragment).defaultViewModelCreationExtras,null,(owner as ArticleFragment).getKoinScope(),
                    kind as ArticleAction,)
            }
            6->{
                resolveViewModel(EpisodeDetailViewModel::class,((lock as ComponentProvider).owner as EpisodeDetailBottomSheet).viewModelStore,
                    null,(owner as EpisodeDetailBottomSheet).defaultViewModelCreationExtras,null,(owner as EpisodeDetailBottomSheet).getKoinScope(),
                    kind as EpisodeDetailAction,)
            }
            7->{
                resolveViewModel(EpaperPagesViewModel::class,(lock as PagesFragmentProvider).fragment.viewModelStore,
                    null,(owner as EpaperPagesFragment).defaultViewModelCreationExtras,null,(owner as EpaperPagesFragment).getKoinScope(),
                    kind as EpaperActionLambda,)
            }
            8->{
                resolveViewModel(PagesOverviewViewModel::class,((lock as ComponentProvider).owner as EpaperPagesOverviewArticleListDialogFragment).viewModelStore,
                    null, (owner as EpaperPagesOverviewArticleListDialogFragment).defaultViewModelCreationExtras,null,(owner as EpaperPagesOverviewArticleListDialogFragment).getKoinScope(),
                    kind as DialogFragmentAction,)
            }
            // ind 9 resolves nothing: it calls the stored callback with the page's document id and
            // the article's id and returns Unit.
            9->{
                (owner as (Long?, Long?) -> Unit).invoke((lock as CollapsiblePage).pageDocId,(kind as PageArticle).articleId)
            }
            10->{
                resolveViewModel(ArticleListViewModel::class,((lock as ComponentProvider).owner as EpaperPagesOverviewDialogFragment).viewModelStore,
                    null, (owner as EpaperPagesOverviewDialogFragment).defaultViewModelCreationExtras,null,(owner as EpaperPagesOverviewDialogFragment).getKoinScope(),
                    kind as PagesOverviewDialogAction,)
            }
            11->{
                resolveViewModel(EpaperPagesSearchViewModel::class,((lock as ComponentProvider).owner as EpaperPagesSearchDialogFragment).viewModelStore,
                    null, (owner as EpaperPagesSearchDialogFragment).defaultViewModelCreationExtras,null,(owner as EpaperPagesSearchDialogFragment).getKoinScope(),
                    kind as SearchDialogAction,)
            }
            else ->{
                // Any ind above 11, or below 0, falls through to the MelvaTraViewModel branch.
                resolveViewModel(MelvaTraViewModel::class,((lock as ComponentProvider).owner as MelvaTraFragment).viewModelStore,
                    null, (owner as MelvaTraFragment).defaultViewModelCreationExtras,null,(owner as MelvaTraFragment).getKoinScope(),
                    kind as EpaperActionLambda,)
            }
        }
    }



    /**
     * Under the lock, takes the whole list and puts an empty one in its place, then invalidates
     * the taken sources after unlocking. Code run by invalidate therefore never waits on this
     * lock, and a source created meanwhile lands in the new list. Sources that are already invalid
     * are skipped. Example: with [a, b] tracked and b invalid, only a.invalidate() is called and
     * the list ends up empty.
     */
    fun disposeAll() {
        var field: ReentrantLock = lock as ReentrantLock
        val all: Any
        field.lock()
        try {
            all = kind
            kind = emptyList<PagingSource<*, *>>()
        } finally {
            field.unlock()
        }

        for (o in all as List<*>) {
            if (!(o as PagingSource<*, *>).invalid) {
                o.invalidate()
            }
        }
    }

    fun createAndTrack(): PagingSource<*, *> {

        // The factory runs before locking, so a slow factory does not hold up disposeAll. The plus
        // builds a new list, which keeps any list already taken by disposeAll from changing.
        // Example: [a] plus b gives a separate [a, b].
        val element = (owner as () -> PagingSource<*, *>).invoke()
        var field: ReentrantLock = lock as ReentrantLock
        field.lock()
        try {
            kind = (kind as Collection<PagingSource<*, *>>) + element
        } finally {
            field.unlock()
        }
        return element
    }

}
