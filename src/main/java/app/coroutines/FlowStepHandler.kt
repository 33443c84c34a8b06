/*
 * Adapts one upstream flow to many different consumers: emit dispatches on type, from 0 to 28 plus
 * a fallback for any other number, and each branch casts value, param1 and param2 to the types
 * that branch expects. Most branches treat param1 as the downstream FlowCollector and emit a
 * mapped, filtered or combined form of the value. Other branches mutate the state object held in
 * param1 or launch a coroutine in the CoroutineScope held in param2. The handler keeps no state of
 * its own beyond its three fields, so any state lives in the objects passed in.
 */
package app.coroutines

import G0.s_2
import M.h0_2
import N3.B_2
import N3.C0_2
import N3.J_2
import N3.M0_2
import N3.R0_2
import N3.d
import W.A_2
import android.os.Build
import android.util.Log
import android.view.View
import appstate.AppState
import appstate.Ready
import b0.W_2
import content.ContentRepository
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.webview.model.WebsiteToAppData
import detail.DetailViewModel
import editions.DefaultEditionProvider
import epaperconfig.EditionConfig
import epapereditions.DefaultEditionSelector
import app.melvatra.t
import itemmapping.ItemMapper
import java.io.File
import java.util.ArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import listing.B0_2
import listing.ListingViewModel
import loading.LoaderRepositoryImpl
import loading.OptionalLoader
import mappers.RegionMapper
import mappers.SubscriptionTypeMapper
import outcome.Failure
import outcome.Labeled
import outcome.Outcome
import outcome.Success
import pagedcontent.h_2
import pagelist.PageInfo
import pagelist.PageItem
import pagelist.PageListViewModel
import pages.PageEntry
import selectionevents.SelectionEvent
import settings.SettingValue
import settings.SettingsKeys
import settings.SettingsRepository
import startup.StartupViewModelImpl
import startup.n_2
import app.piano.Subscription
import app.piano.SubscriptionType
import targets.ChangeTarget
import taskmodel.RunningTask
import taskmodel.TaskKey
import taskmodel.a_2
import tasks.TaskScheduler
import graphics.bridge.u_2
import v.w_2
import webviewsubscriptions.WebViewSubscriptionType
import webviewui.Q0_2
import webviewui.WebViewFragment
import webviewui.WebViewSession
import webviewui.WebViewViewModel

/**
 * The three fields are fixed at construction and have no meaning until a branch casts them, so a
 * handler built with the wrong pairing fails with ClassCastException on its first value, not at
 * construction.
 */
class FlowStepHandler(
    val param1: Any?,
    val type: Int,
    val param2: Any?,
) : FlowCollector<Any?> {
    /**
     * Runs on the collecting coroutine, so the upstream waits until the chosen branch returns;
     * branches that launch a coroutine return without waiting for it.
     */
    override suspend fun emit(value: Any?) {
        when (type) {
            0 ->
                run {
                    // The casts double as type checks: a mismatched value throws before onChange
                    // is reached.
                    value as Change
                    param1 as ChangeHandler
                    param2 as ChangeTarget
                    param1.onChange(param2, value)
                }

            1 ->
                run {
                    value as D.i_2
                    // The list is owned by the caller and shared across emissions, so membership
                    // built up by earlier values persists between calls.
                    param1 as ArrayList<Any?>
                    // A D.d_2 value is added as is; a D.e_2 value removes its field a, so removal
                    // needs that field to equal the object added earlier.
                    when (value) {
                        is D.d_2 -> param1.add(value)
                        is D.e_2 -> param1.remove(value.a)
                        else -> Unit
                    }
                    (param2 as W_2).setValue(param1.isNotEmpty())
                }

            2 ->
                run {
                    value as Region?
                    param1 as FlowCollector<Any?>
                    // A null region passes straight through as null; the mapper cast is only
                    // reached for non-null regions.
                    param1.emit(
                        value?.let {
                            param2 as RegionMapper
                            // The DTO is built directly from the region's name, code and id, in
                            // that order.
                            RegionDTO(it.name, it.code, it.id)
                        },
                    )
                }

            3 ->
                run {
                    value as List<Subscription>?
                    param1 as FlowCollector<Any?>
                    // A null list is emitted as null, while a non-null list always yields a list,
                    // possibly empty.
                    param1.emit(
                        value?.mapNotNull { subscription ->
                            param2 as SubscriptionTypeMapper
                            // FREE maps to null and is dropped by mapNotNull, and any type not
                            // listed throws instead of being skipped; for example [PLUS, FREE,
                            // DIGITAL] becomes [PLUS, DIGITAL].
                            when (subscription.type) {
                                SubscriptionType.PLUS -> WebViewSubscriptionType.PLUS
                                SubscriptionType.FREE -> null
                                SubscriptionType.DIGITAL -> WebViewSubscriptionType.DIGITAL
                                SubscriptionType.NEWSLETTER_PLUS -> WebViewSubscriptionType.NEWSLETTER_PLUS
                                else -> throw UnsupportedOperationException(
                                    "Missing webView SubscriptionType implementation for ${subscription.type}",
                                )
                            }
                        },
                    )
                }

            4 ->
                run {
                    value as Outcome
                    param1 as FlowCollector<Any?>
                    val edition: SelectableEdition?
                    if (value is Failure) {
                        // A Failure is logged as a warning and downstream still gets a value,
                        // null, so collectors must treat null as no edition.
                        timber.log.Timber.w(value.error, "Failed to get the edition list")
                        edition = null
                    } else {
                        // Anything that is not a Success, or a Success with an empty list, also
                        // ends as null here.
                        edition = ((value as? Success)?.value as List<SelectableEdition>?)?.firstOrNull()
                        if (edition == null) {
                            // Only a found edition is saved; the null cases leave the edition
                            // store untouched.
                            timber.log.Timber.e("Edition List is empty. Could not get default edition")
                        } else {
                            timber.log.Timber.d("Get default edition: ${edition.name}")
                            (param2 as DefaultEditionProvider).editionStore.saveEdition(edition)
                        }
                    }
                    // The save above completes before the edition is emitted, so downstream reads
                    // see the stored edition.
                    param1.emit(edition)
                }

            5 ->
                run {
                    value as D.i_2
                    param1 as w_2<D.i_2>
                    // D.g_2, D.d_2 and D.l values go to a on param1; D.h_2, D.e_2, D.m_2 and D.k_2
                    // pass their field a to c.
                    when (value) {
                        is D.g_2, is D.d_2, is D.l -> param1.a(value)
                        is D.h_2 -> param1.c(value.a)
                        is D.e_2 -> param1.c(value.a)
                        is D.m_2 -> param1.c(value.a)
                        is D.k_2 -> param1.c(value.a)
                        else -> Unit
                    }
                    val state = param2 as h0_2
                    // Collects the flags of all interactions that are still active.
                    var flags = 0
                    // The loop reads only the first b entries of a.
                    for (index in 0 until param1.b) {
                        // Each kind sets its own bit, so the result is a bitmask; for example one
                        // D.d_2 and one D.l give 1 or 4, which is 5.
                        when (param1.a[index] as D.i_2) {
                            is D.g_2 -> flags = flags or 2
                            is D.d_2 -> flags = flags or 1
                            is D.l -> flags = flags or 4
                            else -> Unit
                        }
                    }
                    // The mask is rebuilt from scratch on every value, so a bit drops out as soon
                    // as no matching entry remains.
                    state.a.h(flags)
                }

            6 ->
                run {
                    // Delegates the whole step to a static helper on C0_2, passing value as its
                    // third argument.
                    C0_2.b(param1 as C0_2, param2 as J_2, value as B_2)
                }

            7 ->
                run {
                    value as N3.S
                    // The verbose log is written only when the Paging tag is enabled at VERBOSE
                    // level.
                    if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                        Log.v("Paging", "Collected $value", null)
                    }
                    param1 as O3.b_2
                    // withContext suspends until the block finishes, so the next upstream value is
                    // not taken until then.
                    withContext(
                        param1.a,
                        R0_2(value, param1, param2 as M0_2?, null) as suspend CoroutineScope.() -> Unit,
                    )
                }

            8 ->
                run {
                    value as N3.S
                    param1 as FlowCollector<Any?>
                    // Emits whatever a returns for the value given param2.
                    param1.emit(value.a(param2 as t))
                }

            9 ->
                run {
                    value as Boolean
                    param1 as FlowCollector<Any?>
                    // false emits null without calling the loader; true suspends on load and emits
                    // its result.
                    param1.emit(
                        if (!value) {
                            null
                        } else {
                            ((param2 as OptionalLoader).repository as LoaderRepositoryImpl).source.load()
                        },
                    )
                }

            10 ->
                run {
                    value as t0.f_2
                    param1 as y.d_2
                    // Only when both the current value from e() and the incoming one pass t0.g_2.c
                    // and t0.f_2.g gives them different results is the work handed to a coroutine
                    // in param2; otherwise f is called at once with a fresh t0.f_2.
                    if (t0.g_2.c((param1.e() as t0.f_2).a) && t0.g_2.c(value.a) &&
                        t0.f_2.g(
                            (param1.e() as t0.f_2).a,
                        ) != t0.f_2.g(value.a)
                    ) {
                        (param2 as CoroutineScope).launch(
                            block = Q.B_2(param1, value.a, null) as suspend CoroutineScope.() -> Unit,
                        )
                    } else {
                        param1.f(t0.f_2(value.a))
                    }
                }

            11 ->
                run {
                    // Values that are not instances of the class are dropped; null is never an
                    // instance, so it is dropped too.
                    if ((param2 as KClass<*>).isInstance(value)) {
                        (param1 as FlowCollector<Any?>).emit(value)
                    }
                }

            12 ->
                run {
                    param1 as FlowCollector<Any?>
                    (param2 as suspend (Any?) -> Unit).invoke(value)
                    param1.emit(value)
                }

            13 ->
                run {
                    value as D.i_2
                    param1 as W.a_2
                    if (value is D.l) {
                        // h is created from g on first use and cached, so later D.l values reuse
                        // the same container.
                        val rippleContainer =
                            param1.h ?: A_2.a(param1.g).also {
                                param1.h = it
                            }
                        rippleContainer.a(param1).let {
                            // The object returned by a is started with the value and the current
                            // state of e and f, then stored in i, where later values can reach it.
                            it.b(value, param1.c, param1.k, param1.l, (param1.e.value as u_2).a, (param1.f.value as W.h_2).d, param1.m)
                            param1.i.setValue(it)
                        }
                    } else if (value is D.m_2) {
                        (param1.i.value as W.t?)?.d()
                    } else if (value is D.k_2) {
                        (param1.i.value as W.t?)?.d()
                    } else {
                        // Every other value goes to b together with the scope from param2.
                        param1.b.l(value, param2 as CoroutineScope)
                    }
                }

            14 ->
                run {
                    value as D.i_2
                    param1 as W.w_2
                    if (value is D.n_2) {
                        // D.n_2 values take one of two paths depending on v: I0 when it is set,
                        // otherwise a on w.
                        if (param1.v) {
                            param1.I0(value)
                        } else {
                            param1.w.a(value)
                        }
                    } else {
                        (
                            param1.s ?: s_2(param1.o, param1.r as () -> W.h_2).also {
                                M0.f_2.n(param1)
                                param1.s = it
                            }
                        ).l(value, param2 as CoroutineScope)
                    }
                }

            15 ->
                run {
                    value as c2.b_2
                    param2 as SettingsRepository
                    param1 as FlowCollector<Any?>
                    // The key's entry is cast to a nullable String, so a missing entry becomes a
                    // SettingValue wrapping null.
                    param1.emit(SettingValue(value.c(SettingsKeys.SELECTED_VALUE) as String?))
                }

            16 ->
                run {
                    param2 as WebViewFragment
                    param1 as FlowCollector<Any?>
                    // Ignores the value and looks the view up again on each emission;
                    // requireActivity throws if the fragment is not attached.
                    param1.emit(param2.requireActivity().findViewById<View>(R.id.nav_host_fragment))
                }

            17 ->
                run {
                    value as WebsiteToAppData
                    param2 as WebViewSession
                    param1 as FlowCollector<Any?>
                    // Pairs the fixed session with each incoming value, so every pair shares the
                    // same session.
                    param1.emit(Pair(param2, value))
                }

            18 ->
                run<Unit> {
                    value as List<*>
                    timber.log.Timber.d("refreshIfLoggedIn:webViewAttachEvent: subscriptions $value")
                    param1 as WebViewViewModel
                    timber.log.Timber.d("setRefreshState (set cookie and reload webView)")
                    (param2 as CoroutineScope).launch(block = Q0_2(param1, null) as suspend CoroutineScope.() -> Unit)
                }

            19 ->
                run {
                    value as M0_2<Any>
                    param2 as ListingViewModel
                    param1 as FlowCollector<Any?>
                    // The transform built from the view model is handed to d, and whatever d
                    // returns is emitted.
                    param1.emit(value.d(B0_2(param2, null) as suspend (Any) -> Any))
                }

            20 ->
                run {
                    // Emits a Boolean for every event, including repeated ones, so downstream sees
                    // both false and true.
                    val isSelected = (value as SelectionEvent).id == (param2 as DetailViewModel).selection.id
                    param1 as FlowCollector<Any?>
                    param1.emit(isSelected)
                }

            21 ->
                run {
                    value as List<PageEntry>
                    val pageItems =
                        value.map { entry ->
                            val pageList = param2 as PageListViewModel
                            // An entry without its own edition id falls back to the list's edition
                            // id and keeps its document title; an entry with its own id gets an
                            // empty title.
                            val editionId = entry.editionId ?: pageList.editionId
                            val title = if (entry.editionId == null) entry.document.title else ""
                            val date: LocalDate = pageList.date
                            val pageId = entry.document.id
                            // The id replaces the placeholder, so page 12 becomes 12.pdf and
                            // 12_thumbnail in the same edition directory for that date.
                            val pageDoc =
                                File(
                                    pageList.fileStorage.editionDirectory(editionId, date),
                                    "[pageDocIc].pdf".replace("[pageDocIc]", pageId.toString()),
                                )
                            val thumbnail =
                                File(
                                    pageList.fileStorage.editionDirectory(editionId, date),
                                    "[pageDocIc]_thumbnail".replace("[pageDocIc]", pageId.toString()),
                                )
                            PageItem(
                                pageId,
                                entry.download != null,
                                PageInfo(title, entry.document.number, pageDoc.toString(), thumbnail.toString()),
                            )
                        }
                    (param1 as FlowCollector<Any?>).emit(pageItems)
                }

            22 ->
                run {
                    value as List<TaskKey>
                    param1 as TaskScheduler
                    // Keys are first checked against runningTasks, and only then is anything
                    // launched.
                    val pendingKeys = ArrayList<TaskKey>(value.size)
                    for (index in value.indices) {
                        val key = value[index]
                        if (!param1.runningTasks.value.containsKey(key)) {
                            pendingKeys.add(key)
                        }
                    }
                    for (index in pendingKeys.indices) {
                        val key = pendingKeys[index]
                        val job =
                            (param2 as CoroutineScope).launch(
                                block = a_2(param1, key, null) as suspend CoroutineScope.() -> Unit,
                            )
                        // Each job is recorded under its key, so a key that is still running is
                        // skipped on later emissions.
                        param1.runningTasks.update { it + (key to RunningTask(job)) }
                    }
                }

            23 ->
                run {
                    value as EditionConfig
                    param2 as DefaultEditionSelector
                    param1 as FlowCollector<Any?>
                    // Prefers the first edition marked default, falls back to the first edition,
                    // and emits null for an empty list.
                    param1.emit(
                        value.editions.firstOrNull { editionDef: EditionDef -> editionDef.isDefault }
                            ?: value.editions.firstOrNull(),
                    )
                }

            24 ->
                run {
                    value as c2.b_2
                    param2 as c2.f_2
                    param1 as FlowCollector<Any?>
                    // Emits what c returns for the key held in param2.
                    param1.emit(value.c(param2))
                }

            25 ->
                run {
                    param1 as FlowCollector<Any?>
                    // Applies the function and forwards its result, including null.
                    param1.emit((param2 as (Any?) -> Any?).invoke(value))
                }

            26 ->
                run {
                    value as Boolean
                    param1 as FlowCollector<Any?>
                    // Same gating as the loader branch: false emits null and skips loadItems.
                    param1.emit(
                        if (!value) {
                            null
                        } else {
                            (param2 as ContentRepository).loadItems()
                        },
                    )
                }

            27 ->
                run {
                    value as M0_2<Any>
                    param2 as ItemMapper
                    param1 as FlowCollector<Any?>
                    // Like the listing branch, but the transform is built from the item mapper.
                    param1.emit(value.d(h_2(param2, null) as suspend (Any) -> Any))
                }

            28 ->
                run {
                    val label = param2 as String
                    param1 as FlowCollector<Any?>
                    // Wraps every value, null included, with the same fixed label.
                    param1.emit(Labeled(value, label))
                }

            else ->
                run {
                    value as AppState
                    timber.log.Timber.d("Collect state $value")
                    // Only Ready acts; every other state is just logged.
                    if (value == Ready) {
                        (param1 as MainActivity).let {
                            // 0 is the value of View.VISIBLE, so both views end up visible.
                            it.binding.contentContainer.visibility = 0
                            it.binding.bottomNavigation.visibility = View.VISIBLE
                        }
                        // The startup work is launched in param2 and not awaited, so emit returns
                        // right away.
                        val viewModel = (param1 as MainActivity).viewModel as StartupViewModelImpl
                        (param2 as CoroutineScope).launch(
                            block = n_2(viewModel, null) as suspend CoroutineScope.() -> Unit,
                        )
                    }
                }
        }
    }
}
