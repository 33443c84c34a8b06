/*
 * Bundles many small callbacks into one Function0 whose invoke branches on an integer kind, with
 * param and owner cast to whatever that branch expects. Kind 0 drives an HTTP/2 frame reader to
 * its end and then closes the session and the reader. Most other kinds build a Koin view model,
 * usually taking the ViewModelStore from the owner side and the creation extras and Koin scope
 * from a fragment in param. The remaining kinds hand owner, or a field of it, to a callback held
 * in param. The invoker keeps no state beyond its three constructor values, so every invoke
 * repeats its casts and lookups.
 */
package http2

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.login.FragmentProvider
import app.auth.login.ThirdPartySSOFragment
import app.auth4.AuthViewModel
import app.calendar.CalendarFragment
import app.calendar.EpaperPagesViewModel
import app.digital.onboarding.DtaBottomSheet
import app.digital.onboarding.DtaBottomSheetViewModel
import app.digital.onboarding.DtaServiceProvider
import app.digital.onboarding.DtaViewModel
import app.edition.entity.BookmarkedArticle
import app.epaper.EditionViewModel
import app.epaper.EpaperActionLambda
import app.epaper.EpaperFragmentProvider
import app.epaper.EpaperViewModel
import app.epaper.EpaperViewModel2
import app.epaper.HomeViewModel
import app.epaper.settings.EPaperPushViewModel
import app.epaper.settings.HomeRegionFragmentLookup
import app.epaper.settings.LazyFragmentSupplier
import app.epaper.settings.SettingsViewModel
import app.navigation.NavigationViewModel
import app.navigation.TabProviderLambda
import org.koin.viewmodel.resolveViewModel
import app.onboarding2.DependencyProvider
import app.onboarding2.HomeRegionFragment
import app.onboarding2.HomeRegionViewModel
import app.onboarding2.OnboardingFragment2
import app.onboarding2.OnboardingNavigator
import app.onboarding2.OnboardingStateHolder
import app.onboarding2.OnboardingViewModel
import app.onboarding2.PushNotificationFragment
import app.onboarding2.TooltipFragment
import org.koin.android.ext.android.getKoinScope
import app.settings.ui.StatusViewModel
import app.ui.ComponentProvider
import app.ui.lambdas.DependencyLicenses
import app.ui4.ArticleViewModel
import org.koin.core.parameter.ParametersDefinition
import aisummary.AiSummaryViewModel
import aisummary.ServiceResolver
import archive.ArchiveEntry
import cards.EpaperCardsViewModel
import cards.EpaperFragment2
import epaper.pages.CollapsiblePage
import login.web.BaseWebFragment
import login.web.LoginWebViewModel
import login.web.WebFragmentProvider
import de.dorvonor.oneplatform.features.aisummary.ui.AiSummaryBottomSheetDialog
import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleAssetActivity
import de.dorvonor.oneplatform.features.epaper.ui.bottomsheet.SelectEpaperAllEditionDefBottomSheet
import de.dorvonor.oneplatform.features.epaper.ui.bottomsheet.SelectEpaperSearchEditionDefBottomSheet
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.DeleteEPaperFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsHomeRegionFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationFragment
import util.Util
import java.io.IOException

/**
 * The three values are fixed at construction, and kind alone decides how param and owner are read.
 * A caller must pair them with the types that kind's branch casts to, or invoke fails with a
 * ClassCastException. Any kind outside 0 to 28, negative values included, falls through to the
 * last branch.
 */
class ActionInvoker(
    val param: Any?,
    val kind: Int,
    val owner: Any?
) : Function0<Any?> {

    /**
     * Shortcut for the frame-reading job: it fixes kind 0, so invoke treats owner as the session
     * to close and param as the reader to drain.
     */
    constructor(owner: Http2Session, param: FrameReader) : this(
        param = param,
        kind = 0,
        owner = owner
    )
    /**
     * Returns Unit for kind 0 and for the callback kinds, and the resolved view model for the
     * others, so callers typed on Function0<Any?> must cast the result themselves.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Reads frames until the reader reports that no more frames follow.
                val session = owner as Http2Session
                val reader = param as FrameReader
                try {
                    // The first call passes true and must succeed. A false result throws an
                    // IOException here, which the catch just below handles like any read failure,
                    // so the session is closed with codes 2, 2.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // Later calls pass false. The loop has no body because all progress comes from
                    // the nextFrame call itself, which also receives this invoker as its second
                    // argument.
                    while (reader.nextFrame(false, this)) {
                    }
                } catch (e: IOException) {
                    // A read failure closes the session with codes 2, 2 and the cause, closes the
                    // reader without throwing, and returns normally, so the exception never
                    // reaches the caller.
                    session.close(2, 2, e)
                    Util.closeQuietly(reader)
                    return Unit
                } catch (e3: Throwable) {
                    // Any other throwable closes the session with codes 3, 3 and no cause, still
                    // closes the reader, and is then rethrown.
                    session.close(3, 3, null)
                    Util.closeQuietly(reader)
                    throw e3
                }
                // Reached only when nextFrame returns false after the preface succeeded; the
                // session is then closed with codes 1, 9. Each of the three exits closes the
                // reader exactly once.
                session.close(1, 9, null)
                Util.closeQuietly(reader)
                return Unit
            }
            1 -> {
                // Kinds 1 to 3, 5 to 13 and 21 to 24 share one pattern: the store comes from a
                // fragment reached through owner, while the extras and Koin scope come from the
                // fragment in param. Key, qualifier and parameters are all null, so repeated
                // invokes with the same store and scope get the instance already held in that
                // store rather than a new one.
                val backStackRecord =
                    (this.owner as TabProviderLambda).`$fragment`
                        .viewModelStore
                // This cast also pins which fragment type the kind serves, so a different fragment
                // in param throws before resolveViewModel runs.
                val fragmentContainer: Fragment = this.param as NavigationTabFragment

                val constraintsExt =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<NavigationViewModel>(
                    NavigationViewModel::class,
                    backStackRecord,
                    null,
                    constraintsExt,
                    null,
                    scope,
                    null
                )
            }
            2 -> {
                val backStackRecord2 =
                    (this.owner as ServiceResolver).`$dialog`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as AiSummaryBottomSheetDialog

                val constraintsExt2 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<AiSummaryViewModel>(
                    AiSummaryViewModel::class,
                    backStackRecord2,
                    null,
                    constraintsExt2,
                    null,
                    scope,
                    null
                )
            }
            3 -> {
                // Here the owner's `$this_componentStore` is cast to the same type as param, so
                // the store and the extras both come from a fragment of one type. Kinds 8, 9, 11,
                // 12, 13 and 27 follow this same shape.
                val backStackRecord3 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as DeleteEPaperFragment)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as DeleteEPaperFragment

                val constraintsExt3 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<StatusViewModel>(
                    StatusViewModel::class,
                    backStackRecord3,
                    null,
                    constraintsExt3,
                    null,
                    scope,
                    null
                )
            }
            4 -> {
                // A null licenseURL is skipped silently. The callback in owner runs only with a
                // non-null Uri, and both paths return Unit.
                val param = this.param as DependencyLicenses
                val uri = param.licenseURL
                if (uri != null) {
                    (this.owner as Function1<Uri?, Unit?>).invoke(uri)
                    return Unit
                }
                return Unit
            }
            5 -> {
                val backStackRecord4 =
                    (this.owner as HomeRegionFragmentLookup).`$fragment`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as SettingsHomeRegionFragment

                val constraintsExt4 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<SettingsViewModel>(
                    SettingsViewModel::class,
                    backStackRecord4,
                    null,
                    constraintsExt4,
                    null,
                    scope,
                    null
                )
            }
            6 -> {
                val backStackRecord5 =
                    (this.owner as LazyFragmentSupplier).`$fragment`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as SettingsNotificationFragment

                val constraintsExt5 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EPaperPushViewModel>(
                    EPaperPushViewModel::class,
                    backStackRecord5,
                    null,
                    constraintsExt5,
                    null,
                    scope,
                    null
                )
            }
            7 -> {
                val backStackRecord6 =
                    (this.owner as DtaServiceProvider).`$fragment`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as DtaFragment
                val constraintsExt6 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<DtaViewModel>(
                    DtaViewModel::class,
                    backStackRecord6,
                    null,
                    constraintsExt6,
                    null,
                    scope,
                    null
                )
            }
            8 -> {
                val backStackRecord7 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as DtaBottomSheet)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as DtaBottomSheet

                val constraintsExt7 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<DtaBottomSheetViewModel>(
                    DtaBottomSheetViewModel::class,
                    backStackRecord7,
                    null,
                    constraintsExt7,
                    null,
                    scope,
                    null
                )
            }
            9 -> {
                val backStackRecord8 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as OnboardingFragment2)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as OnboardingFragment2
                val constraintsExt8 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<OnboardingViewModel>(
                    OnboardingViewModel::class,
                    backStackRecord8,
                    null,
                    constraintsExt8,
                    null,
                    scope,
                    null
                )
            }
            10 -> {
                // OnboardingNavigator goes through the same view-model path, stored in the owner's
                // `$fragment` store and resolved with the TooltipFragment's extras and scope.
                val backStackRecord9 =
                    (this.owner as DependencyProvider).`$fragment`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as TooltipFragment

                val constraintsExt9 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<OnboardingNavigator>(
                    OnboardingNavigator::class,
                    backStackRecord9,
                    null,
                    constraintsExt9,
                    null,
                    scope,
                    null
                )
            }
            11 -> {
                val backStackRecord10 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as PushNotificationFragment)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as PushNotificationFragment
                val constraintsExt10 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<OnboardingStateHolder>(
                    OnboardingStateHolder::class,
                    backStackRecord10,
                    null,
                    constraintsExt10,
                    null,
                    scope,
                    null
                )
            }
            12 -> {
                val backStackRecord11 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as HomeRegionFragment)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as HomeRegionFragment
                val constraintsExt11 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<HomeRegionViewModel>(
                    HomeRegionViewModel::class,
                    backStackRecord11,
                    null,
                    constraintsExt11,
                    null,
                    scope,
                    null
                )
            }
            13 -> {
                val backStackRecord12 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as CalendarFragment)
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as CalendarFragment
                val constraintsExt12 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EpaperPagesViewModel>(
                    EpaperPagesViewModel::class,
                    backStackRecord12,
                    null,
                    constraintsExt12,
                    null,
                    scope,
                    null
                )
            }
            14 -> {
                // In this kind owner is the data and param the callback, the reverse of the
                // view-model kinds, where owner supplies the store.
                val archiveEntry = owner as ArchiveEntry
                (param as Function1<ArchiveEntry, Unit>).invoke(archiveEntry)
                return Unit
            }
            // A null owner fails the non-null Article cast before the callback runs, even though
            // the callback's parameter type admits null.
            15 -> {
                (this.param as Function1<Article?, Unit?>).invoke(this.owner as Article)
                return Unit
            }
            16 -> {
                // The provider in owner is called on every invoke, and its result must be a
                // ViewModelStoreOwner. The store therefore belongs to whatever object it returns
                // at that moment, which can differ from the ThirdPartySSOFragment that supplies
                // the extras and scope.
                val viewModelStore =
                    ((this.owner as FragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
                val fragmentContainer: Fragment = this.param as ThirdPartySSOFragment

                val constraintsExt13 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<AuthViewModel>(
                    AuthViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt13,
                    null,
                    scope,
                    null
                )
            }
            17 -> {
                // Resolves the same AuthViewModel class as kind 16, through a different provider
                // type and fragment type.
                val viewModelStore =
                    ((this.owner as WebFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
                val fragmentContainer: Fragment = this.param as BaseWebFragment

                val constraintsExt14 =
                    fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<AuthViewModel>(
                    AuthViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt14,
                    null,
                    scope,
                    null
                )
            }
            18 -> {
                // Unlike kind 17, which calls the provider, this kind reads its `$fragment` field
                // directly, so the two kinds need not draw on the same store from one owner.
                val viewModelStore = (this.owner as WebFragmentProvider).`$fragment`.viewModelStore
                val fragmentContainer: Fragment = this.param as BaseWebFragment
                val constraintsExt15 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<LoginWebViewModel>(
                    LoginWebViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt15,
                    null,
                    scope,
                    null
                )
            }
            19 -> {
                val bookmark = owner as BookmarkedArticle
                // Passes the article id, the page document id and the publication date, in that
                // order. Kind 20 passes only the id.
                val invoke = (param as Function3<Long?, Long?, Any?, Unit>)
                invoke.invoke(bookmark.editionArticle.id, bookmark.pageDocId, bookmark.publicationDate)
                return Unit
            }
            20 -> {
                val bookMark = owner as BookmarkedArticle
                (param as Function1<Long?, Unit?>).invoke(bookMark.editionArticle.id)
                return Unit
            }
            21 -> {
                // Kinds 21 to 24 all take the store from an EpaperFragmentProvider's `$fragment`.
                // For a given provider, the four view model classes they build therefore live side
                // by side in one store.
                val backStackRecord13 =
                    (this.owner as EpaperFragmentProvider).`$fragment`
                        .viewModelStore
                val fragmentContainer: Fragment = this.param as EpaperFragment
                val constraintsExt16 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EpaperViewModel>(
                    EpaperViewModel::class,
                    backStackRecord13,
                    null,
                    constraintsExt16,
                    null,
                    scope,
                    null
                )
            }
            22 -> {
                val viewModelStore = (this.owner as EpaperFragmentProvider).`$fragment`.viewModelStore
                val fragmentContainer: Fragment = this.param as EpaperFragment
                val constraintsExt17 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EditionViewModel>(
                    EditionViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt17,
                    null,
                    scope,
                    null
                )
            }
            23 -> {
                val viewModelStore = (this.owner as EpaperFragmentProvider).`$fragment`.viewModelStore
                val fragmentContainer: Fragment = this.param as EpaperFragment
                val constraintsExt18 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EpaperViewModel2>(
                    EpaperViewModel2::class,
                    viewModelStore,
                    null,
                    constraintsExt18,
                    null,
                    scope,
                    null
                )
            }
            24 -> {
                val viewModelStore = (this.owner as EpaperFragmentProvider).`$fragment`.viewModelStore
                val fragmentContainer: Fragment = this.param as EpaperFragment
                val constraintsExt18 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<HomeViewModel>(
                    HomeViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt18,
                    null,
                    scope,
                    null
                )
            }
            25 -> {
                // The activity supplies the store, the extras and the scope alike. This is the
                // only kind that forwards owner to Koin, as the parameters definition for
                // ArticleViewModel.
                val activity = this.param as ArticleAssetActivity
                val viewModelStore = activity.viewModelStore
                val constraintsExt19 = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                return resolveViewModel(
                    ArticleViewModel::class,
                    viewModelStore,
                    null,
                    constraintsExt19,
                    null,
                    scope,
                    this.owner as ParametersDefinition
                )
            }
            26 -> {
                // The bottom sheet gets its store by calling the lambda in owner. EditionViewModel
                // is also built by kind 22, and whether the two kinds get one instance depends on
                // the store this call returns.
                val backStackRecord14 =
                    ((this.owner as EpaperActionLambda).invoke() as ViewModelStoreOwner).viewModelStore
                val fragmentContainer: Fragment = this.param as SelectEpaperAllEditionDefBottomSheet
                val constraintsExt20 =
                    fragmentContainer.defaultViewModelCreationExtras

                val scope = fragmentContainer.getKoinScope()
                return resolveViewModel<EditionViewModel>(
                    EditionViewModel::class,
                    backStackRecord14,
                    null,
                    constraintsExt20,
                    null,
                    scope,
                    null
                )
            }
            27 -> {
                val backStackRecord15 =
                    ((this.owner as ComponentProvider).`$this_componentStore` as EpaperFragment2)
                        .viewModelStore

                val fragmentContainer: Fragment = this.param as EpaperFragment2
                val constraintsExt21 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()

                return resolveViewModel<EpaperCardsViewModel>(
                    EpaperCardsViewModel::class,
                    backStackRecord15,
                    null,
                    constraintsExt21,
                    null,
                    scope,
                    null
                )
            }
            28 -> {
                val backStackRecord15 =
                    ((this.owner as EpaperActionLambda).invoke() as ViewModelStoreOwner).viewModelStore
                // Builds EpaperViewModel2 like kind 23, but through the lambda in owner rather
                // than a `$fragment` field.
                val fragmentContainer: Fragment = this.param as SelectEpaperSearchEditionDefBottomSheet
                val constraintsExt22 = fragmentContainer.defaultViewModelCreationExtras
                val scope = fragmentContainer.getKoinScope()

                return resolveViewModel<EpaperViewModel2>(
                    EpaperViewModel2::class,
                    backStackRecord15,
                    null,
                    constraintsExt22,
                    null,
                    scope,
                    null
                )
            }
            else -> {
                // Catches every kind not listed above, so an unknown kind is treated as a
                // collapsible page and its pageDocId is forwarded to the callback in param.
                val pageDocId = (owner as CollapsiblePage).pageDocId
                (param as Function1<Long?, Unit>).invoke(pageDocId)
                return Unit
            }
        }
    }
}
