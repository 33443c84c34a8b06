/*
 * Packs fourteen lambda bodies into one function object. caseIndex picks the body, capturedC and
 * capturedB hold the two values that body closed over, and invoke receives a receiver or modifier
 * in p1, the composer in p2 and an Int bit mask in p3. Most bodies follow one shape: an early
 * branch on the bit mask and composer.x(), then a handler read back through composer.G() and
 * rebuilt only when its inputs report a change or the stored value is the k_2.a sentinel, then a
 * call into a view function with that handler. The roles of capturedC and capturedB differ per
 * case, so each case casts them to its own types, and a caseIndex that does not match the captured
 * values fails with a ClassCastException. Case 6 returns a computed modifier; every other body
 * returns Unit.
 */
package app.settings.ui

import E.A_2
import E.m_2
import F7.r_2
import F7.s_2
import N3.E_2
import R.I3_2
import R.J3_2
import R.K3_2
import R.Y_2
import V0.J_2
import actions.ClickActions
import androidx.lifecycle.d0_2
import b0.W_2
import b0.k_2
import b0.o_2
import b0.v_2
import callbacks.CallbackAdapter
import catalog.CatalogActions
import catalog.CatalogItem
import catalog.CatalogViewModel
import catalogviews.CatalogViews
import content.ContentState
import controls.SettingsControls
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter
import editions.EditionActions
import editions.EditionsUiState
import editions.EditionsViewModel
import editions.RetryAction
import editionviews.EditionViews
import handlers.DefaultHandlers
import inputs.InputFields
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import labels.TextContent
import navigation.ScreenActions
import options.ValueOptions
import preferences.PreferenceLambdas
import preferences.RegionSelection
import preferences.ScopedCallback
import preferences.SelectedRegion
import rows.PreferenceRows
import screens.ContentScreen
import screens.ContentScreenState
import search.SearchActions
import selection.OptionCallbacks
import spacing.PaddingSpec
import widgets.SelectionControls
import y.n_2

/**
 * Unchecked casts are suppressed because the captured values and the remembered handlers are cast
 * to generic function types such as (Any?) -> Any?, which cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
class ComposableContent(
    val capturedC: Any?,
    val caseIndex: Int,
    val capturedB: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Stores state as capturedC and the d0_2 value as capturedB, which is the reverse of the
     * parameter order. Cases 7 and 10 read a W_2 from capturedC and a view model from capturedB,
     * so they match this layout.
     */
    constructor(viewModel: d0_2, state: W_2, caseIndex: Int) : this(state, caseIndex, viewModel)

    // Each case index holds the body of a different composable lambda.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        // Builds an option selector followed by a caption. capturedC must be a W_2 and capturedB a
        // one-argument function, and both feed the remembered SelectionHandler.
        0 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            // The body runs unless the 0x11 bits of changed equal exactly 16 and composer.x()
            // returns true; in that case composer.L() runs instead. For example, changed = 16
            // gives 16 and 0x11 = 16, so composer.x() decides. changed = 17 gives 17, so the body
            // runs. Most cases below repeat this test.
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                // The option labels are rebuilt from ValueOptions.values on every run of the body,
                // one string per value in the same order.
                val options = ValueOptions.values.map { it.toString() }.toImmutableList()
                val label = SelectorLambdas.label
                val trailing = SelectorLambdas.trailing
                composer.R(-1120148680)
                val state = capturedC as W_2
                // composer.f is called on state and on onSelect separately, and the results are
                // joined with or rather than ||. Both calls are therefore made on every run, even
                // when the first already reports a change.
                val stateChanged = composer.f(state)
                val onSelect = capturedB as (Any?) -> Any?
                val invalid = stateChanged or composer.f(onSelect)
                var handler = composer.G()
                // The stored handler is replaced when either input changed or composer.G()
                // returned the k_2.a sentinel. Otherwise the SelectionHandler from an earlier run
                // is passed on, so the selector keeps the same callback object while state and
                // onSelect stay the same.
                if (invalid || handler === k_2.a) {
                    handler = SelectionHandler(state, 0, onSelect)
                    composer.b0(handler)
                }
                // Every composer.R call in this class is matched by composer.p(false) after the
                // handler is settled and before the view call. Keep each pair together when
                // editing.
                composer.p(false)
                SettingsControls.optionSelector(
                    label,
                    options,
                    null,
                    state,
                    null,
                    trailing,
                    0L,
                    handler as (Any?, Any?) -> Any?,
                    null,
                    composer,
                    196614,
                    340,
                )
                // The caption text and its color are looked up by numeric resource id through
                // s_2.a0 and Eg.d_2.C. The J_2 style sets only its fifth argument, from r_2.g
                // applied to another resource id; the rest are left at 0, 0L or null.
                val caption = s_2.a0(2132017874, composer)
                val captionModifier = androidx.compose.foundation.layout.a_2.j(n0.l.a, 16f, 8f)
                val captionStyle = J_2(
                    0L,
                    0L,
                    null,
                    null,
                    r_2.g(G4.f_2.g(2131296260, null, 0, 14)),
                    null,
                    0L,
                    null,
                    0,
                    0L,
                    16777183,
                )
                I3_2.b(
                    caption,
                    captionModifier,
                    Eg.d_2.C(2131100477, composer),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    captionStyle,
                    composer,
                    48,
                    0,
                    65528,
                )
            }
            Unit
        }

        1 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                composer.R(1418514272)
                // The options are checked with composer.h, while function values use composer.f.
                // optionList itself receives only nulls, false and the handler, so the options
                // reach it only through OptionCallbacks(options, onSelect, 0).
                val options = capturedC as ImmutableList<*>
                val optionsChanged = composer.h(options)
                val onSelect = capturedB as (Any?) -> Any?
                val invalid = optionsChanged or composer.f(onSelect)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = OptionCallbacks(options, onSelect, 0)
                    composer.b0(handler)
                }
                composer.p(false)
                SelectionControls.optionList(
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    handler as (Any?) -> Any?,
                    composer,
                    0,
                    255,
                )
            }
            Unit
        }

        2 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                // The label is the captured string wrapped in TextContent with 3 and passed
                // through j0.b_2.b under its own key. It is rebuilt on each run of the body.
                val content = j0.b_2.b(1280399003, TextContent(capturedB as String, 3), composer)
                composer.R(1573248487)
                val onClick = capturedC as () -> Any?
                val invalid = composer.f(onClick)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = ClickActions(3, onClick)
                    composer.b0(handler)
                }
                composer.p(false)
                Eg.l.n(
                    content,
                    handler as () -> Any?,
                    null,
                    null,
                    null,
                    PreferenceLambdas.trailingIcon,
                    false,
                    false,
                    composer,
                    196614,
                    220,
                )
            }
            Unit
        }

        3 -> {
            val composer = p2 as o_2
            // Builds a link button with no early branch. p3 is never read, so this body runs in
            // full on every invocation. Here capturedB is the callback and capturedC the text, the
            // reverse of case 2.
            composer.R(-691559816)
            val onOpen = capturedB as (Any?) -> Any?
            val openChanged = composer.f(onOpen)
            val text = capturedC as String
            // CallbackAdapter(onOpen, 8, text) holds both the callback and the text, so a change
            // in either one rebuilds it.
            val invalid = openChanged or composer.f(text)
            var handler = composer.G()
            if (invalid || handler === k_2.a) {
                handler = CallbackAdapter(onOpen, 8, text)
                composer.b0(handler)
            }
            composer.p(false)
            SettingsControls.linkButton(text, handler as () -> Any?, composer, 0)
            Unit
        }

        4 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                val regionState = capturedC as RegionSelection
                // hasRegion is true only for a SelectedRegion. Any other RegionSelection takes the
                // second title resource and the fallback summary.
                val hasRegion = regionState is SelectedRegion
                val title = s_2.a0(if (hasRegion) 2132017836 else 2132017843, composer)
                // A new ObjectRef is created on every run and handed to CallbackAdapter with 9.
                // The handler therefore sees the region set in the first branch, or null when none
                // was selected.
                val regionRef = Ref.ObjectRef<Region>()
                val summary: String
                if (hasRegion) {
                    composer.R(37272004)
                    val region = (regionState as SelectedRegion).region
                    regionRef.element = region
                    // The summary is formatted with region.name as its only argument.
                    summary = s_2.b0(2132017835, arrayOf<Any?>(region.name), composer)
                    composer.p(false)
                } else {
                    composer.R(37448084)
                    summary = s_2.a0(2132017838, composer)
                    composer.p(false)
                }
                // enabled mirrors hasRegion, because regionRef.element is set only inside the
                // first branch. The adapter is created directly in the argument list rather than
                // read back through composer.G(), so a new one is passed on each run.
                val enabled = regionRef.element != null
                PreferenceRows.clickableRow(
                    0,
                    4,
                    composer,
                    title,
                    summary,
                    null,
                    CallbackAdapter(capturedB as (Any?) -> Any?, 9, regionRef),
                    enabled,
                )
            }
            Unit
        }

        5 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                val section = capturedC as Section
                val title = section.title
                // The text style is field f of the J3_2 read through composer.k(K3_2.b). The color
                // is d() of the R.W_2 read through composer.k(Y_2.a).
                val textStyle = (composer.k(K3_2.b) as J3_2).f
                val textColor = (composer.k(Y_2.a) as R.W_2).d()
                val modifier = n0.l.a
                composer.R(537460336)
                val onSelect = capturedB as (Any?) -> Any?
                val invalid = composer.f(onSelect) or composer.h(section)
                var handler = composer.G()
                // The handler is rebuilt when composer.f reports a new onSelect or composer.h
                // reports a new section, since CallbackAdapter(onSelect, 14, section) holds both.
                if (invalid || handler === k_2.a) {
                    handler = CallbackAdapter(onSelect, 14, section)
                    composer.b0(handler)
                }
                composer.p(false)
                // The modifier is built from the inside out. The remembered handler goes into
                // androidx.compose.foundation.selection.b_2.b with false, that result gets c_2.b
                // with 1.0f, and the outer a_2.m gets 8f and 12f in its second and fourth
                // positions with 5 as its last argument.
                I3_2.b(
                    title,
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.b(
                            androidx.compose.foundation.selection.b_2.b(
                                modifier,
                                false,
                                handler as () -> Any?,
                            ),
                            1.0f,
                        ),
                        0.0f,
                        8f,
                        0.0f,
                        12f,
                        5,
                    ),
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65528,
                )
            }
            Unit
        }

        6 -> {
            val modifier = p1 as n0.o_2
            val composer = p2 as o_2
            composer.R(523570388)
            val spec = capturedC as PaddingSpec
            // This case returns a modifier instead of Unit, takes p1 as the incoming modifier and
            // has no early branch. spec.size and spec.padding are each passed to y.i_2.a with the
            // same capturedB n_2 and an empty label, giving two values read back through getValue.
            val animatedSize = y.i_2.a(spec.size, capturedB as n_2, "", composer, 384, 8)
            val animatedPadding = y.i_2.a(spec.padding, capturedB as n_2, "", composer, 384, 8)
            // The chain applies c_2.b with 1.0f, then c_2.o with n0.b_2.g, then a_2.g with the
            // padding's a field, then c_2.l with the size's a field, and appends .g(c_2.b) last.
            // Both getValue results are cast to i1.e_2.
            val result = androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.layout.c_2.o(
                        androidx.compose.foundation.layout.c_2.b(modifier, 1.0f),
                        n0.b_2.g,
                        false,
                        2,
                    ),
                    (animatedPadding.getValue() as i1.e_2).a,
                ),
                (animatedSize.getValue() as i1.e_2).a,
            ).g(androidx.compose.foundation.layout.c_2.b)
            // The bracket opened by composer.R(523570388) is closed before result is returned, so
            // returning the modifier does not skip the composer.p(false) call.
            composer.p(false)
            result
        }

        7 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                // The edition is read from the captured W_2 holding EditionsUiState on each run.
                val edition = ((capturedC as W_2).getValue() as EditionsUiState).edition
                // A null edition shows an empty title instead of failing.
                val title = edition?.title ?: ""
                composer.R(-993211065)
                val viewModel = capturedB as EditionsViewModel
                // EditionActions(2, viewModel) is rebuilt only when composer.h reports a different
                // viewModel.
                val invalid = composer.h(viewModel)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = EditionActions(2, viewModel)
                    composer.b0(handler)
                }
                composer.p(false)
                EditionViews.editionHeader(title, handler as () -> Any?, composer, 0)
            }
            Unit
        }

        8 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                // The error from the captured E_2 is logged through Timber.e with a fixed message.
                // This happens every time the body runs past the early branch, so each such run
                // writes one log entry.
                timber.log.Timber.e((capturedC as E_2).b, "Error refreshing editions")
                composer.R(-993190732)
                val items = capturedB as O3.c_2
                // RetryAction(items, 0) is kept for as long as composer.h reports items unchanged.
                val invalid = composer.h(items)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = RetryAction(items, 0)
                    composer.b0(handler)
                }
                composer.p(false)
                EditionViews.loadError(null, true, handler as () -> Any?, composer, 48, 1)
            }
            Unit
        }

        9 -> {
            val scope = p1 as E.z_2
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            // Cases 9 and 12 and the fallback first widen changed. When its 6 bits are 0, they OR
            // in 4 if composer.f(scope) is true and 2 otherwise, then compare the 0x13 bits
            // against 18. For example, changed = 16 with composer.f false gives 18, and 18 and
            // 0x13 = 18, so composer.x() decides. With composer.f true it gives 20, and 20 and
            // 0x13 = 16, so the body runs.
            if (((if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13) == 18 &&
                composer.x()
            ) {
                composer.L()
            } else {
                val item = capturedC as CatalogItem
                val halfWidth = item.halfWidth
                val maxWidth = scope.a()
                // Half-width items take half of scope.a(); for example, 360 becomes 180. The width
                // goes into c_2.l, and that result goes into a_2.i with 2f.
                val width = if (halfWidth) maxWidth / 2 else maxWidth
                val modifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.l(n0.l.a, width),
                    2f,
                )
                composer.R(-111234502)
                val onClick = capturedB as (Any?) -> Any?
                val invalid = composer.f(onClick) or composer.f(item)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = CatalogActions(onClick, 1, item)
                    composer.b0(handler)
                }
                composer.p(false)
                // The handler is attached through androidx.compose.foundation.a_2.e with false,
                // null and 7, wrapping the sized modifier.
                CatalogViews.item(
                    item,
                    androidx.compose.foundation.a_2.e(modifier, false, null, handler as () -> Any?, 7),
                    composer,
                    0,
                )
            }
            Unit
        }

        10 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                // The query is read from the captured W_2 on each run. The icon and hint come from
                // numeric resource ids.
                val query = (capturedC as W_2).getValue() as String
                val icon = Eg.l.O(2131231106, composer, 0)
                val hint = s_2.a0(2132017429, composer)
                val base = n0.l.a
                val fieldModifier = androidx.compose.foundation.layout.c_2.b(base, 1.0f)
                composer.R(1776541147)
                val viewModel = capturedB as CatalogViewModel
                val invalid = composer.h(viewModel)
                var handler = composer.G()
                // SearchActions(24, viewModel) is rebuilt only when composer.h reports a different
                // CatalogViewModel.
                if (invalid || handler === k_2.a) {
                    handler = SearchActions(24, viewModel)
                    composer.b0(handler)
                }
                composer.p(false)
                InputFields.searchField(
                    query,
                    handler as (Any?) -> Any?,
                    icon,
                    fieldModifier,
                    hint,
                    false,
                    null,
                    null,
                    composer,
                    3072,
                    224,
                )
                // After the field, E.e_2.b is called with c_2.c(base, 40f), built on the same base
                // modifier as the field.
                E.e_2.b(composer, androidx.compose.foundation.layout.c_2.c(base, 40f))
            }
            Unit
        }

        11 -> {
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.x()) {
                composer.L()
            } else {
                val remembered = composer.G()
                val empty = k_2.a
                // The value from composer.G() is used as it is unless it is the k_2.a sentinel. In
                // that case y.k_2.c builds one from b0.d_2.z(composer). Either way it is cast to
                // v_2, and its a field becomes coroutineScope.
                val coroutineScope =
                    ((if (remembered === empty) y.k_2.c(b0.d_2.z(composer), composer) else remembered) as v_2).a
                // Both labels are looked up on each run. selectedIndex below comes from
                // EpisodeFilter.entries, so label i is shown for entry i only while both keep the
                // same order.
                val options = listOf(s_2.a0(2132017812, composer), s_2.a0(2132017810, composer)).toImmutableList()
                val base = n0.l.a
                // The body now sets up its own node, which ends with composer.p(true). It first
                // captures the measure policy from A_2.a, the key composer.P, the value of
                // composer.m() and the modifier from n0.a_2.d. It then stores them through
                // b0.d_2.S against the M0.j_2 fields f, e and d.
                val measurePolicy = A_2.a(m_2.c, n0.b_2.m, composer, 0)
                val compositeKey = composer.P
                val locals = composer.m()
                val materialized = n0.a_2.d(composer, base)
                val factory = M0.j_2.b
                composer.V()
                // composer.O chooses between composer.l(factory) and composer.e0(). Exactly one of
                // them runs, right after composer.V() and before the b0.d_2.S calls.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, locals, M0.j_2.e)
                val setKeyHash = M0.j_2.g
                // qh.a_2.m runs when composer.O is true or when composer.G() returns something
                // other than compositeKey. It is passed the key and M0.j_2.g.
                if (composer.O || composer.G() != compositeKey) {
                    qh.a_2.m(compositeKey, composer, compositeKey, setKeyHash)
                }
                b0.d_2.S(composer, materialized, M0.j_2.d)
                val heading = s_2.a0(2132017795, composer)
                val headingStyle = (composer.k(K3_2.b) as J3_2).e
                val weight = a1.z_2.p
                I3_2.b(
                    heading,
                    androidx.compose.foundation.layout.c_2.b(base, 1.0f),
                    0L,
                    0L,
                    null,
                    weight,
                    null,
                    0L,
                    null,
                    g1.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    headingStyle,
                    composer,
                    196656,
                    0,
                    64988,
                )
                val entries = EpisodeFilter.entries
                // indexOf cannot return -1 here, because the cast rejects null and every
                // EpisodeFilter is in entries. selectedIndex therefore ranges from 0 to
                // entries.size - 1.
                val selectedIndex = entries.indexOf(capturedC as EpisodeFilter)
                val spacing = 16f
                // Two nested a_2.m calls place 16f first in the inner call and fourth in the outer
                // one, with final arguments 14 and 7.
                val selectorModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.m(base, spacing, 0.0f, 0.0f, 0.0f, 14),
                    0.0f,
                    0.0f,
                    0.0f,
                    spacing,
                    7,
                )
                composer.R(2095301480)
                val scopeChanged = composer.h(coroutineScope)
                val onSelect = capturedB as (Any?) -> Any?
                val invalid = scopeChanged or composer.f(onSelect)
                var handler = composer.G()
                // The check uses the sentinel kept from the first lookup.
                // ScopedCallback(coroutineScope, 22, onSelect) is rebuilt when composer.h reports
                // a new scope or composer.f reports a new onSelect.
                if (invalid || handler === empty) {
                    handler = ScopedCallback(coroutineScope, 22, onSelect)
                    composer.b0(handler)
                }
                composer.p(false)
                SelectionControls.segmentedChoice(
                    options,
                    selectorModifier,
                    selectedIndex,
                    handler as (Any?) -> Any?,
                    composer,
                    48,
                )
                // composer.p(true) is the closing call for the sequence opened with composer.V().
                // The heading and selector calls sit between them.
                composer.p(true)
            }
            Unit
        }

        12 -> {
            val scope = p1 as androidx.compose.foundation.lazy.a_2
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            // p1 is the lazy list scope here, and the early branch uses the same widened mask test
            // as case 9.
            if (((if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13) == 18 &&
                composer.x()
            ) {
                composer.L()
            } else {
                // The item modifier comes from a_2.a applied to the scope and a_2.c(scope). It
                // then goes through the same node sequence as case 11, ending with
                // composer.p(true) after the content.
                val itemModifier = androidx.compose.foundation.lazy.a_2.a(
                    scope,
                    androidx.compose.foundation.lazy.a_2.c(scope),
                )
                val measurePolicy = A_2.a(m_2.c, n0.b_2.m, composer, 0)
                val compositeKey = composer.P
                val locals = composer.m()
                val materialized = n0.a_2.d(composer, itemModifier)
                val factory = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                b0.d_2.S(composer, measurePolicy, M0.j_2.f)
                b0.d_2.S(composer, locals, M0.j_2.e)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != compositeKey) {
                    qh.a_2.m(compositeKey, composer, compositeKey, setKeyHash)
                }
                b0.d_2.S(composer, materialized, M0.j_2.d)
                composer.R(913103722)
                val onClick = capturedB as () -> Any?
                val invalid = composer.f(onClick)
                var handler = composer.G()
                if (invalid || handler === k_2.a) {
                    handler = ClickActions(28, onClick)
                    composer.b0(handler)
                }
                composer.p(false)
                // ClickActions(28, onClick) is rebuilt only when onClick changes. The ContentState
                // is passed straight through on every run.
                A1.f_2.k(null, capturedC as ContentState, handler as () -> Any?, composer, 0)
                composer.p(true)
            }
            Unit
        }

        else -> {
            // This is the fallback for every caseIndex outside 0 to 12, including negative values.
            // p1 is padding of type E.q0_2, applied to n0.l.a through a_2.h, and the early branch
            // uses the widened mask test.
            val padding = p1 as E.q0_2
            val composer = p2 as o_2
            val changed = (p3 as Number).toInt()
            if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 &&
                composer.x()
            ) {
                composer.L()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.h(n0.l.a, padding)
                composer.R(854847410)
                var handler = composer.G()
                // No input is compared here. DefaultHandlers(14) is created only when composer.G()
                // returns the sentinel, and the stored instance is reused after that.
                if (handler === k_2.a) {
                    handler = DefaultHandlers(14)
                    composer.b0(handler)
                }
                composer.p(false)
                // The screen receives the captured ContentScreenState and ScreenActions, the
                // padded modifier and the stored handler. Its other arguments are null or false.
                ContentScreen.show(
                    capturedC as ContentScreenState,
                    modifier,
                    false,
                    null,
                    handler as (Any?) -> Any?,
                    null,
                    capturedB as ScreenActions,
                    null,
                    null,
                    composer,
                    24576,
                    428,
                )
            }
            Unit
        }
    }
}
