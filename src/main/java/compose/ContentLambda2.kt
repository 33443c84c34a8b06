/*
 * Holds four untyped slots and a case number, and dispatches to one of five content bodies when
 * invoked: dropdown menu items, a settings group, an overlay surface, a podcast pager, or a screen
 * body chosen from a state value. What each slot holds depends on the case, so each constructor
 * fixes a pairing. The two typed constructors set cases 3 and 4, and the general one takes any
 * case, as DropdownSelector does with case 0. Each body casts p2 to the composer and reads its
 * slots with casts that throw if the pairing is broken.
 */
package compose

import A0.G_2
import E.D_2
import E.q0_2
import E.r0_2
import Kg.C_2
import R.w2_2
import android.content.res.Configuration
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import b0.W_2
import actions.SimpleAction
import overlay.OverlayState
import overlayui.OverlayContent
import podcast.PodcastOverview
import podcast.PodcastOverviewType
import screen.DetailState
import screen.ListState
import screen.LoadingState
import screen.OverviewPageContent
import screen.ScreenActions
import screen.ScreenState
import screenui.ScreenContent
import settings.SettingsUiState
import settingsui.SettingsContent
import status.StatusType
import statusui.StatusViews
import graphics.bridge.K_2

class ContentLambda2 : Function3<Any?, Any?, Any?, Any?> {
	@JvmField val caseIndex: Int
	@JvmField val primary: Any?
	@JvmField val callback: Any?
	@JvmField val tertiary: Any?
	@JvmField val secondary: Any?

	constructor(
		overview: PodcastOverview?,
		windowSize: a0.b_2,
		pagerState: I.e_2,
		pageContent: Function2<*, *, *>
	) {
		this.caseIndex = 3
		primary = overview
		callback = windowSize
		tertiary = pagerState
		secondary = pageContent
	}

	constructor(windowSize: a0.b_2, actions: ScreenActions, hostState: w2_2, state: W_2<*>) {
		this.caseIndex = 4
		primary = windowSize
		secondary = actions
		tertiary = hostState
		callback = state
	}

	/**
	 * For case 0, DropdownSelector passes the option list, onItemSelected, the expanded state and
	 * the per-item content, in that order.
	 */
	constructor(primary: Any?, secondary: Function<*>, callback: Any?, tertiary: Function<*>, caseIndex: Int) {
		this.caseIndex = caseIndex
		this.primary = primary
		this.secondary = secondary
		this.callback = callback
		this.tertiary = tertiary
	}

	/**
	 * Cases outside 0 to 3, negative ones included, fall through to scaffoldContent.
	 */
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
		0 -> dropdownMenuContent(p1, p2, p3)
		1 -> settingsGroupContent(p1, p2, p3)
		2 -> animatedVisibilityContent(p1, p2, p3)
		3 -> podcastOverviewContent(p1, p2, p3)
		else -> scaffoldContent(p1, p2, p3)
	}

	// Menu items of the DropdownSelector, one per option
	private fun dropdownMenuContent(p1: Any?, p2: Any?, p3: Any?): Any {
		p1 as D_2
		val composer = p2 as b0.o_2
		val changed = (p3 as Number).toInt()
		// 0x11 keeps bits 0 and 4. With changed = 0x10 the result is 16, and if composer.x() is
		// true, composer.L() runs instead of the items. With changed = 0x11 the result is 17, and
		// the items are emitted.
		if ((changed and 0x11) == 16 && composer.x()) {
			composer.L()
		} else {
			(primary as kotlinx.collections.immutable.ImmutableList<*>).forEachIndexed { index, item ->
				val label = item as String
				composer.R(180334566)
				val onItemSelected = secondary as Function2<*, *, *>
				// A new MenuItemClickAction capturing the expanded state is built only when one of
				// these checks is true or composer.G() gave b0.k_2.a. Otherwise the object from
				// composer.G() is reused, so each item keeps one click action across calls.
				val itemChanged = composer.f(onItemSelected) or composer.d(index) or composer.f(label)
				var onClick = composer.G()
				if (itemChanged || onClick === b0.k_2.a) {
					val expanded = callback as W_2<*>
					onClick = MenuItemClickAction(onItemSelected, index, label, expanded)
					composer.b0(onClick)
				}
				val click = onClick as Function0<*>
				composer.p(false)
				val itemContent = tertiary as Function4<*, *, *, *, *>
				N7.b_2.d(click, null, false, null, null, j0.b_2.b(-1129215440, MenuItemLabel(itemContent, index, label), composer), composer, 196608)
			}
		}
		return Unit
	}

	private fun settingsGroupContent(p1: Any?, p2: Any?, p3: Any?): Any {
		p1 as D_2
		val composer = p2 as b0.o_2
		val changed = (p3 as Number).toInt()
		if ((changed and 0x11) == 16 && composer.x()) {
			composer.L()
		} else {
			// In case 1, primary is the state, secondary and callback are the two no-argument
			// actions passed in that order, and tertiary is the toggle callback.
			val state = primary as SettingsUiState
			val onToggle = tertiary as Function1<*, *>
			SettingsContent.SettingsRows(state, secondary as Function0<*>, callback as Function0<*>, onToggle, composer, 0)
		}
		return Unit
	}

	private fun animatedVisibilityContent(p1: Any?, p2: Any?, p3: Any?): Any {
		// Unlike the other bodies, this one never reads p3, so there is no composer.L() branch and
		// the surface is emitted on every call.
		p1 as x.p_2
		val composer = p2 as b0.o_2
		val fillModifier = androidx.compose.foundation.layout.c_2.b(n0.l.a, 1.0f)
		composer.R(-13144743)
		val colors = composer.k(R9.g_2.a) as R9.e_2
		composer.p(false)
		val color = colors.c
		val shape: C_2 = K_2.a
		val background = androidx.compose.foundation.a_2.b(fillModifier, color, shape)
		val elevation = F7.r_2.H(2131166174, composer)
		val onFirstAction = callback as Function0<*>
		val onSecondAction = tertiary as Function0<*>
		val overlayState = primary as OverlayState
		val onStateAction = secondary as Function1<*, *>
		bh.c_2.N(background, shape, 0L, elevation, j0.b_2.b(-686231744, OverlayContent(overlayState, onStateAction, onFirstAction, onSecondAction, 1), composer), composer, 1572912, 28)
		return Unit
	}

	private fun podcastOverviewContent(p1: Any?, p2: Any?, p3: Any?): Any {
		val scope = p1 as D_2
		val composer = p2 as b0.o_2
		val changed = (p3 as Number).toInt()
		// If bits 1 and 2 of changed are clear, a flag for the scope is added: 4 when
		// composer.f(scope) is true, else 2. With changed = 16 and f false, dirty = 18, and 18 and
		// 0x13 = 18 allows the composer.L() branch. With f true, dirty = 20, and 20 and 0x13 = 16,
		// so the content is emitted.
		val dirty = if ((changed and 6) == 0) {
			changed or (if (composer.f(scope)) 4 else 2)
		} else {
			changed
		}
		if ((dirty and 0x13) == 18 && composer.x()) {
			composer.L()
		} else {
			val overview = primary as PodcastOverview?
			// Without an overview the highlight layout is used
			val showHighlight = if (overview != null) overview.type == PodcastOverviewType.HIGHLIGHT else true
			val alignment = n0.b_2.j
			val base = n0.l.a
			val topPadding = androidx.compose.foundation.layout.a_2.m(base, 0.0f, F7.r_2.H(2131166123, composer), 0.0f, 0.0f, 13)
			composer.R(-122484739)
			val windowSize = callback as a0.b_2
			val pageWidth: Float
			if (showHighlight) {
				composer.R(-1222037696)
				val screenWidth = (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp.toFloat()
				val spacing = F7.r_2.H(2131166112, composer) * 5
				// Screen width is halved only when a0.c_2.a(windowSize.a, 0) is false, then five
				// spacings are subtracted. With width 400 and spacing 8, that gives 360 unhalved
				// or 160 halved.
				pageWidth = (if (!a0.c_2.a(windowSize.a, 0)) screenWidth / 2 else screenWidth) - spacing
				composer.p(false)
			} else {
				composer.R(-1221691271)
				pageWidth = F7.r_2.H(2131166116, composer)
				composer.p(false)
			}
			composer.p(false)
			val pageSize = I.m_2(pageWidth)
			val contentPadding: r0_2 = androidx.compose.foundation.layout.a_2.a(F7.r_2.H(2131166122, composer), 0.0f, 2)
			val pageSpacing = F7.r_2.H(2131166112, composer)
			val pageContent = secondary as Function2<*, *, *>
			val content = j0.b_2.b(-1557476793, OverviewPageContent(overview, showHighlight, pageContent), composer)
			c5.a_2.O(tertiary as I.e_2, topPadding, contentPadding, pageSize, 0, pageSpacing, alignment, null, false, false, null, null, null, content, composer, 1572864, 3072, 8080)
			// The indicator appears only in the highlight layout, which also covers the case with
			// no overview. It receives the same pager-state object as the pager above.
			if (showHighlight) {
				val indicatorPadding = androidx.compose.foundation.layout.a_2.m(base, 0.0f, F7.r_2.H(2131166123, composer), 0.0f, 0.0f, 13)
				val horizontal = n0.b_2.n
				val indicatorModifier = F7.s_2.T(indicatorPadding.g(HorizontalAlignElement(horizontal)), overview == null, Eg.d_2.C(2131100487, composer))
				wh.i_2.i(tertiary as I.e_2, windowSize, indicatorModifier, 0L, 0L, 0.0f, 0.0f, composer, 0)
			}
		}
		return Unit
	}

	private fun scaffoldContent(p1: Any?, p2: Any?, p3: Any?): Any {
		val paddingValues = p1 as q0_2
		val composer = p2 as b0.o_2
		val changed = (p3 as Number).toInt()
		val dirty = if ((changed and 6) == 0) {
			changed or (if (composer.f(paddingValues)) 4 else 2)
		} else {
			changed
		}
		if ((dirty and 0x13) == 18 && composer.x()) {
			composer.L()
		} else {
			paddingValues.d()
			// The state is read from the holder in callback on each call, so the branch follows
			// its current value rather than one fixed at construction.
			val currentState = (callback as W_2<*>).value as ScreenState?
			val actions = secondary as ScreenActions
			val windowSize = primary as a0.b_2
			// DetailState shows the detail view. ListState shows the list when it has items and an
			// error StatusView otherwise. LoadingState shows ListContent with null items. Anything
			// else, null included, reaches the throw.
			if (currentState is DetailState) {
				// Each composer.R in this body is closed by a composer.p(false) on the same path,
				// including the nested pair in the empty-list branch.
				composer.R(-619621581)
				ScreenContent.DetailContent(windowSize, actions, currentState, tertiary as w2_2, composer, 3072)
				composer.p(false)
			} else if (currentState is ListState) {
				composer.R(-619611569)
				val items = currentState.items as Collection<*>?
				if (items != null && !items.isEmpty()) {
					composer.R(-2027792504)
					ScreenContent.ListContent(windowSize, a.a_2.O(currentState.items as Iterable<*>), actions, composer, 0)
					composer.p(false)
				} else {
					composer.R(-2028057306)
					val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
					val statusType = StatusType.Error
					composer.R(-619604660)
					// SimpleAction(24) has no compared inputs, so it is built only when
					// composer.G() gives b0.k_2.a and is reused after that.
					var onRetry = composer.G()
					if (onRetry === b0.k_2.a) {
						onRetry = SimpleAction(24)
						composer.b0(onRetry)
					}
					val retry = onRetry as Function0<*>
					composer.p(false)
					StatusViews.StatusView(fillMaxSize, statusType, retry, composer, 438, 0)
					composer.p(false)
				}
				composer.p(false)
			} else {
				if (currentState !is LoadingState) {
					throw G_2.p(-619623770, composer, false)
				}
				composer.R(-619591664)
				ScreenContent.ListContent(windowSize, null, actions, composer, 48)
				composer.p(false)
			}
		}
		return Unit
	}
}
