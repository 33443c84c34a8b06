/*
 * Dispatches on kind to one of 30 small actions on target. Values 0 to 28 each select a branch,
 * and any other value builds an OpenArticleAction. The actions format a date, build events or Koin
 * parameter holders, call view-model handlers, dismiss sheets, close a Koin scope or build a
 * serialization descriptor. Each branch casts target to the type it expects, so a kind paired with
 * the wrong target throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.epaper

import app.ui4.Article2
import app.article.ArticleBookmarkState
import app.data.query.BookmarkDao
import app.bookmark2.OpenArticleAction
import app.bookmark2.OpenArticleEvent
import app.content.EPaperEdition
import app.download.ui.ProgressState
import cards.EditionDefSelected
import cards.EpaperFragment2
import cards.SelectEpaperEditionDef
import app.ids.EditionDefId
import app.ids.EditionId
import app.ids.PageIndex
import app.lambdas.ObjectSupplier
import epaper.pages.OverviewEvent
import epaper.pages.Page2
import app.pages.PageSection
import app.melvatra.MelvaTraViewModel
import app.beltatec.PodcastItemClick
import app.podcastlist.PodcastListViewModel
import app.podcastlist.ReloadClicked
import app.podcast.search.ItemClicked
import app.podcast.search.ItemPlayRequested
import app.beltatec.BeltaTecViewModel
import app.podcast.search.RetryClicked
import app.consent.settings.InvokeAction
import app.profile.ProfileActionEvent
import app.profile.ProfileReload
import app.handlers.ProfileViewModel
import app.core3.DtaLinkType
import billing.SubscriptionInfo
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.util.SpBackPressOttDelegate
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.billing.ui.DigitalPayNoSubscriptionDialog
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase_Impl
import de.dorvonor.oneplatform.features.epaper.ui.bottomsheet.SelectEpaperAllEditionDefBottomSheet
import de.dorvonor.oneplatform.features.epaper.ui.bottomsheet.SelectEpaperSearchEditionDefBottomSheet
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDate

class EpaperActionLambda(private val kind: Int, private val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // A null edition or a null publicationDate gives null. Otherwise the pattern gives the
        // full weekday name, then a two-digit day and month and a four-digit year, using the
        // default locale.
        0 -> (target as EPaperEdition?)?.publicationDate?.toJavaLocalDate()?.format(DateTimeFormatter.ofPattern("EEEE dd.MM.yyyy"))
        1 -> NavigateToEditionEvent((target as DownloadEditionEvent).ePaperEdition)
        2 -> (target as EditionViewModel).handleEvent(EpaperEvent.LoadEditions)
        3 -> ArticleBookmarkState((target as Article2).isBookmarked)
        4 -> SpConsentLibImpl.k(target as SpBackPressOttDelegate)
        // first() throws on an empty fragment list, so requireNotNull only guards against a null
        // first element before the cast to j0_2.
        5 -> requireNotNull((target as SelectEpaperAllEditionDefBottomSheet).parentFragmentManager.fragments.first()) as androidx.lifecycle.j0_2
        6 -> (target as EpaperFragment2).dismiss()
        7 -> EditionDefSelected((target as SelectEpaperEditionDef).editionDef)
        8 -> requireNotNull((target as SelectEpaperSearchEditionDefBottomSheet).parentFragmentManager.fragments.first()) as androidx.lifecycle.j0_2
        9 -> (target as BillingBottomSheet).dismiss()
        // Offers of all subscriptions are joined into one list in subscription order; no
        // subscriptions gives an empty list.
        10 -> (target as SubscriptionInfo).subscriptions.flatMap { it.offers }
        11 -> {
            val dialog = target as DigitalPayNoSubscriptionDialog
            // The lazily loaded content is copied with only intention, isShareApp and isUpgrade
            // changed, and the copy goes to t after x is called.
            val navController = Mg.b_2.F(dialog)
            navController.x()
            navController.t(
                dialog.contentLazy.value.copy(
                    intention = DtaLinkType.DIGITAL,
                    isShareApp = true,
                    isUpgrade = false
                )
            )
            Unit
        }

        12 -> {
            val fragment = target as EpaperPagesFragment
            // The holder keeps the four values in this order, each id wrapped in its own type; the
            // java date is converted to a kotlinx LocalDate first.
            org.koin.core.parameter.ParametersHolder(
                arrayOf<Any?>(
                        EditionId(fragment.pagesViewModel.editionId),
                        EditionDefId(fragment.pagesViewModel.editionDefId),
                        fragment.pagesViewModel.editionDate.toKotlinLocalDate(),
                        PageIndex(fragment.pagesViewModel.lastVisitedPage)
                    ).toMutableList()
            )
        }

        13 -> (target as Page2).data
        14 -> target as OverviewEvent
        // True while isDownloading holds true, or while g() on progress is strictly between 0 and
        // 1. For example, 0.5 gives true, while 1.0 gives false unless a download is flagged.
        15 -> (target as ProgressState).let { it.isDownloading.value as Boolean || (it.progress.g() > 0f) && (it.progress.g() < 1f) }
        // A null section or null item list gives 2; otherwise the count of items.
        16 -> (target as PageSection?)?.items?.size ?: 2
        17 -> (target as ProfileViewModel).handleEvent(ProfileReload)
        18 -> InvokeAction((target as ProfileActionEvent).action)
        19 -> BookmarkDao(target as BookmarkDatabase_Impl)
        20 -> kotlin.jvm.internal.l.i(target as Array<Any?>)
        21 -> {
            val fragment = target as MelvaTraFragment
            // Parameters are the podcast id followed by the podcast item, both read from the
            // current view-model value.
            org.koin.core.parameter.ParametersHolder(
                arrayOf<Any?>(
                        fragment.viewModel.value.podcastId,
                        fragment.viewModel.value.podcastItem
                    ).toMutableList()
            )
        }

        22 -> (target as MelvaTraViewModel).updateState(ObjectSupplier(15))
        23 -> {
            // Scope close: tells and clears its callbacks, marks it closed and unregisters it
            val scope = target as org.koin.core.scope.Scope
            val koin = scope._koin
            val scopeId = scope.id
            koin.logger.debug("|- (-) Scope - id:'$scopeId'")
            val callbacks = scope._callbacks
            val callbackIterator = callbacks.iterator()
            // Each callback is told of the close in turn; one of another type throws before the
            // list is cleared.
            while (callbackIterator.hasNext()) {
                (callbackIterator.next() as Vg.a_2).onScopeClose(scope)
            }

            callbacks.clear()
            // The source value is cleared and the closed flag set only after every callback has
            // run.
            scope.sourceValue = null
            scope._closed = true
            val registry = koin.scopeRegistry
            val instanceRegistry = registry._koin.instanceRegistry
            // The registry's instance map is cast to ConcurrentHashMap, so any other map type
            // throws here. Only ScopedInstanceFactory entries drop their instance for this scope;
            // other factories are left untouched.
            val instances = (instanceRegistry.instances as ConcurrentHashMap<*, *>).values
            val scopedInstances = ArrayList<Any?>()
            for (instance in instances) {
                if (instance is org.koin.core.instance.ScopedInstanceFactory<*>) {
                    instance.drop(scope)
                }
            }
            val scopedIterator = scopedInstances.iterator()
            if (scopedIterator.hasNext()) {
                throw M.H_2.f(scopedIterator)
            }
            // The scope is removed from the registry by id as the last step, after its instances
            // were dropped.
            registry._scopes.remove(scopeId)
            Unit
        }

        24 -> (target as BeltaTecViewModel).handleEvent(RetryClicked)
        25 -> ItemClicked((target as ItemPlayRequested).item)
        26 -> {
            val serializer = target as kotlinx.serialization.PolymorphicSerializer<*>
            // The descriptor uses the fixed name "kotlinx.serialization.Polymorphic", the OPEN
            // kind and no type parameters. It is then wrapped in a ContextDescriptor bound to the
            // serializer's base class.
            val descriptor = Eg.d_2.x(
                "kotlinx.serialization.Polymorphic",
                kotlinx.serialization.descriptors.PolymorphicKind.OPEN,
                arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                hf.e_2(6, serializer)
            )
            kotlinx.serialization.descriptors.ContextDescriptor(descriptor, serializer.baseClass)
        }

        27 -> (target as PodcastListViewModel).handleEvent(ReloadClicked)
        28 -> PodcastItemClick(target as PodcastItem)

        else -> OpenArticleAction((target as OpenArticleEvent).url)

    }

}
